/*
 * Runs app startup. It installs the splash screen, initializes the cloud, database and file
 * managers and applies the stored theme. It then waits for the splash animation to end or be
 * cancelled, which a timer forces after 3 seconds, and may ask for biometric or device-credential
 * authentication. Only then does it observe RootViewModel.startupLiveData, whose StartupResult
 * picks the next screen. Each branch builds an Intent with extras, and startNextActivity launches
 * it without a transition and finishes this activity.
 */
package com.pelretra.isiclite.modules.root

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricManager
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.databinding.ActivityRootBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.cloud.CloudManager
import com.pelretra.isiclite.modules.config.notifications.NotificationsListActivity
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.modules.info.storage.StorageActivity
import com.pelretra.isiclite.modules.meetPelretraAccount.MeetPelretraAccountActivity
import com.pelretra.isiclite.modules.video.PlaybackActivity
import com.pelretra.isiclite.modules.welcome.WelcomeActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.BiometricPromptUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.Serializable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * First activity of the app.
 *
 * It displays the splash animation and then redirects the user to the appropriate screen depending on the startup
 * result.
 */
class RootActivity : BaseActivity() {
    private lateinit var binding: ActivityRootBinding
    private lateinit var viewModel: RootViewModel
    /**
     * Holds the 3-second timer started in onAnimationStart. It is disposed when the animation ends
     * or when the timer fires, so a leftover timer cannot cancel the animation later.
     */
    private var animationDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        /** To install the splash screen before the activity is created. */
        installSplashScreen()
        // The superclass call comes after installSplashScreen, because the splash screen must be
        // installed before it.
        super.onCreate(savedInstanceState)

        /** To handle the edge-to-edge setup. */
        WindowCompat.setDecorFitsSystemWindows(window, false)

        /** To get the window size */
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        binding = ActivityRootBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /** To initialize the app managers. */
        CloudManager.init(this)
        // All three managers are set up here, before the view model is created and startup
        // observation begins.
        DatabaseManager.init(this)
        DatabaseManager.load()
        FileManager.init(this)

