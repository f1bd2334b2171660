package com.pelretra.isiclite.modules.cloud.login

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.pelretra.isiclite.modules.cloud.reset.ResetActivity

class LoginRouter(private var activity: AppCompatActivity?) : LoginContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun goToResetPasswordScreen() {
        // After unregister the activity is null; the early return below then skips the start.
        val intent = Intent(activity ?: return, ResetActivity::class.java)
        activity?.startActivity(intent)
    }
}
