/*
 * Mediates the reset screen: view events go to the interactor, and the interactor's results come
 * back here to drive the view's dialogs. It also owns the one-retry policy for the captcha image
 * and releases all three collaborators on destroy.
 */
package com.pelretra.isiclite.modules.cloud.reset

import android.content.Intent
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity

class ResetPresenter(private var view: ResetContracts.View?): ResetContracts.Presenter, ResetContracts.InteractorOutput {

    //region VARIABLES
    // *************************************************
    // ******************** VARIABLES ******************
    // *************************************************
    private var interactor: ResetContracts.Interactor? = ResetInteractor(this)
    /**
     * If the view is not an AppCompatActivity the cast gives null, and finish then does nothing.
     */
    private var router: ResetContracts.Router? = ResetRouter(view as? AppCompatActivity)
    private var captchaRetried = false
    //endregion

    //region PRESENTER METHODS
    // *************************************************
    // ******************** PRESENTER METHODS **********
    // *************************************************
    override fun onPause() = super.onPause()

    override fun onResume() = super.onResume()

    override fun onCreate(intent: Intent) {
        super.onCreate(intent)

        // Start requests
        interactor?.requestCaptchaImage()
    }

    /**
     * Unregistering the interactor before dropping it stops in-flight results from calling back
     * into this presenter.
     */
    override fun onDestroy() {
        interactor?.unregister()
        interactor = null

        view = null

        router?.unregister()
        router = null
    }

    override fun onResetPasswordButtonPressed(user: String, captcha: String) {
        // The progress dialog goes up before the request, and every outcome callback hides it
        // first, including the immediate empty-field failure.
        view?.showAccountResettingProgressDialog()
        interactor?.resetPassword(user, captcha)
    }

    override fun onConfirmEmailSentPressed() {
        router?.finish()
    }
    //endregion

    //region INTERACTOR OUTPUT METHODS
    // *************************************************
    // ********** INTERACTOR OUTPUT METHODS ************
    // *************************************************
    override fun onResetPasswordFailed(errorCode: Int) {
        view?.hideLoadingDialog()
        view?.showErrorDialog(errorCode)
    }

    override fun onResetPasswordSucceeded() {
        view?.hideLoadingDialog()
        view?.showEmailSuccessDialog()
    }

    /**
     * Failure retries once; a further failure before a success stops requesting and hides the
     * captcha loading.
     */
    override fun onRequestCaptchaFailed() {
        // Example: the first failure sets the flag and fetches again; a second failure finds the
        // flag set and hides the spinner, leaving no image.
        if (captchaRetried) {
            view?.hideCaptchaLoading()
            return
        }
        captchaRetried = true
        interactor?.requestCaptchaImage()
    }

    override fun onRequestCaptchaSucceeded(image: Bitmap) {
        // Clearing the flag lets a later failure earn its own retry.
        captchaRetried = false
        view?.hideCaptchaLoading()
        view?.showCaptchaImage(image)
    }
    //endregion
}
