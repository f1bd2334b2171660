/*
 * Keeps the activity reference until unregister clears it.
 */
package com.pelretra.isiclite.modules.cloud.edit

import androidx.appcompat.app.AppCompatActivity

class EditRouter(private var activity: AppCompatActivity?) : EditContracts.Router {

    override fun unregister() {
        activity = null
    }
}
