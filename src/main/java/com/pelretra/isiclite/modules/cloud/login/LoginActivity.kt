/*
 * Shows the cloud login screen and hands button taps to a LoginPresenter, sending the typed user
 * and password text with the login request. The presenter answers through the LoginContracts.View
 * methods below to show or hide loading, show a success toast or an error dialog, and finish the
 * screen. On success the activity returns RESULT_OK to its caller. If it was started with
 * FROM_WELCOME, it opens the dashboard instead. The presenter is created together with the
 * activity and is told when the activity is destroyed.
 */
package com.pelretra.isiclite.modules.cloud.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.showToast

class LoginActivity : BaseActivity(), LoginContracts.View {

    private var isFromWelcome = false
    /**
     * Built while the activity is constructed, so the presenter holds this view for the activity's
     * whole life.
     */
    private var presenter: LoginContracts.Presenter? = LoginPresenter(this)
    private lateinit var mSharedPreferences: SharedPreferences
    private lateinit var mLoginStatusSharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_login)

        setSupportActionBar(this.findViewById(R.id.toolbarCloudLogin))
        showBackButton()

        // A missing extras bundle or key counts as false, so success then just finishes back to
        // the caller.
        isFromWelcome = intent.extras?.getBoolean("FROM_WELCOME") ?: false


        // Both fields are read when the button is tapped, so the presenter gets whatever text is
        // there at that moment.
        findViewById<Button>(R.id.buttonCreateAccount)!!.setOnClickListener {
            presenter?.onLoginCloudButtonPressed(
                    findViewById<TextInputEditText>(R.id.editTextUser)!!.text.toString(),
                    findViewById<TextInputEditText>(R.id.editTextPassword)!!.text.toString()
            )
        }

        findViewById<TextView>(R.id.textViewTerms)!!.setOnClickListener {
            presenter?.onForgotPasswordButtonPressed()
        }

        mSharedPreferences = getSharedPreferences("NotificationEnabledCameras", Context.MODE_PRIVATE)
        mLoginStatusSharedPreferences = getSharedPreferences("LoginStatus", Context.MODE_PRIVATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow acts like system Back, and the item is still passed to super
        // afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showCloudLoginLoading() {
        // When the loading dialog's callback reports true, the screen leaves as if Back had been
        // pressed.
        showLoadingDialog(true) {
            if (it) {
                onBackPressed()
            }
        }
    }

    override fun showLoginSuccessToast() {
        showToast(R.string.toast_cloud_login_success)
    }

    override fun finishWithResult() {
        // The result is set before branching, so the caller sees RESULT_OK even when the dashboard
        // is opened instead.
        setResult(Activity.RESULT_OK)

        if (isFromWelcome) {
            startDashboardActivity()
        } else {
            finish()
        }
    }

    override fun hideLoadingDialog() {
        dismissLoadingDialog()
    }

    override fun showErrorDialog(errorCode: Int) {
        // errorCode is a string resource id, and getString turns it into the message text.
        val message = getString(errorCode)
        showDialogFragment(
                MessageDialog.newInstance(R.string.error, message),
                "MessageDialog"
        )
    }

    private fun startDashboardActivity() {
        // The welcome flag is cleared before the dashboard starts, so the welcome flow is not
        // offered again.
        DatabaseManager.shouldShowWelcome = false
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }
}
