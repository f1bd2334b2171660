/*
 * Runs the device operations behind the multibox output screen with RxJava. Each request calls
 * channelOperations on a DahuaDevice on the io scheduler and reports the outcome on the main
 * thread through InteractorOutput. Loading a device by id connects it, and the caller then asks
 * for the output states. Commands address an output by its device-wide index. Each kind of request
 * keeps its own Disposable, which is disposed before a new request of that kind starts and again
 * once the first result or error arrives.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class MultiboxOutputInteractor(private var output: MultiboxOutputContracts.InteractorOutput?) :
    MultiboxOutputContracts.Interactor {

    /**
     * Holds the last device looked up by getDeviceById. getOutputs and sendOutputCommand take
     * their device as a parameter instead.
     */
    var device: DahuaDevice? = null
    var stateDisposable: Disposable? = null
    var connectDisposable: Disposable? = null
    var commandDisposable: Disposable? = null

    override fun getDeviceById(id: String?) {
        if (id == null) {
            output?.onDeviceLoadFail()
            return
        }

        // An unknown id leaves device null and is reported as a load failure.
        device = VideoManager.getDevice(id)

        // Cancels any connect still running from an earlier call, so only the newest lookup
        // reports back.
        connectDisposable?.dispose()
        if (device == null) {
            output?.onDeviceLoadFail()
            return
        }
        // If channelOperations yields null, nothing is subscribed and output gets no callback at
        // all.
        connectDisposable = device?.channelOperations(
            operation = DahuaDevice.ChannelOperation.CONNECT
        )?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                connectDisposable?.dispose()
                // Any emitted value other than true counts as a failed connect.
                if (it == true) {
                    output?.onDeviceLoaded(device)
                } else {
                    output?.onDeviceLoadFail()
                }
            }, {
                connectDisposable?.dispose()
                output?.onDeviceLoadFail()
            })
    }

    override fun getOutputs(device: DahuaDevice?) {
        if (device == null) {
            output?.onOutputsLoadedFail()
            return
        }
        stateDisposable?.dispose()
        stateDisposable = device.channelOperations(
            operation = DahuaDevice.ChannelOperation.MULTIBOX_OUTPUT_STATE
        )?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            {
                stateDisposable?.dispose()
                // The emitted value is ignored; the list passed on is read from the device after
                // the state operation has emitted.
                output?.onOutputsLoaded(device.videoDevice.multiboxes)
            }, {
                stateDisposable?.dispose()
                output?.onOutputsLoadedFail()
            })
    }

    override fun sendOutputCommand(device: DahuaDevice, outputIndex: Int, state: Int, multiboxIndex: Int) {
        output?.onActivateProgress(state)
        // Example: outputIndex 2 with multiboxIndex 1 is sent as outIndex 8. A new command cancels
        // any earlier one still pending, and the cancelled command reports nothing.
        commandDisposable?.dispose()
        // Each multibox exposes 6 outputs, so the device-wide index is offset by the multibox position
        commandDisposable = device.channelOperations(
            operation = DahuaDevice.ChannelOperation.MULTIBOX_OUTPUT_COMMAND,
            outIndex = outputIndex + (multiboxIndex * 6),
            state = state
        )?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                commandDisposable?.dispose()
                if (it == true) {
                    output?.onActivateOutputSuccess(state)
                } else {
                    output?.onActivateOutputFail()
                }
            }, {
                commandDisposable?.dispose()
                output?.onActivateOutputFail()

            })
    }


    /**
     * Clearing output turns every later callback into a no-op through the safe calls; pending
     * subscriptions are not disposed here.
     */
    override fun unregister() {
        output = null
    }
}
