/*
 * Runs the cloud side of a password reset on RxJava. resetPassword validates the inputs, then
 * checks that the account exists, and only then sends the reset with the captcha.
 * requestCaptchaImage fetches the captcha image on its own. Every request runs on the io scheduler
 * and reports on the main thread, and each outcome becomes one output callback, with failures
 * carried as string resource ids. The output reference is the only link back to the presenter;
 * unregister clears it so that results arriving afterwards are dropped.
 */
package com.pelretra.isiclite.modules.cloud.reset

import android.util.Log
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.cloud.CloudManager
import com.pelretra.isiclite.modules.cloud.CloudReturn
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ResetInteractor(private var output: ResetContracts.InteractorOutput?): ResetContracts.Interactor {

    //region VARIABLES
    // *************************************************
    // ******************** VARIABLES ******************
    // *************************************************
    private var disposable: Disposable? = null
    /**
     * Kept apart from disposable so that the captcha fetch and the reset chain never cancel each
     * other.
     */
    private var captchaDisposable: Disposable? = null
    //endregion

    //region INTERACTOR METHODS
    // *************************************************
    // ******************** INTERACTOR METHODS *********
    // *************************************************
    override fun unregister() {
        output = null
    }

    override fun resetPassword(user: String, captcha: String) {
        // Validation happens before any network call: an empty user or an empty captcha ends with
        // validate_all_fields_filled and no request is made.
        if (user.isEmpty() || captcha.isEmpty()) {
            output?.onResetPasswordFailed(R.string.validate_all_fields_filled)
            return
        }

        checkUser(user, captcha)
    }

    private fun checkUser(user: String, captcha: String) {
        // Disposing first cancels any request still running from an earlier press, so only the
        // newest chain reports back.
        disposable?.dispose()
        disposable = CloudManager.cloudOperations(CloudManager.CloudOperation.CHECK_USER_EXISTS, user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cr: CloudReturn ->
                    disposable?.dispose()
                    // Branches are checked top to bottom, so a successful return goes to reset
                    // whatever its status, and only unsuccessful returns are matched on status.
                    when {

                        // There's an account linked, we can reset
                        cr.success -> reset(user, captcha)

                        // Not linked account
                        cr.status == CloudReturn.Status.ACCOUNT_DOESNT_EXISTS -> {
                            output?.onResetPasswordFailed(R.string.cloud_error_wrong_account)
                        }

                        // Errors
                        cr.status == CloudReturn.Status.INVALID_USER -> {
                            // An invalid user and an invalid pass give the same message as a
                            // missing account, so the screen does not tell them apart.
                            output?.onResetPasswordFailed(R.string.cloud_error_wrong_account)
                        }
                        cr.status == CloudReturn.Status.INVALID_PASS -> {
                            output?.onResetPasswordFailed(R.string.cloud_error_wrong_account)
                        }
                        else -> {
                            output?.onResetPasswordFailed(R.string.cloud_error_request)
                        }
                    }
                }, { error: Throwable? ->
                    disposable?.dispose()
                    // A null error message is logged as an empty string, and the failure is
                    // reported as the generic request error.
                    Log.e("CHECK USER", error?.message ?: "")
                    this.output?.onResetPasswordFailed(R.string.cloud_error_request)
                })
    }

    private fun reset(user: String, captcha: String) {
        // This second step reuses the same disposable field and replaces the finished check's
        // handle; the third argument is passed as null and the captcha goes fourth.
        disposable = CloudManager.cloudOperations(CloudManager.CloudOperation.RESET_PASSWORD, user, null, captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cr: CloudReturn ->
                    disposable?.dispose()
                    // Failure statuses here map to messages about the user, the e-mail, the
                    // captcha or its timeout, and anything unmatched falls to the generic request
                    // error.
                    when {

                        // Reset request accepted
                        cr.success -> output?.onResetPasswordSucceeded()

                        // Account doesn't exist for some reason
                        cr.status == CloudReturn.Status.ACCOUNT_DOESNT_EXISTS -> {
                            output?.onResetPasswordFailed(R.string.cloud_error_invalid_user)
                        }

                        // Errors
                        cr.status == CloudReturn.Status.INVALID_USER -> {
                            output?.onResetPasswordFailed(R.string.cloud_error_invalid_user)
                        }
                        cr.status == CloudReturn.Status.NO_EMAIL -> {
                            output?.onResetPasswordFailed(R.string.cloud_error_no_email)
                        }
                        cr.status == CloudReturn.Status.SEND_EMAIL -> {
                            output?.onResetPasswordFailed(R.string.cloud_error_sent_email)
                        }
                        cr.status == CloudReturn.Status.INVALID_CODE -> {
                            output?.onResetPasswordFailed(R.string.cloud_error_invalid_captcha)
                        }
                        cr.status == CloudReturn.Status.CODE_TIMEOUT -> {
                            output?.onResetPasswordFailed(R.string.cloud_error_timeout_captcha)
                        }
                        else -> {
                            output?.onResetPasswordFailed(R.string.cloud_error_request)
                        }

                    }
                }, { error: Throwable? ->
                    disposable?.dispose()
                    Log.e("RESET PASSWORD", error?.message ?: "")
                    this.output?.onResetPasswordFailed(R.string.cloud_error_request)
                })
    }

    override fun requestCaptchaImage() {
        // Started by the presenter on create, and once more after a failed first attempt.
        captchaDisposable = CloudManager.cloudOperations(CloudManager.CloudOperation.GET_CAPTCHA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cr: CloudReturn ->
                    captchaDisposable?.dispose()
                    // A success with no image counts as a failure, so the presenter's single retry
                    // still applies.
                    if (cr.success) {
                        val img = cr.img
                        // Because output is checked here, a success arriving after unregister
                        // triggers neither callback, since output?. in the else branch is also a
                        // no-op.
                        if (img != null && this.output != null) {
                            output?.onRequestCaptchaSucceeded(img)
                        }
                        else {
                            output?.onRequestCaptchaFailed()
                        }
                    }
                    else {
                        output?.onRequestCaptchaFailed()
                    }
                }, { error: Throwable? ->
                    captchaDisposable?.dispose()
                    Log.e("GET CAPTCHA", error?.message ?: "")
                    this.output?.onRequestCaptchaFailed()
                })
    }
    //endregion
}
