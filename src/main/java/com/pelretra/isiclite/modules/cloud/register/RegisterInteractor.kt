/*
 * Validates a cloud sign-up form on the device, then runs three server steps in a chain: a user
 * check, a captcha check and the account registration. Each step starts only from the success
 * callback of the step before it. Every step sends its request on the IO scheduler and gets its
 * result on the Android main thread. Any returned failure status or error ends in one
 * onCreateCloudAccountFailed call with a string resource. The captcha image uses its own
 * subscription, so it can be reloaded without touching the sign-up chain.
 */
package com.pelretra.isiclite.modules.cloud.register

import android.content.Context
import android.util.Log
import android.util.Patterns
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.cloud.CloudManager
import com.pelretra.isiclite.modules.cloud.CloudReturn
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.UserManager
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.regex.Pattern

/**
 * The output listener is nullable and every callback uses a safe call, so results that arrive
 * after unregister are dropped without error.
 */
class RegisterInteractor(private var output: RegisterContracts.InteractorOutput?) : RegisterContracts.Interactor {

    /**
     * All three sign-up steps share this field, and each step overwrites it with the next
     * subscription, so it holds only the latest request in the chain.
     */
    private var disposable: Disposable? = null
    /**
     * Kept apart from disposable so a captcha request and a sign-up request can run at the same
     * time without one replacing the other.
     */
    private var captchaDisposable: Disposable? = null

    override fun unregister() {
        // Requests already running are not cancelled; their callbacks still run but reach no
        // listener.
        output = null
    }

    override fun loadCloudTerms(context: Context): String =
        context.assets.open("TERMO_DE_USO_DE_APLICATIVO").run {
            val stringBuffer = StringBuffer()
            val buffer = ByteArray(1024)
            // read returns -1 at the end of the stream, which ends the loop, and each chunk of up
            // to 1024 bytes is decoded with the platform default charset. Example: 2500 bytes
            // arrive as chunks of 1024, 1024 and 452.
            var length = read(buffer)
            while (length > 0) {
                stringBuffer.append(String(buffer, 0, length))
                length = read(buffer)
            }
            stringBuffer.toString()
        }

