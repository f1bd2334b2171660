/*
 * Closes the screen by finishing the activity it was given; after unregister, or when it was given
 * null, closing does nothing.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutputConfiguration

import androidx.appcompat.app.AppCompatActivity

class MultiboxOutputConfigurationRouter(activity: AppCompatActivity?) : MultiboxOutputConfigurationContracts.Router {
    private var activity: AppCompatActivity? = activity

    override fun closeActivity() {
        activity?.finish()
    }

    override fun unregister() {
        activity = null
    }
}
