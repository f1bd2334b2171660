/*
 * Keeps the registration activity only so that unregister can drop the reference during teardown.
 */
package com.pelretra.isiclite.modules.cloud.register

import androidx.appcompat.app.AppCompatActivity

class RegisterRouter(private var activity: AppCompatActivity?) : RegisterContracts.Router {

    override fun unregister() {
        activity = null
    }
}