    override fun createAccount(user: String, email: String, password: String, confirmPassword: String, captcha: String) {

        // Matches any character that is not a letter or a space, ignoring case; below it is
        // applied only to the first character of the user name.
        val regex = Pattern.compile("[^a-z ]", Pattern.CASE_INSENSITIVE)

        // Checa se todos campos foram preenchidos
        if (user.isNotEmpty() && email.isNotEmpty() && password.isNotEmpty() && confirmPassword.isNotEmpty() && captcha.isNotEmpty()) {

            // Verifica se há espaços em branco no nome de usuário
            if (user.contains(" ")) {
                output?.onCreateCloudAccountFailed(R.string.validate_cloud_user_contains_white_spaces)
                return
            }

            // Verifica se o primeiro caracter do nome de usuário é uma letra
            val matcher = regex.matcher("" + user[0].toString())
            // Example: for user "9abc" the test string is "9", which the pattern finds, so the
            // first-character error is reported; "abc9" passes this check.
            if (matcher.find()) {
                output?.onCreateCloudAccountFailed(R.string.validate_cloud_user_first_character)
                return
            }
            // Verifica se nome de usuário é composto apenas por números e letras do alfabeto
            else if (!Pattern.compile("[A-Za-z][0-9A-Za-z. ]*").matcher(user).matches()) {
                output?.onCreateCloudAccountFailed(R.string.validate_cloud_user_all_characters)
                return
            }
            // Verifica se o e-mail é válido
            else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                output?.onCreateCloudAccountFailed(R.string.validate_cloud_email)
                return
            }
            // Checa se os campos de confirmação de senha são iguais
            else if (password != confirmPassword) {
                output?.onCreateCloudAccountFailed(R.string.validate_cloud_password_confirmation)
                return
            }
            // Checa se a senha possui entre 6 e 16 caracteres
            else if (password.length !in 6..16) {
                output?.onCreateCloudAccountFailed(R.string.validate_cloud_password_length)
                return
            }
            // Verifica se há espaços em branco na senha
            else if (password.contains(" ")) {
                output?.onCreateCloudAccountFailed(R.string.validate_cloud_password_contains_white_spaces)
                return
            }

            // Disposes any earlier sign-up subscription before starting a new chain, so callbacks
            // from the old request are no longer delivered.
            disposable?.dispose()
            // The first request sends only the user name with CHECK_USER_CREATE; the captcha is
            // checked only after this request succeeds.
            disposable = CloudManager.cloudOperations(
                CloudManager.CloudOperation.CHECK_USER_CREATE,
                user
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Inside the callback, disposable still refers to this subscription, so the
                    // finished request is released here.
                    disposable?.dispose()
                    if (it.success) {
                        // The next step replaces disposable with its own subscription.
                        checkCaptcha(user, email, password, confirmPassword, captcha)
                    } else {
                        // All three steps use the same status-to-message mapping, and any status
                        // not listed falls back to the generic request error.
                        when (it.status) {
                            CloudReturn.Status.INVALID_USER -> output?.onCreateCloudAccountFailed(R.string.cloud_error_invalid_user)
                            CloudReturn.Status.INVALID_PASS -> output?.onCreateCloudAccountFailed(R.string.cloud_error_invalid_pass)
                            CloudReturn.Status.ACCOUNT_ALREADY_EXISTS -> output?.onCreateCloudAccountFailed(R.string.cloud_error_account_already_exists)
                            CloudReturn.Status.CODE_TIMEOUT -> output?.onCreateCloudAccountFailed(R.string.cloud_error_timeout_captcha)
                            CloudReturn.Status.INVALID_CODE -> output?.onCreateCloudAccountFailed(R.string.cloud_error_invalid_captcha)
                            else -> output?.onCreateCloudAccountFailed(R.string.cloud_error_request)
                        }
                    }
                }, {
                    disposable?.dispose()
                    // Logs the error message, or an empty string when the throwable has none, then
                    // reports the generic request error.
                    Log.e("CHECK USER CREATE", it.message ?: "")
                    output?.onCreateCloudAccountFailed(R.string.cloud_error_request)
                })
        } else
            output?.onCreateCloudAccountFailed(R.string.validate_all_fields_filled)
    }

    private fun checkCaptcha(user: String, email: String, password: String, confirmPassword: String, captcha: String) {
        // Only the user-check success callback calls this, and that callback has already disposed
        // the previous subscription; the captcha goes in as a named argument.
        disposable = CloudManager.cloudOperations(CloudManager.CloudOperation.CHECK_CAPTCHA, captcha = captcha)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                disposable?.dispose()
                if (it.success)
                    // Registration starts only after a successful captcha check.
                    registerAccount(user, email, password, confirmPassword, captcha)
                else {
                    when (it.status) {
                        CloudReturn.Status.INVALID_USER -> output?.onCreateCloudAccountFailed(R.string.cloud_error_invalid_user)
                        CloudReturn.Status.INVALID_PASS -> output?.onCreateCloudAccountFailed(R.string.cloud_error_invalid_pass)
                        CloudReturn.Status.ACCOUNT_ALREADY_EXISTS -> output?.onCreateCloudAccountFailed(R.string.cloud_error_account_already_exists)
                        CloudReturn.Status.CODE_TIMEOUT -> output?.onCreateCloudAccountFailed(R.string.cloud_error_timeout_captcha)
                        CloudReturn.Status.INVALID_CODE -> output?.onCreateCloudAccountFailed(R.string.cloud_error_invalid_captcha)
                        else -> output?.onCreateCloudAccountFailed(R.string.cloud_error_request)
                    }
                }
            }, {
                disposable?.dispose()
                Log.e("CHECK USER CREATE", it.message ?: "")
                output?.onCreateCloudAccountFailed(R.string.cloud_error_request)
            })
    }

    private fun registerAccount(user: String, email: String, password: String, confirmPassword: String, captcha: String) {
        // Sends the user, email, captcha and password to REGISTER_ACCOUNT in this positional
        // order.
        disposable =
            CloudManager.cloudOperations(CloudManager.CloudOperation.REGISTER_ACCOUNT, user, email, captcha, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    disposable?.dispose()
                    if (it.success)    {
                        // The credentials are stored on the app user and DatabaseManager.save is
                        // called before the listener hears of the success.
                        UserManager.appUser.cloudUser = user
                        UserManager.appUser.cloudPassword = password
                        DatabaseManager.save(true, true)
                        output?.onCreateCloudAccountSucceeded()
                    }
                    else {
                        when (it.status) {
                            CloudReturn.Status.INVALID_USER -> output?.onCreateCloudAccountFailed(R.string.cloud_error_invalid_user)
                            CloudReturn.Status.INVALID_PASS -> output?.onCreateCloudAccountFailed(R.string.cloud_error_invalid_pass)
                            CloudReturn.Status.ACCOUNT_ALREADY_EXISTS -> output?.onCreateCloudAccountFailed(R.string.cloud_error_account_already_exists)
                            CloudReturn.Status.CODE_TIMEOUT -> output?.onCreateCloudAccountFailed(R.string.cloud_error_timeout_captcha)
                            CloudReturn.Status.INVALID_CODE -> output?.onCreateCloudAccountFailed(R.string.cloud_error_invalid_captcha)
                            else -> output?.onCreateCloudAccountFailed(R.string.cloud_error_request)
                        }
                    }
                }, {
                    disposable?.dispose()
                    Log.e("CHECK USER CREATE", it.message ?: "")
                    output?.onCreateCloudAccountFailed(R.string.cloud_error_request)
                })
    }

    override fun requestCaptchaImage() {
        // Runs apart from the sign-up chain, and its result arrives on the main thread.
        captchaDisposable = CloudManager.cloudOperations(CloudManager.CloudOperation.GET_CAPTCHA)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                captchaDisposable?.dispose()
                if (it.success) {
                    // A success with a null image, or with no listener attached, falls through to
                    // onRequestCaptchaFailed. When both are present, the image is delivered and
                    // return@subscribe skips the failure call.
                    it.img?.let { img ->
                        output?.let { output ->
                            output.onRequestCaptchaSucceeded(img)
                            return@subscribe
                        }
                    }
                    output?.onRequestCaptchaFailed()
                } else {
                    output?.onRequestCaptchaFailed()
                }
            }, {
                captchaDisposable?.dispose()
                // Errors are logged under their own tag and reported as a failed captcha request.
                Log.e("GET CAPTCHA", it.message ?: "")
                output?.onRequestCaptchaFailed()
            })
    }

}
