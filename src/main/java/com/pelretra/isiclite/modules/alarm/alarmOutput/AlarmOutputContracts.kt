/*
 * Groups the interfaces that link the alarm output screen with its presenter, interactor and
 * router. Interactor methods return nothing; their results come back as InteractorOutput
 * callbacks, whose load and failure cases pair with the View methods.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutput

import android.os.Bundle

import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.AlarmOutput
import com.pelretra.isiclite.modules.base.BaseContracts

class AlarmOutputContracts  {
    interface View{
        fun showLoading()
        fun hideLoadingDialog()
        fun receiveDevice(device: DahuaDevice?)
        fun showDeviceLoadFail()
        fun showOutputsLoadFail()
        fun receiveOutputs(outputs: ArrayList<AlarmOutput>)
        fun showActivateOutputFail()
    }
    interface Presenter: BaseContracts.Presenter{
        /**
         * Takes the row index and the state 1 or 0 that the adapter set on the output.
         */
        fun onSendOutputCommand(outputIndex: Int, state: Int)
        fun onSaveState(outState: Bundle?)
        fun onRestoreInstanceState(savedInstanceState: Bundle?)
        /**
         * The activity passes true in onResume and false in onStop.
         */
        fun updateViewVariable(value: Boolean)
    }
    interface Interactor: BaseContracts.Interactor{
        fun getDeviceById(id: String?)
        fun getOutputs(device: DahuaDevice?)
        /**
         * Unlike getOutputs this needs a non-null device, so one must be loaded first.
         */
        fun sendOutputCommand(device: DahuaDevice, outputIndex: Int, state: Int)
    }
    interface InteractorOutput{
        fun onDeviceLoadFail()
        fun onDeviceLoaded(device: DahuaDevice?)
        fun onOutputsLoadedFail()
        fun onOutputsLoaded(outputs: ArrayList<AlarmOutput>)
        fun onActivateProgress(state: Int)
        fun onActivateOutputSuccess(state: Int)
        fun onActivateOutputFail()
    }
    interface Router: BaseContracts.Router{
        fun closeActivity()
    }

}
