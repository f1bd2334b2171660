/*
 * Screen for creating a cloud account. onCreate inflates the layout and passes the launching
 * intent to the presenter. It then wires the create-account button and the terms link so that they
 * forward the form's text to the presenter. The presenter responds through the
 * RegisterContracts.View methods below, which show the captcha, errors, terms and a loading dialog
 * and then open the dashboard. onDestroy tells the presenter the screen is going away.
 */
package com.pelretra.isiclite.modules.cloud.register

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityCloudRegisterBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.showToast

class RegisterActivity  : BaseActivity(), RegisterContracts.View {
    /**
     * Created during field initialization with this activity as its view, so it already exists
     * when onCreate calls presenter.onCreate(intent).
     */
    private var presenter: RegisterContracts.Presenter? = RegisterPresenter(this)
    private lateinit var binding: ActivityCloudRegisterBinding

    private fun setView(){
            binding = ActivityCloudRegisterBinding.inflate(layoutInflater)
            setContentView(binding.root)
            setSupportActionBar(binding.toolbarCloudRegister)
            showBackButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any binding access, because binding is lateinit and the listeners below
        // read it.
        setView()
        presenter?.onCreate(intent)

        //onClick listeners
        binding.buttonCreateAccount.setOnClickListener {
            // The five fields are read as raw strings at tap time, and nothing is checked here
            // before they reach the presenter.
            presenter?.onCreateAccountButtonPressed(binding.editTextUser.text.toString(),binding.editTextEmail.text.toString(),binding.editTextPassword.text.toString(),binding.editTextConfirmPassword.text.toString(),binding.editTextCaptcha.text.toString())
        }
        binding.textViewTerms.setOnClickListener {
            presenter?.onCloudTermsPressed(this)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item?.itemId){
            // The toolbar's up arrow, enabled by showBackButton in setView, acts like the system
            // back action.
            android.R.id.home -> {
                this.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the superclass teardown so the presenter learns that its view is gone.
        presenter?.onDestroy()
    }

    //#########################################
    //CONTRACT Functions
    //#########################################
    override fun showErrorDialog(errorCode: Int) {
        // errorCode is a string resource id, resolved through getString before the dialog is
        // built.
        showDialogFragment(MessageDialog.newInstance(R.string.error, getString(errorCode)), MessageDialog.TAG)
    }

    override fun showCaptchaImage(image: Bitmap) {
        // The captcha view becomes visible only once an image has arrived.
        binding.imageViewCaptcha.visibility = View.VISIBLE
        binding.imageViewCaptcha.setImageBitmap(image)
    }

    override fun finishWithResult() {
        val intent = Intent(this, DashboardActivity::class.java)
        // With CLEAR_TOP, if a DashboardActivity is already in the task, the activities above it
        // are removed, and this screen is one of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun showCreateSuccessToast() {
        showToast(this, R.string.toast_cloud_account_created_success)
    }

    override fun showAccountCreationProgressDialog() {
        // Cancelling the loading dialog closes this screen through finish().
        showLoadingDialog(true, cancelCallback = {
            finish()
        })
    }

    override fun showTermsOfUse(terms: String) {
        showDialogFragment(MessageDialog.newInstance(R.string.dialog_title_terms_of_use, terms), MessageDialog.TAG)
    }

    override fun hideCaptchaLoading() {
        binding.progressBarCaptcha.visibility = View.GONE
    }

    override fun hideLoadingDialog() {
        dismissLoadingDialog()
    }


}
