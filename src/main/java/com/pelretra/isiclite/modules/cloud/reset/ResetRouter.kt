/*
 * Finishes the activity it was given when asked, holding it only until unregister clears the
 * reference, after which finish does nothing.
 */
package com.pelretra.isiclite.modules.cloud.reset

import androidx.appcompat.app.AppCompatActivity

class ResetRouter(private var activity: AppCompatActivity?): ResetContracts.Router {

    //region ROUTER METHODS
    // *************************************************
    // ************** ROUTER METHODS ******************
    // *************************************************
    override fun unregister() {
        activity = null
    }

    override fun finish() {
        activity?.finish()
    }
    //endregion
}
