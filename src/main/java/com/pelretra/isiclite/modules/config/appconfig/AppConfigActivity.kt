/*
 * Shows the app's settings screen. In onCreate each switch is set from AppConfigViewModel, and
 * only then are listeners attached, so later user toggles send an analytics event and write the
 * new value through the view model. The biometry switch is never toggled directly: tapping its
 * frame goes through requestBiometricAuth, and only a successful prompt flips it and stores it. On
 * each resume the theme and biometry badges are shown from stored flags, and the flags are then
 * cleared, so each badge appears at most once. Tapping the theme entry opens
 * AppThemeConfigActivity.
 */
package com.pelretra.isiclite.modules.config.appconfig

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import androidx.biometric.BiometricManager
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityAppConfigBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.config.appconfig.appthemeconfig.AppThemeConfigActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.BiometricPromptUtils
import com.pelretra.isiclite.utils.showToast
import com.pelretra.isiclite.utils.analytics.FirebaseHelper

class AppConfigActivity : BaseActivity() {
    /**
     * Created in setupViewModel, called from onCreate. Every method below assumes that call has
     * already run.
     */
    private lateinit var viewModel: AppConfigViewModel
    private lateinit var binding: ActivityAppConfigBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAppConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setupView, which reads every switch state from the view model.
        setupViewModel()
        setupView()
        // Listeners are attached after the initial isChecked values are set, so restoring the
        // saved state neither fires analytics events nor writes the values back.
        setupListeners()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including after returning from AppThemeConfigActivity, so the
        // badges follow the flags as they stand at that moment.
        setupBadges()
    }

    private fun setupView() {
        setupToolbar()

        binding.sortDevicesSwitch.isChecked = viewModel.isSortDevicesEnabled()
        binding.audioVideoEncryptionSwitch.isChecked =
            viewModel.isVideoAndAudioEncryptionEnabled()
        binding.autoLastVisualizationSwitch.isChecked =
            viewModel.isLastVisualizationEnabled()
        binding.ivsDrawRulesSwitch.isChecked =
            viewModel.isIvsDrawRulesEnabled()
        binding.biometrySwitch.isChecked =
            viewModel.isBiometryEnabled()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[AppConfigViewModel::class.java]
    }

    /**
     * Shows each badge only if its stored flag is set, then clears both flags. For example, a flag
     * that is true on the first visit shows the badge, and coming back from the theme screen hides
     * it.
     */
    private fun setupBadges() {
        if (DatabaseManager.shouldShowBadgeAppThemeConfig) {
            binding.appThemeBadge.visibility = View.VISIBLE
        } else {
            binding.appThemeBadge.visibility = View.GONE
        }

        if (DatabaseManager.shouldShowBadgeBiometry) binding.biometryBadge.visibility =
            View.VISIBLE else binding.biometryBadge.visibility = View.GONE

        dontShowBadgesAgain()
    }

    private fun dontShowBadgesAgain() {
        DatabaseManager.shouldShowBadgeAppThemeConfig = false
        DatabaseManager.shouldShowBadgeBiometry = false
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarAppConfig)

        showBackButton()
        title = getString(R.string.configurations)
    }

    private fun setupListeners() {
        binding.sortDevicesSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) FirebaseHelper.sendEvent("habilitar_ordenacao_automatica")
            else FirebaseHelper.sendEvent("desabilitar_ordenacao_automatica")
            viewModel.setSortDevicesEnabled(isChecked)
        }

        binding.audioVideoEncryptionSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) FirebaseHelper.sendEvent("habilitar_criptografia_audio_e_video")
            else FirebaseHelper.sendEvent("desabilitar_criptografia_audio_e_video")
            viewModel.setVideoAndAudioEncryptionEnabled(isChecked)
        }
        binding.autoLastVisualizationSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) FirebaseHelper.sendEvent("habilitar_ultima_visualizacao_automatica")
            else FirebaseHelper.sendEvent("desabilitar_ultima_visualizacao_automatica")
            viewModel.setLastVisualizationEnabled(isChecked)
        }

        binding.ivsDrawRulesSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) FirebaseHelper.sendEvent("habilitar_ivs")
            else FirebaseHelper.sendEvent("desabilitar_ivs")
            viewModel.setIvsDrawRulesEnabled(isChecked)
        }

        // The tap goes to the frame, not the switch, so the switch changes only after
        // authentication succeeds.
        binding.biometrySwitchFrame.setOnClickListener {
            requestBiometricAuth()
        }

        binding.appThemeLayout.setOnClickListener {
            val intent = Intent(this, AppThemeConfigActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Asks whether any of the allowed authenticators can be used and takes one path per result:
     * show the prompt, open enrollment, or show a toast.
     */
    private fun requestBiometricAuth() {
        // Strong or weak biometrics, or the device credential
        val authenticatorsAllowed = BiometricManager.Authenticators.BIOMETRIC_STRONG or
            BiometricManager.Authenticators.BIOMETRIC_WEAK or
            BiometricManager.Authenticators.DEVICE_CREDENTIAL
        val biometricManager = BiometricManager.from(applicationContext)
        when (biometricManager.canAuthenticate(authenticatorsAllowed)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                BiometricPromptUtils.createBiometricPrompt(this, {
                    // Success callback. It flips the switch from its current state and stores the
                    // new value, so one successful prompt toggles biometry either on or off.
                    binding.biometrySwitch.isChecked = !binding.biometrySwitch.isChecked
                    viewModel.setBiometryEnabled(binding.biometrySwitch.isChecked)
                    if (binding.biometrySwitch.isChecked) FirebaseHelper.sendEvent("habilitar_biometria")
                    else FirebaseHelper.sendEvent("desabilitar_biometria")
                })
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> showToast(R.string.biometrics_unavailable)
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                // The biometric enrollment settings action exists only from Android 11 (API R).
                // Older versions get the unavailable toast instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val intent = Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                    // The extra limits enrollment to the same authenticator set that was checked
                    // above.
                    intent.putExtra(
                        Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                        authenticatorsAllowed
                    )
                    startActivityForResult(intent, 49374)
                } else {
                    showToast(R.string.biometrics_unavailable)
                }
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                showToast(R.string.biometrics_not_supported_by_device)
            }
            else -> {
                showToast(R.string.biometrics_unavailable)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's back arrow arrives as android.R.id.home and is handled as a back press.
        // Any other item goes to the superclass.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
