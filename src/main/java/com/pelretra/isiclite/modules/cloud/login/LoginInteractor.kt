/*
 * Logs in to the cloud in two chained steps: first it checks that the account exists, then it
 * stores the credentials and fetches the video devices and then the bookmarks. Every result
 * reaches the output on the main thread, and unregister clears the output so later results are
 * dropped. After a successful sync it starts a snapshot fetch for each known video device and does
 * not wait for them.
 */
package com.pelretra.isiclite.modules.cloud.login

import android.util.Log

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.cloud.CloudManager
import com.pelretra.isiclite.modules.cloud.CloudReturn
import com.pelretra.isiclite.network.repositories.BookmarksRepository
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.UserManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginInteractor(private var output: LoginContracts.InteractorOutput?) : LoginContracts.Interactor {

    private var disposable: Disposable? = null
    private var videoDevicesDisposable: Disposable? = null
    /**
     * Keyed by device localID. Each entry is disposed and removed when that device's snapshot
     * fetch ends, whether it succeeds or fails.
     */
    private var snapshotsDisposable = HashMap<String, Disposable?>()
    private var videoDevicesRepository = VideoDevicesRepository()
    private var bookmarksRepository = BookmarksRepository()

    override fun unregister() {
        output = null
    }

    override fun requestLogin(user: String, password: String) {
        // An empty user or password fails at once with a validation message and makes no network
        // call.
        if (user.isEmpty() || password.isEmpty()) {
            output?.onCloudLoginFailed(R.string.validate_all_fields_filled)
            return
        }
        // Disposing any earlier check means a repeated press leaves only the newest request able
        // to report.
        disposable?.dispose()
        disposable = CloudManager
            .cloudOperations(CloudManager.CloudOperation.CHECK_USER_EXISTS, user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cr: CloudReturn ->
                disposable?.dispose()
                if (cr.success) {
                    syncFromCloud(user, password)
                } else {
                    //Account Error
                    when (cr.status) {
                        // These three statuses give the wrong-account message. Any other failed
                        // status gives the generic request error.
                        CloudReturn.Status.ACCOUNT_DOESNT_EXISTS,
                        CloudReturn.Status.INVALID_USER,
                        CloudReturn.Status.INVALID_PASS -> output?.onCloudLoginFailed(R.string.cloud_error_wrong_account)

                        else -> output?.onCloudLoginFailed(R.string.cloud_error_request)
                    }
                }
            }, { t: Throwable? ->
                disposable?.dispose()
                Log.e("CHECK USER", t?.message ?: "")
                output?.onCloudLoginFailed(R.string.cloud_error_request)
            })

    }

    private fun syncFromCloud(user: String, password: String) {
        // The credentials are set on the app user before the fetches start. The error branch below
        // resets both to null.
        DatabaseManager.itbCloudUsername = user
        UserManager.appUser.cloudUser = user
        UserManager.appUser.cloudPassword = password
        // andThen starts the bookmark fetch only after the video device fetch completes. An error
        // in either fetch goes to the error handler.
        videoDevicesDisposable = videoDevicesRepository.fetchVideoDevices()
            .andThen(bookmarksRepository.fetchBookmarks())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
                videoDevicesDisposable?.dispose()
                // Snapshot fetches are only started here. Success is reported right after, without
                // waiting for them.
                for (device: VideoDeviceModel in VideoManager.getDeviceModels()) {
                    this.getAllSnapshots(device.localID)
                }
                DatabaseManager.accessToken = ""
                DatabaseManager.refreshToken = ""
                DatabaseManager.save()
                output?.onCloudLoginSucceeded()
            }, { t ->
                videoDevicesDisposable?.dispose()
                UserManager.appUser.cloudUser = null
                UserManager.appUser.cloudPassword = null
                val application = IsicApplication.applicationContext()
                when {
                    // A wrong-account failure is recognised by comparing the error message with
                    // the localized string text. Every other error gives the generic request
                    // message.
                    t.message == application.getString(R.string.cloud_error_wrong_account) -> {
                        output?.onCloudLoginFailed(R.string.cloud_error_wrong_account)
                    }
                    else -> {
                        output?.onCloudLoginFailed(R.string.cloud_error_request)
                    }
                }
            })
    }

    private fun getAllSnapshots(deviceId: String) {
        val device = VideoManager.getDevice(deviceId)
        // If the device id is unknown, the safe-call chain yields null, and null is stored under
        // that id.
        val disposable = device
            ?.channelOperations(channelIndex = null, operation = ChannelOperation.ALL_SNAPSHOTS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Log.d("ALL SNAPSHOTS", "OK")
                this.snapshotsDisposable[deviceId]?.dispose()
                this.snapshotsDisposable.remove(deviceId)
            }, {
                Log.e("ALL SNAPSHOTS", "ERROR")
                this.snapshotsDisposable[deviceId]?.dispose()
                this.snapshotsDisposable.remove(deviceId)
            })
        // The entry is written after subscribe returns. The callbacks are delivered later on the
        // main thread and then remove it.
        this.snapshotsDisposable[deviceId] = disposable
    }
}
