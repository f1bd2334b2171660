/*
 * Runs the two-step migration on the io scheduler and reports the results on the main thread
 * through three LiveData fields. The video devices fetch runs first and the bookmarks fetch
 * second. A device sync conflict does not stop the run. Its device lists go into the bookmarks
 * step, so one DataConflictInfo can hold both device and bookmark conflicts. Any other failure
 * ends the run through migrationErrorLiveData. A separate fire-and-forget call sends a log once
 * the fragment reaches the done state.
 */
package com.pelretra.isiclite.modules.onboardingPelretraAccount.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.devices.video.dahua.models.DataConflictInfo
import com.pelretra.isiclite.network.repositories.BookmarksRepository
import com.pelretra.isiclite.network.repositories.ElasticSearchRepository
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.utils.BookmarksSyncException
import com.pelretra.isiclite.utils.VideoDevicesSyncException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class AccountMigrationOnboardingViewModel : ViewModel() {

    /**
     * Shared by both steps: migrateBookmarks assigns the bookmarks subscription to it, replacing
     * the device subscription.
     */
    private var disposable: Disposable? = null
    private var elasticSearchDisposable: Disposable? = null
    private var progressDisposable: Disposable? = null

    /**
     * Repositories are created lazily on first use, so building the view model makes no network
     * objects.
     */
    private val videoDevicesRepository: VideoDevicesRepository by lazy {
        VideoDevicesRepository()
    }

    private val bookmarksRepository: BookmarksRepository by lazy {
        BookmarksRepository()
    }

    private val elasticSearchRepository: ElasticSearchRepository by lazy {
        ElasticSearchRepository()
    }

    /**
     * Setting .value requires the main thread, which observeOn(mainThread) ensures in every
     * callback that writes these fields.
     */
    val dataConflictInfoLiveData: MutableLiveData<DataConflictInfo> = MutableLiveData()
    val migrationStateLiveData: MutableLiveData<DataMigrationState> = MutableLiveData()
    val migrationErrorLiveData: MutableLiveData<Throwable> = MutableLiveData()

    fun migrateDevices() {
        val fetchVideoDevicesCompletable = videoDevicesRepository.fetchVideoDevices()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable = fetchVideoDevicesCompletable.subscribe(
            {
                disposable?.dispose()
                progressDisposable?.dispose()
                // The devices step succeeded, so the bookmarks step gets a fresh
                // DataConflictInfo() from the default argument.
                migrateBookmarks()
            },
            { throwable ->
                disposable?.dispose()
                progressDisposable?.dispose()
                // A VideoDevicesSyncException carries the remote and local device lists. The
                // migration goes on to bookmarks with them instead of stopping.
                if (throwable is VideoDevicesSyncException) {
                    migrateBookmarks(
                        DataConflictInfo(
                            remoteDevices = throwable.remoteDevices,
                            localDevices = throwable.localDevices
                        )
                    )
                } else {
                    Timber.e(throwable)
                    migrationErrorLiveData.value = throwable
                }
            }
        )
    }

    private fun migrateBookmarks(dataConflictInfo: DataConflictInfo = DataConflictInfo()) {
        // The state is set before the fetch starts, so the fragment shows the bookmark warning
        // while the request runs.
        migrationStateLiveData.value = DataMigrationState.BOOKMARK_MIGRATION

        val fetchBookmarksCompletable = bookmarksRepository.fetchBookmarks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable = fetchBookmarksCompletable.subscribe(
            {
                disposable?.dispose()
                // Even when bookmarks sync cleanly, a device conflict from the first step must
                // still be reported before the done state.
                handleSuccessOrConflict(dataConflictInfo)
            },
            { throwable ->
                disposable?.dispose()
                if (throwable is BookmarksSyncException) {
                    // apply changes the same object that carries the device lists. For example, a
                    // device conflict followed by a bookmark conflict gives one DataConflictInfo
                    // with all four lists.
                    dataConflictInfoLiveData.value = dataConflictInfo.apply {
                        remoteBookmarks = throwable.remoteBookmarks
                        localBookmarks = throwable.localBookmarks
                    }
                } else {
                    Timber.e(throwable)
                    migrationErrorLiveData.value = throwable
                }
            }
        )
    }

    private fun handleSuccessOrConflict(dataConflictInfo: DataConflictInfo) {
        // Either the conflict or the done state is emitted, never both, so the fragment only
        // completes when hasConflict is false.
        if (dataConflictInfo.hasConflict) {
            dataConflictInfoLiveData.value = dataConflictInfo
        } else {
            migrationStateLiveData.value = DataMigrationState.MIGRATION_DONE
        }
    }

    /**
     * The outcome is not reported to the UI. Both callbacks only dispose the subscription, so a
     * failed log send has no visible effect.
     */
    fun sendLogToElasticSearch(isFromItbCloud: Boolean) {
        val sendElasticSearchLogCompletable = elasticSearchRepository.sendElasticSearchLog(isFromItbCloud)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        elasticSearchDisposable = sendElasticSearchLogCompletable.subscribe(
            {
                elasticSearchDisposable?.dispose()
            },
            {
                elasticSearchDisposable?.dispose()
            }
        )
    }
}
