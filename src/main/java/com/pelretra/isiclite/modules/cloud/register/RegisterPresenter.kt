/*
 * Drives account registration: on create it asks the interactor for a captcha image, and on the
 * create button it shows progress and passes the form fields to the interactor. It turns the
 * interactor's success and failure callbacks into calls on the view. View, interactor and router
 * are nullable and are cleared in onDestroy, so callbacks that arrive afterwards do nothing.
 */
package com.pelretra.isiclite.modules.cloud.register

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.appcompat.app.AppCompatActivity

class RegisterPresenter(private var view: RegisterContracts.View?) : RegisterContracts.Presenter, RegisterContracts.InteractorOutput {

    private var interactor: RegisterContracts.Interactor? = null
    private var router: RegisterContracts.Router? = null
    /**
     * Read and written only by the two captcha callbacks; clearing it on success gives each later
     * failure its own retry.
     */
    private var captchaRetried = false

    init {
        interactor = RegisterInteractor(this)
        // The router gets the view as an activity only when the view is an AppCompatActivity;
        // otherwise it holds null.
        router = RegisterRouter(view as? AppCompatActivity)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(intent: Intent) {
        interactor?.requestCaptchaImage()
    }

    override fun onDestroy() {
        // The interactor is unregistered before the reference is dropped, so it stops reporting to
        // this presenter.
        interactor?.unregister()
        interactor = null
        view = null
        router?.unregister()
        router = null
    }

    override fun onCreateAccountButtonPressed(
        user: String,
        email: String,
        password: String,
        confirmPassword: String,
        captcha: String
    ) {
        view?.showAccountCreationProgressDialog()
        interactor?.createAccount(user, email, password, confirmPassword, captcha)
    }

    override fun onCloudTermsPressed(context: Context) {
        // A null url, including the case where the interactor is already cleared, shows nothing.
        val url: String? = interactor?.loadCloudTerms(context)
        if (url != null) {
            view?.showTermsOfUse(url)
        }
    }

    override fun onCreateCloudAccountFailed(errorCode: Int) {
        view?.hideLoadingDialog()
        view?.showErrorDialog(errorCode)
    }

    override fun onCreateCloudAccountSucceeded() {
        view?.hideLoadingDialog()
        // The dialog is hidden and the toast shown before the view finishes with its result.
        view?.showCreateSuccessToast()
        view?.finishWithResult()
    }

    /**
     * Failure retries once; a further failure before a success stops requesting and hides the
     * captcha loading.
     */
    override fun onRequestCaptchaFailed() {
        if (captchaRetried) {
            view?.hideCaptchaLoading()
            return
        }
        captchaRetried = true
        interactor?.requestCaptchaImage()
    }

    override fun onRequestCaptchaSucceeded(image: Bitmap) {
        captchaRetried = false
        view?.hideCaptchaLoading()
        view?.showCaptchaImage(image)
    }
}
