/*
 * Shows the code-entry step of an email one-time-code login. It gets an OtpLoginViewModel shared
 * with the host activity and waits for an email. Once a valid email arrives, it shows that email
 * in bold in the description text. It also wires the login and resend buttons to pass that email,
 * and the typed code, to the activity through AuthListener. The login button stays disabled while
 * the code field is blank.
 */
package com.pelretra.isiclite.modules.loginotp.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.OtpAuthFragmentBinding
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.loginotp.OtpLoginViewModel
import com.pelretra.isiclite.utils.extensions.isEmail
import com.pelretra.isiclite.utils.extensions.toClickableSpannableString
import com.jakewharton.rxbinding4.widget.textChanges

class AuthFragment : BaseFragment() {

    interface AuthListener {
        fun onLoginClicked(email: String, code: String)
        fun onResendClicked(email: String)
    }

    /**
     * The cast happens lazily, on the first click. If the host activity does not implement
     * AuthListener, that click throws ClassCastException.
     */
    private val listener: AuthListener by lazy {
        activity as AuthListener
    }

    private lateinit var binding: OtpAuthFragmentBinding
    private lateinit var viewModel: OtpLoginViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OtpAuthFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity gives this fragment the same view model instance as its host.
        // This must run before registerObservers, which reads viewModel.
        viewModel = ViewModelProvider(requireActivity()).get(OtpLoginViewModel::class.java)
        setupView()
        registerObservers()
        setupCodeFieldListener()

    }

    private fun setupView() {
        val context = activity as Context
        binding.textAgreeTermsAndPolicy.text = getString(
            R.string.terms_and_policy
        ).toClickableSpannableString(
            context = context,
            currentArrayResSpan = R.array.terms_and_policy,
            url = AppConfiguration.PRIVACY_POLICY_URL,
            colorSpan = context.getColor(R.color.pelretra_green),
            intentAction = Intent.ACTION_VIEW
        )
        // LinkMovementMethod is what lets the clickable spans receive taps. A transparent
        // highlight hides the tint shown while a link is pressed.
        binding.textAgreeTermsAndPolicy.movementMethod = LinkMovementMethod.getInstance()
        binding.textAgreeTermsAndPolicy.highlightColor = Color.TRANSPARENT
    }

    private fun registerObservers() {
        // Values that fail isEmail are ignored, so the buttons have no click handlers until a
        // valid email is seen. Each later valid email replaces both handlers.
        viewModel.emailLiveData.observe(viewLifecycleOwner) { email ->
            if (email.isEmail()) {
                updateDescWithEmail(email)
                setupListeners(email)
            }
        }
    }

    private fun setupCodeFieldListener() {
        // RxBinding's textChanges emits the current text as soon as it is subscribed. An empty
        // field therefore starts the button at alpha 0.2 and disabled.
        binding.editTextCode.textChanges()
            .map {
                it.isBlank()
            }.subscribe { error ->
                if (error) {
                    binding.loginBtn.alpha = 0.2f
                    binding.loginBtn.isEnabled = false
                } else {
                    binding.loginBtn.alpha = 1.0f
                    binding.loginBtn.isEnabled = true
                }
            }
    }

    private fun updateDescWithEmail(email: String) {
        val text = getString(R.string.inform_code_desc, "<b>$email</b>")
        // The flag-taking overload of fromHtml exists only from API 24 (N). Older devices use the
        // single-argument form.
        binding.textDesc.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        } else {
            Html.fromHtml(text);
        }
    }

    private fun setupListeners(email: String) {
        binding.loginBtn.setOnClickListener {
            // The code is read when the button is clicked, so the latest typed text is sent.
            listener.onLoginClicked(email, binding.editTextCode.text.toString())
        }
        binding.resendBtn.setOnClickListener {
            listener.onResendClicked(email)
        }
    }

    /**
     * Clearing the field makes textChanges emit blank text, which disables the login button again.
     * This needs binding, so it must be called only after onCreateView.
     */
    fun cleanCodeField() {
        binding.editTextCode.setText("")
    }

    companion object {
        fun newInstance() = AuthFragment()
    }
}
