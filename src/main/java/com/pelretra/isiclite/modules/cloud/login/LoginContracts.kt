/*
 * Declares the parts of the cloud login screen: the presenter turns button presses into calls on
 * the interactor, the interactor reports back through InteractorOutput, and the presenter then
 * updates the view or asks the router to open the password reset screen.
 */
package com.pelretra.isiclite.modules.cloud.login

import com.pelretra.isiclite.modules.base.BaseContracts

class LoginContracts {
    open interface View {
        fun showCloudLoginLoading()
        fun hideLoadingDialog()
        fun showErrorDialog(errorCode: Int)
        fun finishWithResult()
        fun showLoginSuccessToast()
    }

    open interface Presenter : BaseContracts.Presenter {
        fun onLoginCloudButtonPressed(user: String, password: String)
        fun onForgotPasswordButtonPressed()
        fun onDenyBackupButtonPressed()
    }

    interface InteractorOutput {
        fun onCloudLoginFailed(errorCode: Int)
        fun onCloudLoginSucceeded()
    }

    open interface Interactor : BaseContracts.Interactor {
        fun requestLogin(user: String, password: String)
    }

    open interface Router : BaseContracts.Router {
        fun goToResetPasswordScreen()
    }
}
