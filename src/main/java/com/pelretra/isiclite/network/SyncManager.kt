/*
 * Keeps the account sync state in private preferences and tells observers when it changes. Every
 * write goes through updateSyncFlags, which stores all four flags in one edit and then emits the
 * resulting (canSync, isPendingSync) pair. syncDone is the call to make after a full sync.
 * observePendingSync starts from the stored state and then follows those emissions.
 */
package com.pelretra.isiclite.network

import android.content.Context
import android.content.SharedPreferences
import com.pelretra.isiclite.IsicApplication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * What has to be synced with the Pelretra account. Local edits that did not reach the account and
 * remote changes (capabilities, pushes) raise the needs-sync flags, which a full sync clears; while
 * canSync is false, writes are only kept locally. The flags are kept in preferences so pending
 * changes survive a restart.
 */
object SyncManager {

    private const val PREFERENCES = "SYNC_PREFERENCES"
    private const val CAN_SYNC = "CAN_SYNC"
    private const val NEEDS_SYNC_CHANNELS = "NEEDS_SYNC_CHANNELS"
    private const val NEEDS_SYNC_BOOKMARKS = "NEEDS_SYNC_BOOKMARKS"
    private const val NEEDS_SYNC_SETTINGS = "NEEDS_SYNC_SETTINGS"

    /**
     * Carries (canSync, isPendingSync) after each update. A PublishSubject keeps no value, which
     * is why observePendingSync puts the stored state first.
     */
    private val changes = PublishSubject.create<Pair<Boolean, Boolean>>()

    /**
     * Fetched again from the application context on each access; it is not cached.
     */
    private val preferences: SharedPreferences
        get() = IsicApplication.applicationContext()
            .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Defaults to true, so on a fresh install syncing is allowed until something turns it off.
     */
    val canSync: Boolean get() = preferences.getBoolean(CAN_SYNC, true)

    val shouldFetchVideoDevices: Boolean get() = preferences.getBoolean(NEEDS_SYNC_CHANNELS, false)

    val shouldFetchBookmarks: Boolean get() = preferences.getBoolean(NEEDS_SYNC_BOOKMARKS, false)

    private val shouldFetchUserSettings: Boolean
        get() = preferences.getBoolean(NEEDS_SYNC_SETTINGS, false)

    /**
     * True as soon as any one of the three needs-sync flags is set.
     */
    val isPendingSync: Boolean
        get() = shouldFetchVideoDevices || shouldFetchBookmarks || shouldFetchUserSettings

    /**
     * Each flag given is set to that value; an omitted one stays as it is.
     */
    @Synchronized
    fun updateSyncFlags(
        needsSyncChannels: Boolean = shouldFetchVideoDevices,
        needsSyncBookmarks: Boolean = shouldFetchBookmarks,
        needsSyncSettings: Boolean = shouldFetchUserSettings,
        canSync: Boolean = this.canSync
    ) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so isPendingSync on the next line already sees the new values.
        preferences.edit()
            .putBoolean(NEEDS_SYNC_CHANNELS, needsSyncChannels)
            .putBoolean(NEEDS_SYNC_BOOKMARKS, needsSyncBookmarks)
            .putBoolean(NEEDS_SYNC_SETTINGS, needsSyncSettings)
            .putBoolean(CAN_SYNC, canSync)
            .apply()
        changes.onNext(canSync to isPendingSync)
    }

    /**
     * Clears every needs-sync flag and allows syncing again, which emits (true, false).
     */
    fun syncDone() {
        updateSyncFlags(
            needsSyncChannels = false,
            needsSyncBookmarks = false,
            needsSyncSettings = false,
            canSync = true
        )
    }

    /**
     * Calls back on the main thread with (canSync, isPendingSync), first with the current state.
     */
    fun observePendingSync(onChange: (Pair<Boolean, Boolean>) -> Unit): Disposable =
        changes.startWithItem(canSync to isPendingSync)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onChange)
}
