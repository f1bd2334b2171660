/*
 * Shows the welcome screen and sends the user to account sign-up, sign-in, OTP login, local mode
 * or the dashboard. Button clicks and dialog callbacks call into MeetPelretraAccountViewModel. The
 * activity observes its LiveData to show a loading dialog and toasts, to open the login intent it
 * emits, and to start onboarding. The login result goes back to the view model. Two flags survive
 * recreation through the saved-state bundle: whether the logout dialog was already handled, and
 * which variant of the shared restrictions dialog is open, which decides what confirming it does.
 * binding and viewModel must be set in onCreate before the view and observers are set up.
 */
package com.pelretra.isiclite.modules.welcome

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityWelcomeBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.modules.loginotp.OtpLoginActivity
import com.pelretra.isiclite.modules.meetPelretraAccount.MeetPelretraAccountViewModel
import com.pelretra.isiclite.modules.onboardingPelretraAccount.OnboardingPelretraAccountActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.utils.showToast
import com.pelretra.isiclite.utils.dialogs.AccountDeletedDialog
import com.pelretra.isiclite.utils.dialogs.BannerWarnDialog
import com.pelretra.isiclite.utils.dialogs.ItbAccountRestrictionsDialog
import com.pelretra.isiclite.utils.dialogs.LoginSelectorDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.extensions.openGuardianAppOrStore

