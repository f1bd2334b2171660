/*
 * Looks up a device by id in VideoManager and runs a CONNECT channel operation on an io thread. It
 * then hands the device and the connection result to the output on the main thread.
 */
package com.pelretra.isiclite.modules.info.aboutdevice

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AboutDeviceInteractor(private var output: AboutDeviceContracts.InteractorOutput?): AboutDeviceContracts.Interactor {
    var connectDisposable: Disposable? = null

    override fun getDeviceById(id: String) {
        val device = VideoManager.getDevice(id)

        // Disposing the earlier subscription first means only the most recent request can reach
        // the output.
        connectDisposable?.dispose()
        // If no device matches the id, nothing is subscribed and the output is never called.
        connectDisposable = device?.channelOperations(null, DahuaDevice.ChannelOperation.CONNECT)?.run {
            device.let {
                subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ isConnected ->
                            connectDisposable?.dispose()
                            // A null result counts as not connected. This code can only set the
                            // new-version flag, never clear it.
                            if(!it.videoDevice.isAlreadyConnectedNewVersion() && isConnected == true) {
                                it.videoDevice.setAlreadyConnectedNewVersion(true)
                            }

                            output?.onDeviceLoaded(it, isConnected == true)
                        },{ _ ->
                            connectDisposable?.dispose()
                            // A failed connect is reported as a loaded but unconnected device
                            // instead of being passed on as an error.
                            output?.onDeviceLoaded(it, false)
                        })
            }
        }
    }

    /**
     * Once the output is dropped, any result that arrives later is ignored.
     */
    override fun unregister() {
        output = null
    }
}
