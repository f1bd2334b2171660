/*
 * Resolves a conflict between remote and local video devices and bookmarks, and reports progress
 * through three LiveData flags. resolveDataConflict runs the device sync and then the bookmark
 * sync on the io scheduler and delivers the outcome on the main thread. On success it tells
 * SyncManager the sync is done before setting conflictSolvedLiveData; on failure it sets
 * conflictErrorLiveData and logs the error.
 */
package com.pelretra.isiclite.modules.onboardingPelretraAccount

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.devices.video.dahua.models.DataConflictInfo
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.network.repositories.BookmarksRepository
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class DataConflictViewModel : ViewModel() {
    private var disposable: Disposable? = null

    private val videoDevicesRepository = VideoDevicesRepository()
    private val bookmarksRepository = BookmarksRepository()

    val solvingConflictLiveData = MutableLiveData<Boolean>()
    val conflictSolvedLiveData = MutableLiveData<Boolean>()
    val conflictErrorLiveData = MutableLiveData<Boolean>()

    fun resolveDataConflict(dataConflictInfo: DataConflictInfo, useRemoteData: Boolean) {
        // Only keeping local data raises the solving flag; with useRemoteData true, observers get
        // no solving signal.
        if (!useRemoteData) solvingConflictLiveData.value = true

        // Because of andThen, the bookmark sync starts only after the device sync completes; a
        // device sync error skips the bookmarks and goes straight to the error callback.
        disposable =
            videoDevicesRepository.syncConflictedVideoDevices(
                useRemoteData,
                dataConflictInfo.remoteDevices,
                dataConflictInfo.localDevices
            ).andThen(
                bookmarksRepository.syncConflictedBookmarks(
                    useRemoteData,
                    dataConflictInfo.remoteBookmarks,
                    dataConflictInfo.localBookmarks
                )
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each call overwrites the field, so the subscription is released here once it
                    // finishes.
                    disposable?.dispose()
                    SyncManager.syncDone()
                    conflictSolvedLiveData.value = true
                }, {
                    disposable?.dispose()
                    conflictErrorLiveData.value = true
                    Timber.e(it)
                })
    }
}
