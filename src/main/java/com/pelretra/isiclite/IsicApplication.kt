package com.pelretra.isiclite

import android.app.Application
import android.content.Context
import android.util.TimingLogger
import com.google.firebase.FirebaseApp
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import timber.log.Timber

/**
 * The application object: keeps the context that singletons and repositories reach through
 * [applicationContext], and starts what every screen needs before the first one opens.
 */
class IsicApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
        // Firebase from the values in the resources, before any screen reports an error or an event
        FirebaseApp.initializeApp(this)
        FirebaseHelper.init(this)
        // The device registry mirrors the database from the start, so every screen finds the devices.
        // One observer per process: the registry and the database outlive this object where a
        // process creates more than one application (Robolectric does, once per test).
        if (!registryObserved) {
            VideoManager.setupDatabaseObserver()
            registryObserved = true
        }
    }

    companion object {
        private lateinit var instance: IsicApplication
        private var registryObserved = false

        /** Split timings of the device connection, logged while a connection is measured. */
        var timings: TimingLogger? = null

        fun applicationContext(): Context = instance.applicationContext
    }
}
