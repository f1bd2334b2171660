/*
 * Shows a system authentication prompt that accepts the device credential or a biometric, and
 * reports the outcome through lambdas supplied by the caller. createBiometricPrompt builds the
 * callback and attaches it to a BiometricPrompt that uses the activity's main executor. It then
 * calls authenticate at once with the PromptInfo from createPromptInfo.
 */
package com.pelretra.isiclite.utils

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.pelretra.isiclite.R
import timber.log.Timber

object BiometricPromptUtils {
    private const val TAG = "BiometricPromptUtils"

    @RequiresApi(android.os.Build.VERSION_CODES.M)
    fun createBiometricPrompt(activity: AppCompatActivity, successCallback: () -> Unit, errorCallback: (() -> Unit)? = null) {
        val executor = ContextCompat.getMainExecutor(activity)

        // Callbacks run on the main thread; errorCallback is optional, while a success always
        // reaches successCallback after it is logged.
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errCode, errString)
                errorCallback?.invoke()
                Timber.tag(TAG).e("errCode is $errCode and errString is: $errString")
            }

            // Called for a rejected attempt while the prompt stays open, so errorCallback may run
            // more than once for a single prompt.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                errorCallback?.invoke()
                Timber.tag(TAG).e("Biometric authentication failed for unknown reason.")
            }

            override fun onAuthenticationSucceeded( result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                Timber.tag(TAG).e("Authentication was successful")
                successCallback()
            }
        }

        val biometricPrompt = BiometricPrompt(activity, executor, callback)
        val promptInfo = createPromptInfo(activity)
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Allows the device credential together with weak biometrics on API 28-29 and strong
     * biometrics elsewhere; the title is the app's label, and confirmation is off so passive
     * biometrics succeed without an extra tap.
     */
    @RequiresApi(android.os.Build.VERSION_CODES.M)
    fun createPromptInfo(activity: AppCompatActivity) =
        BiometricPrompt.PromptInfo.Builder()
            .setAllowedAuthenticators(BiometricManager.Authenticators.DEVICE_CREDENTIAL
                    or (if (android.os.Build.VERSION.SDK_INT in android.os.Build.VERSION_CODES.P..android.os.Build.VERSION_CODES.Q)
                        BiometricManager.Authenticators.BIOMETRIC_WEAK
                    else BiometricManager.Authenticators.BIOMETRIC_STRONG) )
            .setTitle(activity.applicationInfo.loadLabel(activity.packageManager).toString())
            .setSubtitle(activity.getString(R.string.release_app_access))
            .setConfirmationRequired(false)
            .build()
}
