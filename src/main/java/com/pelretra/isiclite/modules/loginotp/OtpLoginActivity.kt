/*
 * Runs a two-page login by one-time code: the first page requests a code for an email and the
 * second page submits that code. Requesting or resending a code stores the email and starts an
 * hCaptcha check. A successful check gives its token to the view model. The view model returns it
 * through tokenResponseLiveData, and that observer sends the code request. The activity reacts to
 * each view-model stream: it advances pages, marks the token used, shows dialogs and, once login
 * reports local devices, hands off to onboarding and closes.
 */
package com.pelretra.isiclite.modules.loginotp

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.hcaptcha.sdk.HCaptcha
import com.hcaptcha.sdk.HCaptchaConfig
import com.hcaptcha.sdk.HCaptchaError
import com.hcaptcha.sdk.HCaptchaSize
import com.hcaptcha.sdk.HCaptchaTokenResponse
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityOtpLoginBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.loginotp.fragments.AuthFragment
import com.pelretra.isiclite.modules.loginotp.fragments.RequestCodeFragment
import com.pelretra.isiclite.modules.onboardingPelretraAccount.OnboardingPelretraAccountActivity
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.showToast
import timber.log.Timber

class OtpLoginActivity : BaseActivity(),
    RequestCodeFragment.RequestCodeListener,
    AuthFragment.AuthListener {

    private lateinit var binding: ActivityOtpLoginBinding
    private var hCaptcha: HCaptcha? = null
    private var hCaptchaTokenResponse: HCaptchaTokenResponse? = null
    private var isFromWelcome: Boolean = false
    private lateinit var viewModel: OtpLoginViewModel
    /**
     * Read once when the activity instance is constructed, so it holds the cloud connection state
     * from before this login. It is forwarded unchanged to onboarding.
     */
    private val wasLoggedInItbCloud = UserManager.isConnectedToCloud()
    /**
     * Last email given for a code request. The token observer reads it, so it must be set before
     * verification starts.
     */
    private var email: String = ""

    /**
     * Shared by the client set up in onCreate and by any client the click handlers create later.
     */
    private var hCaptchaConfig = HCaptchaConfig.builder()
        .siteKey("YOUR_HCAPTCHA_SITE_KEY")
        .size(HCaptchaSize.NORMAL)
        .loading(true)
        .diagnosticLog(true)
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra or key defaults to false. The value is only passed on to onboarding.
        isFromWelcome = intent.extras?.getBoolean("FROM_WELCOME") ?: false

        viewModel = ViewModelProvider(this)[OtpLoginViewModel::class.java]

        // viewModel is assigned before these calls because the captcha listeners and observers
        // registered next call into it.
        setupFragments()
        setupView()
        setupHCaptcha()
        registerObservers()
    }

    private fun setupFragments() {
        val fragments = mutableListOf<BaseFragment>(
            RequestCodeFragment.newInstance(),
            AuthFragment.newInstance()
        )

        binding.viewPager.apply {
            // Swiping is off, so pages change only through the code-sent, already-have-code and
            // back paths.
            isUserInputEnabled = false
            adapter = OtpLoginPageAdapter(fragments, supportFragmentManager, lifecycle)
        }
    }

    private fun setupView() {
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        showBackButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On the request page the up button leaves like system back. On the code page it clears
        // the entered code and returns to the request page.
        return if (item.itemId == android.R.id.home) {
            if (binding.viewPager.currentItem == 0) {
                onBackPressed()
            } else {
                goToPreviousFragment()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupHCaptcha() {
        hCaptcha = HCaptcha.getClient(this)
            .setup(hCaptchaConfig).also {
                setupClient(it)
            }
    }

    private fun setupClient(hCaptcha: HCaptcha) {
        // Both outcomes pass through the view model. A token triggers the send through
        // tokenResponseLiveData, while a failure clears any stored token before the dialog is
        // shown.
        hCaptcha.addOnSuccessListener { hCaptchaTokenResponse ->
            viewModel.updateHCaptchaToken(hCaptchaTokenResponse)
            Timber.e("hCaptcha success")
        }.addOnFailureListener { exception ->
            viewModel.updateHCaptchaToken(null)
            handleCaptchaError(exception.statusCode)
            Timber.e("hCaptcha failed: ${exception.message} (${exception.statusCode})")
        }
    }

    private fun registerObservers() {
        viewModel.loadingLiveData.observe(this) { shouldShowLoading ->
            if (shouldShowLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        viewModel.errorLiveData.observe(this) { errorId ->
            viewModel.updateHCaptchaToken(null)
            showMessageDialog(
                title = R.string.error,
                getString(errorId)
            )
        }

        viewModel.sendOtpResultLiveData.observe(this) { result ->
            if (result) {
                hCaptchaTokenResponse?.markUsed()

                // Page 0 means a first send, so the code page opens. On page 1 it was a resend, so
                // only a toast is shown.
                if (binding.viewPager.currentItem == 0) {
                    goToLastFragment()
                } else {
                    showToast(this, R.string.resend_otp_success)
                }
            }
        }

        // Login ends by handing off to onboarding, and finish() removes this screen from the back
        // stack.
        viewModel.hasLocalDevicesLiveData.observe(this) { hasLocalDevices ->
            startOnboardingActivity(hasLocalDevices)
        }

        viewModel.loginOtpResultLiveData.observe(this) { result ->
            if (result) {
                hCaptchaTokenResponse?.markUsed()
            }
        }
        viewModel.tokenResponseLiveData.observe(this) { hCaptchaToken ->
            hCaptchaToken?.let {
                hCaptchaTokenResponse = it
                // Uses the email stored by the click handler that started this verification.
                viewModel.sendOtp(email, it.tokenResult)
            }
        }
    }

    private fun startOnboardingActivity(hasLocalDevices: Boolean) {
        val intent = Intent(this, OnboardingPelretraAccountActivity::class.java)
        intent.apply {
            putExtra("FROM_WELCOME", isFromWelcome)
            putExtra("HAS_LOCAL_DEVICES", hasLocalDevices)
            putExtra("WasLoggedInItbCloud", wasLoggedInItbCloud)
        }
        startActivity(intent)
        finish()
    }

    private fun goToPreviousFragment() {
        val fragments = this@OtpLoginActivity.supportFragmentManager.fragments
        val authFragment = fragments[1] as AuthFragment

        authFragment.cleanCodeField()
        binding.viewPager.setCurrentItem(0)
    }

    private fun goToLastFragment() = binding.viewPager.setCurrentItem(1)

    private fun showMessageDialog(@StringRes title: Int, error: String) {
        val dialog = MessageDialog.newInstance(
            title = title,
            message = error,
        )

        showDialogFragment(dialog, "MessageDialog")
    }

    private fun handleCaptchaError(statusCode: Int) {
        // Status code 30 gets a warning title, and every other code gets an error title.
        val isWarning = statusCode == 30
        val title = if (isWarning) R.string.warning else R.string.error
        val error = when (HCaptchaError.fromId(statusCode)) {
            HCaptchaError.NETWORK_ERROR -> getString(R.string.captcha_network_error)
            HCaptchaError.SESSION_TIMEOUT -> getString(R.string.captcha_session_expired)
            HCaptchaError.CHALLENGE_CLOSED -> getString(R.string.captcha_challenge_closed)
            else -> getString(R.string.otp_default_error)
        }

        showMessageDialog(title, error)
    }

    override fun onSendEmailClicked(email: String) {
        this.email = email
        // Reuses the set-up client when there is one. Otherwise it creates a client that verifies
        // at once and attaches the same listeners.
        hCaptcha?.verifyWithHCaptcha()
            ?: run {
                hCaptcha = HCaptcha.getClient(this)
                    .verifyWithHCaptcha(hCaptchaConfig).also {
                        setupClient(it)
                    }
            }
    }

    override fun onAlreadyHaveCodeClicked(email: String) {
        // No captcha or send happens here: the email goes straight to the view model and the code
        // page opens.
        viewModel.updateEmail(email)
        goToLastFragment()
    }

    override fun onLoginClicked(email: String, code: String) {
        // The outcome arrives through loginOtpResultLiveData and hasLocalDevicesLiveData.
        viewModel.loginOtp(email, code)
    }

    override fun onResendClicked(email: String) {
        // Same verification path as the first send. The page showing when the send succeeds
        // decides between advancing and a toast.
        this.email = email
        hCaptcha?.verifyWithHCaptcha()
            ?: run {
                hCaptcha = HCaptcha.getClient(this)
                    .verifyWithHCaptcha(hCaptchaConfig).also {
                        setupClient(it)
                    }
            }
    }
}
