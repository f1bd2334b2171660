/*
 * Closes the about-device activity on request. After unregister, closeActivity does nothing.
 */
package com.pelretra.isiclite.modules.info.aboutdevice

import androidx.appcompat.app.AppCompatActivity

class AboutDeviceRouter(private var activity: AppCompatActivity?): AboutDeviceContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun closeActivity() {
        activity?.finish()
    }
}