class WelcomeActivity : BaseActivity(), ItbAccountRestrictionsDialog.ItbAccountRestrictionsListener,
    LoginSelectorDialog.LoginSelectorListener, BannerWarnDialog.BannerWarnDialogListener {

    /**
     * Becomes true after the first checkForLogoutDialog call and is restored on recreation, so an
     * expired-login or deleted-account dialog is not shown again after a rotation.
     */
    private var logoutDialogAlreadyDisplayed: Boolean = false
    private val LOGOUT_DIALOG_ALREADY_DISPLAYED = "DIALOG_ALREADY_DISPLAYED"
    /**
     * Stays null until a restrictions dialog is opened. true means the cloud variant, where
     * confirming starts account authentication. false means local mode, where confirming opens the
     * dashboard.
     */
    private var goToItbAccountLogin: Boolean? = null
    private val GO_TO_ITB_ACCOUNT_LOGIN = "GO_TO_ITB_ACCOUNT_LOGIN"
    private lateinit var viewModel: MeetPelretraAccountViewModel
    private lateinit var binding: ActivityWelcomeBinding

    /**
     * This is registered in a property initializer, so it exists before the activity is started,
     * as the Activity Result API requires. Every result is forwarded unchanged to the view model.
     */
    private val openLoginCustomTab = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleLoginResult(result.resultCode, result.data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Initialize ViewModel
        viewModel = ViewModelProvider(this)[MeetPelretraAccountViewModel::class.java]
        
        setupView()
        registerObservers()
        recoverLastSavedState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume; startDashboardActivity or the end of the onboarding opened from
        // here (FROM_WELCOME, also through OTP login) clears it.
        DatabaseManager.shouldShowWelcome = true

        // The check runs on the first resume only. Later resumes skip it because the flag is
        // already set, or restored from the bundle.
        if (!logoutDialogAlreadyDisplayed) {
            checkForLogoutDialog()
        }

        // The banner appears only while launchCounter is 0 or 1, and only if the flag kept on
        // DatabaseManager is still false.
        if (DatabaseManager.launchCounter <= 1 && !DatabaseManager.guardianDialogAlreadyDisplayed) {
            showGuardianDialog()
        }


    }

    private fun showGuardianDialog() {
        val title = getString(R.string.big_news)
        val subtitle = getString(R.string.come_meet)
        val message = getString(R.string.msg_guardian_new_app)
        val buttonText = getString(R.string.download_app)
        val dialog = BannerWarnDialog.newInstance(title, subtitle, message, buttonText)
        showDialogFragment(dialog, "BannerWarnDialog")

        // The flag is set as soon as the dialog is shown, so a dismissal without pressing the
        // button still stops it from reappearing.
        DatabaseManager.guardianDialogAlreadyDisplayed = true
    }


    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(LOGOUT_DIALOG_ALREADY_DISPLAYED, logoutDialogAlreadyDisplayed)
        // The key is written only when a value exists. An absent key then stands for null, which
        // recoverLastSavedState checks with containsKey.
        goToItbAccountLogin?.let { outState.putBoolean(GO_TO_ITB_ACCOUNT_LOGIN, it) }
        super.onSaveInstanceState(outState)
    }

    private fun recoverLastSavedState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // getBoolean returns false when the key is missing, so a bundle without this key
            // leaves the logout check enabled.
            logoutDialogAlreadyDisplayed = savedInstanceState.getBoolean(LOGOUT_DIALOG_ALREADY_DISPLAYED)
            if (savedInstanceState.containsKey(GO_TO_ITB_ACCOUNT_LOGIN)) {
                // Without the containsKey guard, null would come back as false, and confirming
                // would wrongly lead to the dashboard branch.
                goToItbAccountLogin = savedInstanceState.getBoolean(GO_TO_ITB_ACCOUNT_LOGIN)
            }
        }
    }

    /**
     * If both extras are true, the expired-login dialog wins. The flag is set even when neither
     * extra is present, so the intent is inspected only once.
     */
    private fun checkForLogoutDialog() {
        val forExpiredLogin = intent.getBooleanExtra("LOGIN_EXPIRED", false)
        val forDeletedAccount = intent.getBooleanExtra("ACCOUNT_DELETED", false)

        if (forExpiredLogin) {
            dismissPendingSyncSnackbar()
            showMessageDialog(R.string.login_expired_dialog)
        } else if (forDeletedAccount) {
            dismissPendingSyncSnackbar()
            showAccountDeletedDialog()
        }

        logoutDialogAlreadyDisplayed = true
    }

    private fun showMessageDialog(messageRes: Int) {
        val message = getString(messageRes)
        val dialog = MessageDialog.newInstance(R.string.warning, message)
        showDialogFragment(dialog, "MessageDialog")
    }

    private fun showItbAccountRestrictionsDialog() {
        // This is set before the dialog is shown so that onMessageDialogConfirmed knows which
        // variant the user is answering.
        goToItbAccountLogin = false
        val dialog = ItbAccountRestrictionsDialog.newInstance(R.string.warning, R.string.local_mode_description, R.string.back)
        showDialogFragment(dialog, "ItbAccountRestrictionsDialog")
    }

    private fun showItbCloudRestrictionsDialog(titleId: Int, messageId: Int) {
        goToItbAccountLogin = true
        val dialog = ItbAccountRestrictionsDialog.newInstance(titleId, messageId, positiveButton = R.string.access_itb_account)
        showDialogFragment(dialog, "ItbAccountRestrictionsDialog")
    }

    private fun showAccountDeletedDialog() {
        val dialog = AccountDeletedDialog.newInstance()
        showDialogFragment(dialog, "AccountDeletedDialog")
    }

    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        viewModel.handleLoginResult(resultCode, data)
    }

    private fun setupView() {
        // API 30 and above use WindowCompat for edge-to-edge layout. Older versions fall back to
        // the deprecated system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            setupSystemBars()
        } else {
            setupSystemBarsLegacy()
        }
        setupListeners()
    }

    private fun setupSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, binding.root).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        
        // Pads the root's bottom by the navigation bar height, for example 48px, so the buttons
        // stay clear of the bar. The insets are returned so they keep propagating.
        binding.root.setOnApplyWindowInsetsListener { view, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.updatePadding(bottom = bottom)
            insets
        }
    }

    @Suppress("DEPRECATION")
    private fun setupSystemBarsLegacy() {
        binding.root.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    private fun setupListeners() {
        binding.createAccButton.setOnClickListener {
            // Only the create-account button passes redirectNewUser = true. The access button
            // relies on the view model's default.
            viewModel.initAccountAuthentication(redirectNewUser = true)
        }
        
        binding.otherMethodsButton.setOnClickListener {
            showLoginSelectorDialog()
        }
        
        binding.accessItbAccBtn.setOnClickListener {
            viewModel.initAccountAuthentication()
        }
    }

    private fun showLoginSelectorDialog() {
        val dialog = LoginSelectorDialog()
        showDialogFragment(dialog, "LoginSelectorDialog")
    }

    private fun registerObservers() {
        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
        
        viewModel.messageLiveData.observe(this) { message ->
            showToast(this, message)
        }
        
        // Each emitted intent is launched for a result. The outcome returns through
        // openLoginCustomTab to handleLoginResult.
        viewModel.authLiveData.observe(this) { loginIntent->
            openLoginCustomTab.launch(loginIntent)
        }

        // Every emission starts onboarding and finishes this activity.
        viewModel.hasLocalDevicesLiveData.observe(this) { hasLocalDevices ->
            startOnboardingActivity(hasLocalDevices)
        }
    }

    private fun startOnboardingActivity(hasLocalDevices: Boolean) {
        val intent = Intent(this, OnboardingPelretraAccountActivity::class.java).apply {
            putExtra("HAS_LOCAL_DEVICES", hasLocalDevices)
            // The cloud connection state is read at the moment onboarding starts, not when the
            // welcome screen opened.
            putExtra("WasLoggedInItbCloud", UserManager.isConnectedToCloud())
            putExtra("FROM_WELCOME", true)
        }
        startActivity(intent)
        finish()
    }

    private fun startDashboardActivity() {
        // Cleared before leaving, so the welcome screen is not requested again. onResume sets it
        // back to true if this activity comes to the foreground.
        DatabaseManager.shouldShowWelcome = false
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }

    /**
     * This handles the positive button of the restrictions dialog. A null flag falls through to
     * the dashboard, the same as false.
     */
    override fun onMessageDialogConfirmed() {
        if (goToItbAccountLogin == true) {
            viewModel.initAccountAuthentication()
        } else {
            startDashboardActivity()
        }
    }

    /**
     * Cancelling either restrictions dialog reopens the login selector so the user can pick
     * another method.
     */
    override fun onMessageDialogCanceled() {
        showLoginSelectorDialog()
    }

    override fun onLoginWithOtpClicked() {
        // This activity is not finished here, so navigating back from OTP login returns to the
        // welcome screen.
        startActivity(Intent(this, OtpLoginActivity::class.java).putExtra("FROM_WELCOME", true))
    }

    override fun onLoginWithCloudClicked() {
        showItbCloudRestrictionsDialog(R.string.important, R.string.migrate_to_pelretra_account)
    }

    override fun onLocalModeClicked() {
        showItbAccountRestrictionsDialog()
    }

    /**
     * This is the Guardian banner's download button.
     */
    override fun onPositiveButtonClicked() {
        openGuardianAppOrStore()
    }
}
