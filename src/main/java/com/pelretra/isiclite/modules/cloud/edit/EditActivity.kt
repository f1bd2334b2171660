/*
 * Hosts the screen for changing the cloud account password and acts as the view of a presenter it
 * creates itself. On creation it shows the stored cloud user. The button sends the texts of all
 * four fields to the presenter, which calls back to show a progress dialog and then an error
 * dialog or a success dialog. Confirming a message dialog can finish the activity through the
 * listener callback.
 */
package com.pelretra.isiclite.modules.cloud.edit

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityCloudEditBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog

class EditActivity : BaseActivity(), EditContracts.View, MessageDialog.MessageDialogListener{

    /**
     * Built during construction with this activity as its view, before onCreate runs; the
     * presenter.onCreate call later is what fills the user field.
     */
    private var presenter: EditContracts.Presenter? = EditPresenter(this)
    private lateinit var binding: ActivityCloudEditBinding

    // life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarCloudEdit)
        showBackButton()

        presenter?.onCreate(intent)

        binding.buttonEditCloudAccount.setOnClickListener {
            presenter?.onEditCloudButtonPressed(binding.editTextUser.text.toString(),
                binding.editTextPassword.text.toString(),
                binding.editTextNewPassword.text.toString(),
                binding.editTextConfirmPassword.text.toString())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home ->{
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun populateEditTextCloudUser(user: String) {
        binding.editTextUser.setText(user)
    }

    override fun showAccountEditionProgressDialog() {
        // The loading dialog's callback receives a boolean, and when it is true the screen goes
        // back.
        showLoadingDialog(true) {
            if (it) {
                onBackPressed()
            }
        }
    }

    override fun showEditSuccessDialog() {
        val message = getString(R.string.dialog_message_edit_cloud_success)
        // Passes true as an extra argument, which the error dialog leaves out;
        // onMessageDialogConfirmed finishes the activity only when its flag is true.
        val dialog = MessageDialog.newInstance(R.string.success, message, true)
        showDialogFragment(dialog, "MessageDialog")
    }

    override fun hideLoadingDialog() {
        dismissLoadingDialog()
    }

    override fun showErrorDialog(errorCode: Int) {
        // errorCode is a string resource ID chosen by the interactor, so it is turned into text
        // here.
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
