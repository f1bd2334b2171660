/*
 * Holds the notification list and a loading flag for NotificationsListActivity. onCreate attaches
 * the repository's notifications as a source and maps each item to NotificationModel. Deletions
 * run on an RxJava IO thread, and the loading flag is cleared on the main thread when they finish.
 */
package com.pelretra.isiclite.modules.config.notifications

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.devices.video.dahua.models.dto.toNotificationModel
import com.pelretra.isiclite.devices.video.dahua.models.model.NotificationModel
import com.pelretra.isiclite.network.repositories.NotificationsRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class NotificationsListViewModel : ViewModel() {

    var loadingLiveData = MutableLiveData<Boolean>()
    val devicesListLiveData = MediatorLiveData<List<NotificationModel>>()

    private var disposable: Disposable? = null
    private val notificationsRepository =
        NotificationsRepository()

    fun onCreate() {
        // Stays true until the repository source first emits.
        loadingLiveData.value = true
        val data = notificationsRepository.fetchNotifications()
        devicesListLiveData.addSource(data) {
            // Runs on every emission of the source, so later repository updates replace the whole
            // list and clear the loading flag again.
            devicesListLiveData.value = it.map { notification -> notification.toNotificationModel() }
            loadingLiveData.value = false
        }
    }

    fun onRemoveNotifications(notification: NotificationModel?) {
        loadingLiveData.value = true
        // Cancels a deletion still in progress, so at most one delete subscription is active.
        disposable?.dispose()
        val observable = notificationsRepository.deleteNotifications(notification)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Success and error are handled the same way: the flag is cleared and no error is shown.
        disposable = observable.subscribe({
            disposable?.dispose()
            loadingLiveData.value = false
        }, {
            disposable?.dispose()
            loadingLiveData.value = false
        })
    }
}
