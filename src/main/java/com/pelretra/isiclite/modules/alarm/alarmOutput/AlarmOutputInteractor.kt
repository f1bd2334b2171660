/*
 * Connects to a Dahua device looked up by id, reads its alarm output states and sends output
 * commands, reporting each outcome to the interactor output. Every device call runs a channel
 * operation on the io scheduler and delivers its result on the Android main thread. Each kind of
 * operation keeps its own disposable. That disposable is disposed before a new call of the same
 * kind and again inside the call's own callbacks, so at most one request per kind stays
 * subscribed. After unregister clears the output, results still arrive but reach no one.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutput

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AlarmOutputInteractor(private var output: AlarmOutputContracts.InteractorOutput?) : AlarmOutputContracts.Interactor {
    /**
     * Set by getDeviceById; the presenter receives it through onDeviceLoaded.
     */
    var device: DahuaDevice? = null

    var connectDisposable: Disposable? = null
    var stateDisposable: Disposable? = null
    var commandDisposable: Disposable? = null

    override fun getDeviceById(id: String?) {
        if (id != null) {
            device = VideoManager.getDevice(id)

            connectDisposable?.dispose()
            // An unknown id leaves device null and is reported as a load failure.
            if (device == null) {
                output?.onDeviceLoadFail()
                return
            }
            connectDisposable = device?.channelOperations(
                    operation = DahuaDevice.ChannelOperation.CONNECT
            )
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                            {
                                connectDisposable?.dispose()
                                // Only an explicit true counts as connected; false or any other
                                // value reports a load failure.
                                if (it == true) output?.onDeviceLoaded(device)
                                else output?.onDeviceLoadFail()
                            },
                            {
                                connectDisposable?.dispose()
                                output?.onDeviceLoadFail()
                            }
                    )
        } else {
            output?.onDeviceLoadFail()
        }
    }

    override fun unregister() {
        // Later callbacks then reach nothing, since every report goes through the nullable output.
        output = null
    }

    override fun getOutputs(device: DahuaDevice?) {
        if (device != null) {
            stateDisposable?.dispose()
            stateDisposable = device.channelOperations(operation = DahuaDevice.ChannelOperation.ALARM_OUTPUT_STATE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                stateDisposable?.dispose()
                                // The emitted value is ignored; the outputs are read from the
                                // device's video model after the state query completes.
                                output?.onOutputsLoaded(device.videoDevice.alarmOutputs)
                            },
                            {
                                stateDisposable?.dispose()
                                output?.onOutputsLoadedFail()
                            }
                    )
        } else {
            output?.onOutputsLoadedFail()
        }
    }

    override fun sendOutputCommand(device: DahuaDevice, outputIndex: Int, state: Int) {
        // Progress is reported before the command is sent, and the requested state is passed
        // through to the success callback.
        output?.onActivateProgress(state)

        commandDisposable?.dispose()
        commandDisposable = device.channelOperations(
                operation = DahuaDevice.ChannelOperation.ALARM_OUTPUT_COMMAND,
                operationInt_1 = outputIndex,
                operationInt_2 = state
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            commandDisposable?.dispose()
                            // A non-Boolean result ends here without any success or failure
                            // callback.
                            if (it !is Boolean) return@subscribe
                            if (it == true) output?.onActivateOutputSuccess(state)
                            else output?.onActivateOutputFail()
                        },
                        {
                            commandDisposable?.dispose()
                            output?.onActivateOutputFail()
                        }
                )
    }
}
