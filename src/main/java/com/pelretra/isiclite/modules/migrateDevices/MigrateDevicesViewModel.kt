package com.pelretra.isiclite.modules.migrateDevices

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.network.repositories.BookmarksRepository
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.user.UserManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * ViewModel for handling the migration of device data to a cloud account.
 *
 * This class manages the asynchronous process of fetching video devices and bookmarks
 * with the given cloud credentials, and exposes LiveData to observe the
 * state of the operation (loading, success, error, pending sync).
 *
 * @property videoDevicesRepository Repository for fetching video device information.
 * @property bookmarksRepository Repository for fetching bookmark information.
 * @property loadingLiveData LiveData to observe the loading state, emitting `true` when the operation starts
 *                           and `false` when it concludes.
 * @property successLiveData LiveData to signal the successful completion of the migration.
 * @property errorLiveData LiveData to emit an error message if the migration fails.
 * @property pendingSyncLiveData LiveData to signal that a synchronization operation must complete before migration can begin.
 */
class MigrateDevicesViewModel : ViewModel() {

    /**
     * Subscription of the running fetch operation.
     */
    private var disposable: Disposable? = null

    /**
     * Services for data retrieval.
     */
    private val videoDevicesRepository: VideoDevicesRepository by lazy { VideoDevicesRepository() }
    /**
     * Repositories are created lazily on first fetch, so a pending-sync refusal never builds them.
     */
    private val bookmarksRepository: BookmarksRepository by lazy { BookmarksRepository() }

    /**
     * LiveData for observing the various states of the migration process.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val successLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String>()
    val pendingSyncLiveData = MutableLiveData<Boolean>()

    /**
     * Initiates the migration process or handles a pending synchronization state.
     * It first checks for any pending synchronization tasks in the SyncManager.
     * If sync is pending, it updates the `pendingSyncLiveData` to signal the UI.
     * Otherwise, it proceeds to fetch the device data.
     *
     * @param username The username for the Pelretra cloud account.
     * @param password The password for the Pelretra cloud account.
     */
    fun handleMigration(username: String, password: String) {
        // Sync is checked at each press rather than once at startup, so a sync that finishes while
        // the screen is open lets the next press go through.
        if (SyncManager.isPendingSync) {
            pendingSyncLiveData.value = true
        } else {
            fetchData(username, password)
        }
    }

    /**
     * Fetches video devices and bookmarks from the cloud using the provided credentials.
     *
     * This method sets the cloud user and password, then fetches video devices
     * followed by bookmarks. It handles the success and error states of the
     * network requests, updating the corresponding LiveData and cleaning up credentials afterward.
     *
     * @param username The username for the cloud account.
     * @param password The password for the cloud account.
     */
    private fun fetchData(username: String, password: String) {
        loadingLiveData.value = true

        // The repositories read the credentials from the shared app user, so they must be set
        // before the chain is subscribed and cleared on both outcomes.
        UserManager.appUser.cloudUser = username
        UserManager.appUser.cloudPassword = password

        // Use andThen for sequential execution
        disposable = videoDevicesRepository.fetchVideoDevices()
            .andThen(bookmarksRepository.fetchBookmarks())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The stream has already terminated here, so disposing only drops the stored
                // reference; the next call overwrites disposable either way.
                disposable?.dispose()

                // Credentials are cleared before the state LiveData changes, so observers reacting
                // to success never see them still set.
                UserManager.appUser.cloudUser = null
                UserManager.appUser.cloudPassword = null

                loadingLiveData.value = false
                successLiveData.value = true
            }, {
                Timber.e(it)
                disposable?.dispose()

                // Clearing on failure too keeps a wrong password from lingering in the app user
                // for later requests.
                UserManager.appUser.cloudUser = null
                UserManager.appUser.cloudPassword = null

                loadingLiveData.value = false
                // localizedMessage can be null; the error's own text stands in so the observer
                // always gets a String.
                errorLiveData.value = it.localizedMessage ?: it.toString()
            })
    }
}
