/*
 * Closes the multibox output screen by finishing its activity; after unregister, closing does
 * nothing.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import androidx.appcompat.app.AppCompatActivity

internal class MultiboxOutputRouter(private var activity: AppCompatActivity?) : MultiboxOutputContracts.Router {
    override fun closeActivity() {
        activity?.finish()
    }

    override fun unregister() {
        activity = null
    }
}
