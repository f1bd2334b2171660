package com.pelretra.isiclite.modules.cloud.edit

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import kotlinx.android.synthetic.main.activity_cloud_edit.*

class EditActivity : BaseActivity(), EditContracts.View, MessageDialog.MessageDialogListener{

    // The presenter is built with this activity as its view, so the presenter's router receives
    // this activity too.
    private var presenter: EditContracts.Presenter? = EditPresenter(this)

    // life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_edit)
        setSupportActionBar(toolbarCloudEdit)
        showBackButton()

        // The intent is passed on, but the presenter only reads the stored cloud user from it to
        // fill the user field.
        presenter?.onCreate(intent)

        // All four fields go to the presenter raw; empty, mismatch, length and space checks happen
        // in the interactor.
        buttonEditCloudAccount.setOnClickListener {
            presenter?.onEditCloudButtonPressed(editTextUser.text.toString(),
                editTextPassword.text.toString(),
                editTextNewPassword.text.toString(),
                editTextConfirmPassword.text.toString())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home ->{
                onBackPressed()
            }
        }
        // The home item is handled above, but the call still falls through to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun populateEditTextCloudUser(user: String) {
        editTextUser.setText(user)
    }

    override fun showAccountEditionProgressDialog() {
        // The callback flag is true when the loading dialog is dismissed by the user, which leaves
        // the screen while the request may still be running.
        showLoadingDialog(true) {
            if (it) {
                onBackPressed()
            }
        }
    }

    override fun showEditSuccessDialog() {
        val message = getString(R.string.dialog_message_edit_cloud_success)
        // The true flag marks this dialog so that confirming it finishes the activity through
        // onMessageDialogConfirmed.
        val dialog = MessageDialog.newInstance(R.string.success, message, true)
        showDialogFragment(dialog, "MessageDialog")
    }

    override fun hideLoadingDialog() {
        dismissLoadingDialog()
    }

    // errorCode is a string resource id, not a server code.
    override fun showErrorDialog(errorCode: Int) {
        val message = getString(errorCode)
        val dialog = MessageDialog.newInstance(R.string.error, message)
        showDialogFragment(dialog, "MessageDialog")
    }

    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if(shouldPerformAction){
            finish()
        }
    }
}
