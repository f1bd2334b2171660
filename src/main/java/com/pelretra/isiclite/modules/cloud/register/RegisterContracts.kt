/*
 * Declares the contracts for cloud registration. The activity implements View, and the Presenter
 * receives UI events from it. The Interactor loads the terms, creates accounts and fetches
 * captchas. It reports the outcome of account creation and captcha requests back through
 * InteractorOutput callbacks instead of return values.
 */
package com.pelretra.isiclite.modules.cloud.register

import android.content.Context
import android.graphics.Bitmap

import com.pelretra.isiclite.modules.base.BaseContracts

class RegisterContracts {
    interface View {
        fun showErrorDialog(errorCode: Int)
        fun showCaptchaImage(image: Bitmap)
        fun finishWithResult()
        fun showTermsOfUse(terms: String)
        fun hideCaptchaLoading()
        fun showAccountCreationProgressDialog()
        fun hideLoadingDialog()
        fun showCreateSuccessToast()
    }

    interface Presenter : BaseContracts.Presenter {
        fun onCreateAccountButtonPressed(user: String, email: String, password: String, confirmPassword: String, captcha: String)
        fun onCloudTermsPressed(context: Context)
    }

    interface Interactor : BaseContracts.Interactor {
        /**
         * Returns the terms text directly, unlike createAccount and requestCaptchaImage, which
         * return nothing.
         */
        fun loadCloudTerms(context: Context): String
        fun createAccount(user: String, email: String, password: String, confirmPassword: String, captcha: String)
        fun requestCaptchaImage()
    }

    interface InteractorOutput {
        fun onCreateCloudAccountFailed(errorCode: Int)
        fun onCreateCloudAccountSucceeded()
        fun onRequestCaptchaSucceeded(image: Bitmap)
        /**
         * Unlike the account-failure callback, this one carries no error code.
         */
        fun onRequestCaptchaFailed()
    }

    interface Router : BaseContracts.Router
}
