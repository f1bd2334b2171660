/*
 * Checks that SyncManager.updateSyncFlags changes only the flags it is given, that each call and
 * syncDone send one pair to observers, and that syncDone allows syncing again.
 */
package com.pelretra.isiclite.network

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncManagerTest {

    @Test
    fun omittedFlagsKeepTheirValueAndObserversSeeEveryChange() {
        // Observers are called through the main-thread scheduler, so running it in place delivers
        // each pair before the next call.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val seen = mutableListOf<Pair<Boolean, Boolean>>()
        // The list holds only pairs sent after this subscription: four calls give four entries.
        val disposable = SyncManager.observePendingSync { seen.add(it) }

        SyncManager.updateSyncFlags(needsSyncChannels = true)
        SyncManager.updateSyncFlags(needsSyncBookmarks = false)
        // canSync is set to false here, and the assertion below expects syncDone to leave it true.
        SyncManager.updateSyncFlags(canSync = false)
        SyncManager.syncDone()
        disposable.dispose()
        // Reset before the assertions, so a failing assertion cannot leave the hook set for other
        // classes.
        RxAndroidPlugins.reset()

        assertTrue(SyncManager.canSync)
        // Entries are in call order: channels set, bookmarks cleared, syncing stopped, then
        // syncDone.
        assertEquals(listOf(true to false, true to true, false to true, true to false), seen)
    }
}
