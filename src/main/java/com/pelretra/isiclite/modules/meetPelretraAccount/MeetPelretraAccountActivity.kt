/*
 * Shows the screen that asks the user to move to a Pelretra account, with a migration video, a
 * migrate-now button and a migrate-later warning dialog. The migrate-now button and the dialog's
 * cancel callback both call the view model's initAccountAuthentication. The view model answers
 * through LiveData. Its auth intent is launched for a result, and that result goes back to the
 * view model. Its local-devices flag opens onboarding and closes this screen, passing on the
 * FROM_WELCOME value read in onCreate.
 */
package com.pelretra.isiclite.modules.meetPelretraAccount

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.google.android.youtube.player.YouTubeIntents
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityMeetPelretraAccountBinding
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.loginotp.OtpLoginActivity
import com.pelretra.isiclite.modules.onboardingPelretraAccount.OnboardingPelretraAccountActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.utils.dialogs.ItbAccountRestrictionsDialog
import com.pelretra.isiclite.utils.showToast

class MeetPelretraAccountActivity :
    BaseActivity(),
    ItbAccountRestrictionsDialog.ItbAccountRestrictionsListener {
    //region VARIABLES
    private lateinit var binding: ActivityMeetPelretraAccountBinding

    private lateinit var viewModel: MeetPelretraAccountViewModel

    private var isFromWelcome: Boolean = false

    /**
     * Evaluated when the instance is constructed, before onCreate, so it holds the cloud state
     * from before any login started on this screen; it is forwarded to onboarding as
     * WasLoggedInItbCloud.
     */
    private val wasLoggedInItbCloud = UserManager.isConnectedToCloud()

    //endregion

    //region ACTIVITY LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMeetPelretraAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[MeetPelretraAccountViewModel::class.java]

        // With no extras, or no FROM_WELCOME key, isFromWelcome stays false.
        intent.extras?.let {
            isFromWelcome = it.getBoolean("FROM_WELCOME")
        }

        setupView()

        registerObservers()
    }

    override fun onDestroy() {
        // Runs on every destruction, including recreation, so the flag is cleared whether the user
        // confirms the dialog, moves to onboarding or goes back.
        DatabaseManager.shouldShowMeetPelretraAccount = false
        super.onDestroy()
    }
    //endregion

    //region SETUP VIEW
    private fun setupView() {
        setupListeners()
    }

    private fun setupListeners() = with(binding) {
        migrationThumb.setOnClickListener {
            startYoutubeVideo()
        }

        playAnimation.setOnClickListener {
            startYoutubeVideo()
        }

        migrateNowBtn.setOnClickListener {
            viewModel.initAccountAuthentication()
        }

        migrateLaterBtn.setOnClickListener {
            // The dialog's negative button is labelled migrate now; its two outcomes are handled
            // by the listener callbacks below.
            showItbAccountRestrictionsDialog(
                R.string.warning,
                R.string.migrate_to_pelretra_account,
                R.string.migrate_now
            )
        }
    }
    //endregion

    //region CUSTOM TABS
    private val openLoginCustomTab: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            handleLoginResult(activityResult.resultCode, activityResult.data)
        }

    /**
     * Receives the outcome of the auth intent launched from authLiveData. The launcher is
     * registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires. The code and data are passed on unchanged.
     */
    private fun handleLoginResult(resultCode: Int, data: Intent?) {
        viewModel.handleLoginResult(resultCode, data)
    }
    //endregion

    //region ROUTE
    private fun goToOtpLogin() {
        val intent = Intent(this, OtpLoginActivity::class.java)
        intent.putExtra("FROM_WELCOME", isFromWelcome)
        startActivity(intent)
    }
    //endregion

    //region OBSERVERS
    private fun registerObservers() {
        // Each true value shows the loading dialog and each false value dismisses it, so the view
        // model must emit them in pairs.
        viewModel.loadingLiveData.observe(this) { loading ->
            if (loading) showLoadingDialog() else dismissLoadingDialog()
        }

        viewModel.messageLiveData.observe(this) { message ->
            showToast(message)
        }

        // Each emitted intent is launched through the result launcher, so its result reaches
        // handleLoginResult.
        viewModel.authLiveData.observe(this) { authIntent ->
            openLoginCustomTab.launch(authIntent)
        }

        // Any emission, true or false, ends this screen by opening onboarding.
        viewModel.hasLocalDevicesLiveData.observe(this) { hasLocalDevices ->
            startOnboardingActivity(hasLocalDevices)
        }
    }
    //endregion

    //region YOUTUBE VIDEO
    private fun startYoutubeVideo() {
        val videoId = AppConfiguration.YOUTUBE_MIGRATION_VIDEO_ID
        val youtubeIntent = YouTubeIntents.createPlayVideoIntent(this, videoId)
        // Built from the same video id, so the browser fallback plays the same video.
        val browserIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.youtube.com/watch?v=$videoId")
        )

        // Falls back to the browser when the YouTube app can't handle the intent
        try {
            startActivity(youtubeIntent)
        } catch (e: Exception) {
            startActivity(browserIntent)
        }
    }
    //endregion

    //region DIALOG
    private fun showItbAccountRestrictionsDialog(
        titleId: Int,
        messageId: Int,
        negativeButtonId: Int
    ) {
        val dialog = ItbAccountRestrictionsDialog.newInstance(
            titleId,
            messageId,
            negativeButtonId
        )
        showDialogFragment(dialog, "ItbAccountRestrictionsDialog")
    }

    /**
     * Confirming the warning closes the screen without starting migration.
     */
    override fun onMessageDialogConfirmed() {
        finish()
    }

    /**
     * Cancelling means the user chose migrate now, so authentication starts just as it does from
     * migrateNowBtn.
     */
    override fun onMessageDialogCanceled() {
        viewModel.initAccountAuthentication()
    }
    //endregion

    //region OTHERS
    private fun startOnboardingActivity(hasLocalDevices: Boolean) {
        // Three extras go along: the local-devices flag from the view model, the cloud state
        // captured at construction and the welcome flag.
        val intent = Intent(this, OnboardingPelretraAccountActivity::class.java)
        intent.putExtra("HAS_LOCAL_DEVICES", hasLocalDevices)
        intent.putExtra("WasLoggedInItbCloud", wasLoggedInItbCloud)
        intent.putExtra("FROM_WELCOME", isFromWelcome)
        startActivity(intent)
        // Finishing stops back navigation from onboarding from returning to this screen.
        finish()
    }
    //endregion
}
