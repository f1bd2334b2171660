/*
 * Connects the login view to its interactor and router: button presses become interactor or router
 * calls, and interactor results come back through the InteractorOutput methods, which update the
 * view.
 */
package com.pelretra.isiclite.modules.cloud.login

import androidx.appcompat.app.AppCompatActivity

class LoginPresenter(private var view: LoginContracts.View?) :
    LoginContracts.Presenter, LoginContracts.InteractorOutput {

    private val interactor: LoginContracts.Interactor = LoginInteractor(this)
    /**
     * The router gets the view only if it is an AppCompatActivity. Otherwise it gets null.
     */
    private val router: LoginContracts.Router = LoginRouter(view as? AppCompatActivity)

    override fun onLoginCloudButtonPressed(user: String, password: String) {
        view?.showCloudLoginLoading()
        interactor.requestLogin(user, password)
    }

    /**
     * Drops the view and unregisters the interactor and router, so results that arrive after the
     * screen is destroyed reach nothing.
     */
    override fun onDestroy() {
        interactor.unregister()
        router.unregister()
        view = null
    }

    override fun onForgotPasswordButtonPressed() {
        router.goToResetPasswordScreen()
    }

    override fun onDenyBackupButtonPressed() {
        view?.finishWithResult()
    }

    override fun onCloudLoginFailed(errorCode: Int) {
        view?.hideLoadingDialog()
        view?.showErrorDialog(errorCode)
    }

    /**
     * On success the presenter hides the loading dialog, shows a toast and closes the screen with
     * its result, in that order.
     */
    override fun onCloudLoginSucceeded() {
        view?.hideLoadingDialog()
        view?.showLoginSuccessToast()
        view?.finishWithResult()
    }

}
