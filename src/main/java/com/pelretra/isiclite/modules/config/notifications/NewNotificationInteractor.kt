/*
 * Looks up a device in VideoManager by id, runs a CONNECT channel operation on an IO thread, and
 * reports the outcome on the main thread through output. The multibox and local alarm flags are
 * read synchronously from the device's videoDevice. connectDisposable holds the pending
 * subscription, so a new lookup or unregister cancels it.
 */
package com.pelretra.isiclite.modules.config.notifications

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewNotificationInteractor(private var output: NewNotificationContracts.InteractorOutput?)
    : NewNotificationContracts.Interactor {

    var connectDisposable: Disposable? = null
    var device: DahuaDevice? = null

    override fun getDeviceById(id: String?) {
        if (id != null) {
            device = VideoManager.getDevice(id)

            // Cancels any earlier connect before a new one starts, so only the latest lookup can
            // report its result.
            connectDisposable?.dispose()
            if (device == null) {
                output?.onDeviceLoadedFail()
                return
            }
            // Only the operation is given; every other parameter keeps its default
            connectDisposable = device
                ?.channelOperations(operation = DahuaDevice.ChannelOperation.CONNECT)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    t -> run {
                    connectDisposable?.dispose()
                    // A null or false result counts as failure; only true reports the device.
                    if (t == true) {
                        output?.onDeviceLoaded(device)
                    } else {
                        output?.onDeviceLoadedFail()
                    }
                    }
                    }, {
                        t -> run {
                    connectDisposable?.dispose()
                    output?.onDeviceLoadedFail()
                    }
                    })
        } else {
            output?.onDeviceLoadedFail()
        }
    }

    override fun getMultibox(device: DahuaDevice?) {
        // A null device or a null videoDevice gives false, as does a null flag.
        output?.onMultiboxLoaded(device?.videoDevice?.hasMultibox == true)
    }

    override fun getLocalAlarm(device: DahuaDevice?) {
        output?.onLocalAlarmLoaded(device?.videoDevice?.hasLocalAlarm == true)
    }

    /**
     * Disposes the pending connect and clears output, so nothing is reported after this.
     */
    override fun unregister() {
        connectDisposable?.dispose()
        output = null
    }
}
