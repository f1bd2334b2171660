/*
 * Links the edit screen to its interactor. It fills the user field at creation, and on a button
 * press it shows the progress dialog before starting the edit. Both result callbacks hide that
 * dialog first and then show the matching result dialog.
 */
package com.pelretra.isiclite.modules.cloud.edit

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class EditPresenter(private var view: EditContracts.View?) : EditContracts.Presenter, EditContracts.InteractorOutput{

    private val interactor: EditContracts.Interactor
    private val router: EditContracts.Router

    init {
        interactor = EditInteractor(this)
        // The router gets null when the view is not an AppCompatActivity.
        router = EditRouter(view as? AppCompatActivity)
    }

    //life cycle
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(intent: Intent) {
        val user = interactor.getCurrentCloudUser()
        view?.populateEditTextCloudUser(user)
    }

    override fun onEditCloudButtonPressed(user: String, password: String, newPassword: String, confirmPassword: String) {
        // A validation failure in the interactor calls back synchronously, so the dialog can be
        // hidden again right after it appears.
        view?.showAccountEditionProgressDialog()
        interactor.editCloud(user, password, newPassword, confirmPassword)
    }

    override fun onEditCloudFailed(errorCode: Int) {
        view?.hideLoadingDialog()
        view?.showErrorDialog(errorCode)
    }

    override fun onEditCloudSucceeded() {
        view?.hideLoadingDialog()
        view?.showEditSuccessDialog()
    }

}
