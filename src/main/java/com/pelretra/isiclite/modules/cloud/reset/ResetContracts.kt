package com.pelretra.isiclite.modules.cloud.reset

import android.graphics.Bitmap
import com.pelretra.isiclite.modules.base.BaseContracts

/**
 * Groups the view, presenter, interactor, interactor output and router roles of the reset screen;
 * the presenter implements both Presenter and InteractorOutput.
 */
class ResetContracts {

    interface View {

        //region VIEW METHODS
        // *************************************************
        // ************** VIEW METHODS *********************
        // *************************************************
        /**
         * Hides captcha loading progress bar
         */
        fun hideCaptchaLoading()

        /**
         * Shows captcha image
         *
         * @param image The captcha image
         */
        fun showCaptchaImage(image: Bitmap)

        /**
         * Shows a loading while the request is being made
         */
        fun showAccountResettingProgressDialog()

        /**
         * Hides any previous loading dialog
         */
        fun hideLoadingDialog()

        /**
         * Shows [EmailSuccessDialog]
         */
        fun showEmailSuccessDialog()

        /**
         * Shows a message dialog with specified text
         *
         * @param errorCode Error code
         */
        fun showErrorDialog(errorCode: Int)
        //endregion
    }

    /**
     * Every call forwards work to the interactor or router, so these are no-ops after onDestroy
     * clears them.
     */
    interface Presenter: BaseContracts.Presenter {

        //region PRESENTER METHODS
        // *************************************************
        // ******************* PRESENTER METHODS ***********
        // *************************************************
        /**
         * Method that is called when the reset password button is pressed
         *
         * @param user Typed user
         * @param captcha Current captcha
         */
        fun onResetPasswordButtonPressed(user: String, captcha: String)

        /**
         * Method that is called when the e-mail sent success alert is dismissed
         */
        fun onConfirmEmailSentPressed()

        //endregion
    }

    /**
     * Results are reported only through InteractorOutput, on the main thread; after unregister
     * they are dropped.
     */
    interface Interactor: BaseContracts.Interactor {

        //region INTERACTOR METHODS
        // *************************************************
        // ******************** INTERACTOR METHODS *********
        // *************************************************
        /**
         * Requests a captcha image
         */
        fun requestCaptchaImage()

        /**
         * Resets an account
         */
        fun resetPassword(user: String, captcha: String)
        //endregion
    }

    /**
     * errorCode values are string resource ids that the view turns into text.
     */
    interface InteractorOutput {

        //region INTERACTOR OUTPUT METHODS
        // *************************************************
        // **************** INTERACTOR OUTPUT METHODS ******
        // *************************************************
        /**
         * Method called when the captcha request succeeds
         *
         * @param image The captcha image retrieved
         */
        fun onRequestCaptchaSucceeded(image: Bitmap)

        /**
         * Method called when the captcha request fails
         */
        fun onRequestCaptchaFailed()

        /**
         * Method called when the account is reset with success
         */
        fun onResetPasswordSucceeded()

        /**
         * Method called when the reset fails
         */
        fun onResetPasswordFailed(errorCode: Int)
        //endregion
    }

    /**
     * Holds the activity only until unregister, after which finish does nothing.
     */
    interface Router: BaseContracts.Router {

        //region ROUTER METHODS
        // *************************************************
        // ************* ROUTER METHODS ********************
        // *************************************************
        /**
         * Finishes the current activity
         */
        fun finish()

        //endregion
    }
}
