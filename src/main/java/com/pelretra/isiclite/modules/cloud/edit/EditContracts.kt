/*
 * Declares the roles of the password-edit module: the activity implements View, and the presenter
 * drives the Interactor and gets its results back through InteractorOutput. The error codes passed
 * back are string resource IDs, which the view turns into text.
 */
package com.pelretra.isiclite.modules.cloud.edit

import com.pelretra.isiclite.modules.base.BaseContracts

class EditContracts{

    // essentials

    interface Router : BaseContracts.Router {

    }

    interface View {
        fun populateEditTextCloudUser(user: String)
        fun showAccountEditionProgressDialog()
        fun showEditSuccessDialog()
        fun hideLoadingDialog()
        fun showErrorDialog(errorCode: Int)
    }

    interface Presenter : BaseContracts.Presenter {
        fun onEditCloudButtonPressed(user: String, password: String, newPassword: String, confirmPassword: String)
    }

    interface Interactor : BaseContracts.Interactor {
        fun getCurrentCloudUser(): String
        fun editCloud(user: String, password: String, newPassword: String, confirmPassword: String)
    }

    interface InteractorOutput {
        fun onEditCloudSucceeded()
        fun onEditCloudFailed(errorCode: Int)
    }
}
