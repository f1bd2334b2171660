/*
 * Shows the first step of an email one-time-code login: an email field with "send" and "already
 * have code" buttons. Both buttons stay disabled and dimmed until the field holds non-blank text
 * that passes isEmail. Each click sends the field's current text to the host activity through
 * RequestCodeListener.
 */
package com.pelretra.isiclite.modules.loginotp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.databinding.OtpRequestCodeFragmentBinding
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.loginotp.OtpLoginViewModel
import com.pelretra.isiclite.utils.extensions.isEmail
import com.jakewharton.rxbinding4.widget.textChanges

class RequestCodeFragment : BaseFragment() {

    interface RequestCodeListener {
        fun onAlreadyHaveCodeClicked(email: String)
        fun onSendEmailClicked(email: String)
    }

    private lateinit var binding: OtpRequestCodeFragmentBinding
    private lateinit var viewModel: OtpLoginViewModel

    /**
     * The cast runs on the first click. A host activity that does not implement
     * RequestCodeListener throws ClassCastException at that point.
     */
    private val listener: RequestCodeListener by lazy {
        activity as RequestCodeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OtpRequestCodeFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this is the same OtpLoginViewModel instance that AuthFragment
        // obtains within that activity.
        viewModel = ViewModelProvider(requireActivity()).get(OtpLoginViewModel::class.java)
        setupListeners()
        setupEmailFieldListener()
    }

    private fun setupListeners() {
        // No validation happens at click time. The handlers rely on setupEmailFieldListener
        // keeping the buttons disabled for invalid text.
        binding.sendBtn.setOnClickListener {
            listener.onSendEmailClicked(binding.editTextEmail.text.toString())
        }
        binding.alreadyHaveCodeBtn.setOnClickListener {
            listener.onAlreadyHaveCodeClicked(binding.editTextEmail.text.toString())
        }
    }

    private fun setupEmailFieldListener() {
        binding.editTextEmail.textChanges()
            .map {
                // Maps each text change to an error flag. For example, an empty field is blank, so
                // the flag is true and both buttons go to alpha 0.2 and become disabled.
                it.isBlank() || !it.toString().isEmail()
            }.subscribe { error ->
                if (error) {
                    binding.sendBtn.alpha = 0.2f
                    binding.sendBtn.isEnabled = false
                    binding.alreadyHaveCodeBtn.alpha = 0.2f
                    binding.alreadyHaveCodeBtn.isEnabled = false
                } else {
                    binding.sendBtn.alpha = 1.0f
                    binding.sendBtn.isEnabled = true
                    binding.alreadyHaveCodeBtn.alpha = 1.0f
                    binding.alreadyHaveCodeBtn.isEnabled = true

                }
            }
    }

    companion object {
        fun newInstance() = RequestCodeFragment()
    }
}
