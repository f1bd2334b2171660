/*
 * Process-wide holder of the current User; both members lock this object while reading or
 * replacing its data.
 */
package com.pelretra.isiclite.user

object UserManager {
    var appUser = User()
    fun setDeviceModels() {
        synchronized(this) {
            appUser.devices = arrayListOf()
        }
    }

    fun isConnectedToCloud() = synchronized(this) {
        appUser.cloudPassword != null && appUser.cloudUser != null
    }
}