        // setupViewModel must run before setupView and setupListeners, because both read the
        // lateinit viewModel, which throws UninitializedPropertyAccessException if read before it
        // is assigned.
        setupViewModel()
        observeCloudError()
        setupView()
        setupListeners()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[RootViewModel::class.java]
        // Forwards the launch intent's extras to the view model; they are null when the intent
        // carries none.
        viewModel.onCreate(intent.extras)
    }

    private fun setupView() {
        /** "Use my phone password" option is only exhibited when the user enables biometric authentication. */
        if (!viewModel.isBiometryEnabled) {
            // INVISIBLE keeps the button's layout space. The failure callback in
            // requestBiometricAuth makes it VISIBLE again.
            binding.usePhonePasswordBtn.visibility = View.INVISIBLE
        }

        /** Setting user preferred app theme */
        when (viewModel.appThemeConfig) {
            // A stored value of 0 forces dark mode and 1 forces light mode; any other value, such
            // as 2, follows the system setting.
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    private fun setupListeners() {
        /** Triggered when the user chooses to enter the phone password or authenticates with it. */
        binding.usePhonePasswordBtn.setOnClickListener { requestBiometricAuth() }

        /**
         * When the animation ends or is cancelled, the startup continues with biometric authentication, if enabled,
         * or directly with the startup observers.
         */
        binding.splashAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                // Stops the pending timeout so it cannot fire after a normal end.
                animationDisposable?.dispose()
                if (viewModel.isBiometryEnabled) {
                    requestBiometricAuth()
                } else {
                    registerObservers()
                }
            }

            // Reached when the 3-second timer cancels the animation. Startup takes the same branch
            // as a normal end.
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)

                if (viewModel.isBiometryEnabled) {
                    requestBiometricAuth()
                } else {
                    registerObservers()
                }
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                /** Cancels the splash animation if it is still running after 3 seconds. */
                animationDisposable = Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        animationDisposable?.dispose()
                        // If the animation already finished, nothing is cancelled.
                        if (animation.isRunning || animation.isPaused) {
                            binding.splashAnimation.cancelAnimation()
                        }
                    }
            }
        })
    }

    /** To request biometric authentication when user uses biometry or phone password. */
    private fun requestBiometricAuth() {
        // Accepts either weak biometrics or the device PIN, pattern or password.
        val canAuthenticate = BiometricManager.from(applicationContext).canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
        )
        // Any other result, such as no hardware or nothing enrolled, turns biometry off in the
        // view model and continues startup without a prompt.
        if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
            // The success callback starts startup observation. The failure callback reveals the
            // phone-password button, whose click calls this method again to retry.
            BiometricPromptUtils.createBiometricPrompt(
                this,
                { registerObservers() },
                {
                    if (binding.usePhonePasswordBtn.visibility != View.VISIBLE) {
                        binding.usePhonePasswordBtn.visibility = View.VISIBLE
                    }
                }
            )
        } else {
            viewModel.isBiometryEnabled = false
            registerObservers()
        }
    }

    private fun registerObservers() {
        // Observation starts only after the splash and any authentication are done, so navigation
        // cannot happen behind them. With this activity as lifecycle owner, values are delivered
        // only while it is started.
        viewModel.startupLiveData.observe(this) { handleStartup(it) }
    }

    private fun handleStartup(startupResult: StartupResult) {
        // The when is exhaustive over the sealed StartupResult. LastVisualization and
        // ChannelNotification share goToPlayback, which tells them apart with safe casts.
        when (startupResult) {
            is Migration -> goToMeetPelretraAccount()
            is Welcome -> goToWelcome(startupResult)
            is AlarmNotification -> goToNotificationsList()
            is StorageNotification -> goToStorage(startupResult)
            is LastVisualization, is ChannelNotification -> goToPlayback(startupResult)
            is Dashboard -> goToDashboard()
        }
    }

    private fun goToDashboard() = startNextActivity(Intent(this, DashboardActivity::class.java))

    private fun goToMeetPelretraAccount() {
        // The flag is set before the activity is launched.
        DatabaseManager.shouldShowMeetPelretraAccount = true
        startNextActivity(Intent(this, MeetPelretraAccountActivity::class.java))
    }

    private fun goToWelcome(startupResult: StartupResult) {
        val intent = Intent(this, WelcomeActivity::class.java)
        (startupResult as? Welcome)?.let {
            intent.putExtra("ACCOUNT_DELETED", it.isAccountRevokedOrDeleted)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startNextActivity(intent)
    }

    /**
     * Redirects to [PlaybackActivity] and configures the destination while opening the app.
     */
    private fun goToPlayback(startupResult: StartupResult) {
        // At most one of the two safe casts below matches, so the intent carries either
        // last-visualization extras or push-notification extras.
        val intent = Intent(this, PlaybackActivity::class.java)

        (startupResult as? LastVisualization)?.apply {
            // putExtra needs a Serializable here, so lastChannels is cast to one.
            intent.putExtra("selectedChannels", lastChannels as Serializable)
            intent.putExtra("fromLastVisualization", true)
            intent.putExtra("isOpeningApp", true)
        }

        (startupResult as? ChannelNotification)?.let { (deviceId, channelIndex, playbackTime) ->
            intent.putExtra("deviceId", deviceId)
            // The destructured values come from ChannelNotification's component functions in
            // declaration order.
            intent.putExtra("channelIndex", channelIndex)
            intent.putExtra("playbackTime", playbackTime)
            intent.putExtra("fromPushNotification", true)
        }
        startNextActivity(intent)
    }

    /**
     * Redirects to [NotificationsListActivity] and configures the destination while opening the app.
     */
    private fun goToNotificationsList() {
        val intent = Intent(this, NotificationsListActivity::class.java)
        intent.putExtra("fromAlarmPushNotification", true)
        startNextActivity(intent)
    }

    /**
     * Redirects to [StorageActivity] and configures the destination while opening the app.
     */
    private fun goToStorage(startupResult: StartupResult) {
        // Destructuring is positional, so diskFull, diskError and noDisk become the three flags in
        // that order. The cast would throw for any other type, but handleStartup only passes
        // StorageNotification.
        val (deviceId, isForStorageLowSpace, isForStorageFailure, isForStorageNotExist) = startupResult
                as StorageNotification

        val intent = Intent(this, StorageActivity::class.java)
        intent.putExtra("deviceId", deviceId)
        intent.putExtra("fromStorageLowSpacePushNotification", isForStorageLowSpace)
        intent.putExtra("fromStorageFailurePushNotification", isForStorageFailure)
        intent.putExtra("fromStorageNotExistPushNotification", isForStorageNotExist)

        startNextActivity(intent)
    }

    private fun startNextActivity(intent: Intent) {
        startActivity(intent)
        // Passing 0 for both animations shows the next screen without a transition.
        overridePendingTransition(0, 0)
        // Finishing removes this activity from the back stack, so Back does not return to the
        // splash.
        finish()
    }

    companion object {
        var needToAdjustScreen: Boolean = false
        /**
         * A single shared instance, filled with the window metrics in onCreate through getMetrics.
         */
        val displayMetrics = DisplayMetrics()
        var shouldHandleStartup = AtomicBoolean(true)
    }
}
