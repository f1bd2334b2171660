/*
 * Hosts the password-reset screen: it forwards the button press, with the typed user and captcha
 * text, to its presenter and shows whatever the presenter asks for, from the captcha image to
 * progress, error and success dialogs. The presenter is built when this field is initialized, with
 * this activity as its view, and it creates the interactor that talks to the cloud and the router
 * that finishes the activity. onCreate runs presenter.onCreate after the layout is set, because
 * the captcha request it starts ends by updating views in that layout. onDestroy releases the
 * presenter so that late network results are dropped.
 */
package com.pelretra.isiclite.modules.cloud.reset

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.EmailSuccessDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog

class ResetActivity : BaseActivity(), ResetContracts.View, EmailSuccessDialog.EmailSuccessDialogListener {

    private var presenter: ResetContracts.Presenter = ResetPresenter(this)

    //region LIFECYCLE METHODS
    // *************************************************
    // ************* LIFECYCLE METHODS *****************
    // *************************************************
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cloud_reset)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarCloudReset))
        showBackButton()

        presenter.onCreate(intent)

        // The text is read when the button is pressed, so an empty field reaches the presenter as
        // an empty string, which the interactor rejects before any network call.
        findViewById<Button>(R.id.buttonRetrievePassword)!!.setOnClickListener {(presenter::onResetPasswordButtonPressed)(findViewById<TextInputEditText>(R.id.editTextUser)!!.text.toString(), findViewById<TextInputEditText>(R.id.editTextCaptcha)!!.text.toString())}
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes back, and the item still falls through to the superclass
        // handler afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDestroy()
    }
    //endregion

    //region VIEW METHODS
    // *************************************************
    // ************** VIEW METHODS ********************
    // *************************************************
    override fun hideCaptchaLoading() {
        findViewById<ProgressBar>(R.id.progressBarCaptcha)!!.visibility = View.GONE
    }

    override fun showAccountResettingProgressDialog() {
        // The lambda finishes the activity if BaseActivity calls it back.
        showLoadingDialog(true) {
            finish()
        }
    }

    override fun showEmailSuccessDialog() {
        val dialog = EmailSuccessDialog.newInstance()
        showDialogFragment(dialog, "EmailSuccessDialog")
    }

    override fun showCaptchaImage(image: Bitmap) {
        findViewById<ImageView>(R.id.imageViewCaptcha)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageViewCaptcha)!!.setImageBitmap(image)
    }

    override fun hideLoadingDialog() {
        dismissLoadingDialog()
    }

    override fun showErrorDialog(errorCode: Int) {
        // errorCode is a string resource id, such as R.string.cloud_error_request from the
        // interactor, and is resolved here into text.
        val message = getString(errorCode)
        val dialog = MessageDialog.newInstance(R.string.error, message)
        showDialogFragment(dialog, "MessageDialog")
    }
    //endregion

    //region EMAIL SUCCESS DIALOG LISTENER
    // *************************************************
    // ********* EMAIL SUCCESS DIALOG LISTENER ********
    // *************************************************
    override fun onEmailSuccessConfirmed() {
        presenter.onConfirmEmailSentPressed()
    }
    //endregion
}
