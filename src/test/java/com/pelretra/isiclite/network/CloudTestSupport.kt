/*
 * Prepares every repository test against the shared CloudStandIn server. setUp must run before
 * signIn, because signIn needs the database, the android id and the server it returns. tearDown
 * undoes the scheduler hook that setUp installs. failureOf and item are small helpers the test
 * classes use to capture the error a call ends with and to build JSON items for the server.
 */
package com.pelretra.isiclite.network

import com.google.gson.JsonObject
import com.pelretra.isiclite.TestCloud
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.network.repositories.CapabilitiesRepository
import com.pelretra.isiclite.storage.DatabaseManager
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment
import standin.cloud.CloudStandIn

/**
 * Set-up shared by the tests that go through the repositories to the cloud stand-in: the one
 * [TestCloud] server, emptied before each test, with an empty local database. Main-thread hops
 * run in place so blocking waits cannot stall.
 */
internal object CloudTestSupport {

    fun setUp(): CloudStandIn {
        // Replaces the main-thread scheduler for every test in the JVM, so tearDown must undo it.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        DatabaseManager.init(RuntimeEnvironment.getApplication())
        // The server records sessions and logs under this id, and the tests look them up with
        // "test-phone".
        DatabaseManager.androidId = "test-phone"
        // Data tables only: the settings row of local_capabilities is created once with the database.
        AppDatabase().videoDevicesDao().deleteAll()
        AppDatabase().bookmarksDao().deleteAll()
        // This delete returns a Completable, which does nothing until it is subscribed, so
        // blockingAwait is needed here while the two deletes above run at once.
        AppDatabase().notificationsDao().deleteAll().blockingAwait()
        // The server is one object shared by all test classes, so reset clears what earlier tests
        // left on it.
        return TestCloud.server.apply { reset() }
    }

    fun tearDown() {
        // Drops the trampoline hook so later test classes get the normal main-thread scheduler
        // again.
        RxAndroidPlugins.reset()
    }

    /** Signed in to the account as after the browser step and backend login, limits fetched. */
    fun signIn(standIn: CloudStandIn) {
        // The tokens come from the server itself, so the repositories' authenticated calls pass
        // its checks.
        val (access, refresh) = standIn.issueTokens()
        DatabaseManager.accessToken = access
        DatabaseManager.refreshToken = refresh
        DatabaseManager.isLogged = true
        // Blocks until the limits are stored, so tests can read values such as apiMaxPageSize
        // right away.
        CapabilitiesRepository().fetchCapabilities(true).blockingAwait()
    }

    /** The error a blocking call ended with, unwrapped from the RuntimeException Rx adds. */
    fun failureOf(block: () -> Unit): Throwable? = runCatching(block).exceptionOrNull()?.let {
        // Unwraps only an exception whose class is exactly RuntimeException and has a cause.
        // Subclasses and cause-less wrappers are returned unchanged, and a block that completes
        // gives null.
        if (it::class == RuntimeException::class && it.cause != null) it.cause else it
    }

    /**
     * The "id" property is left out when id is null. With item("serial_number", "S1") the result
     * is {"serial_number":"S1"}.
     */
    fun item(key: String, value: String, id: Int? = null) = JsonObject().apply {
        addProperty(key, value)
        if (id != null) addProperty("id", id)
    }
}
