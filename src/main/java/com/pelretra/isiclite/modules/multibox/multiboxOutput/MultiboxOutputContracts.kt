/*
 * Declares the contracts for the multibox output screen. The presenter asks the Interactor to load
 * a device and its outputs, or to send an output command. The Interactor answers through
 * InteractorOutput, and the presenter turns those answers into View calls. The Router only closes
 * the screen. Each load and each command reported back has both a success and a failure callback.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import android.content.Intent
import android.os.Bundle

import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.Multibox
import com.pelretra.isiclite.modules.base.BaseContracts

class MultiboxOutputContracts {

    interface View {
        fun showLoading()
        fun hideLoadingDialog()

        /**
         * The list is nullable here, but the presenter in this package only ever passes a non-null
         * list.
         */
        fun receiveOutputs(outputs: ArrayList<Multibox>?)
        fun receiveDevice(device: DahuaDevice)

        fun showDeviceLoadFail()
        fun showOutputsLoadFail()

        fun showActivateOutputFail()
    }

    interface Interactor : BaseContracts.Interactor {
        fun getOutputs(device: DahuaDevice?)
        fun getDeviceById(id: String?)
        fun sendOutputCommand(device: DahuaDevice, outputIndex: Int, state: Int, multiboxIndex: Int)
    }

    interface Presenter : BaseContracts.Presenter {
        fun onRestoreInstanceState(savedInstanceState: Bundle?)
        fun onSaveState(outState: Bundle?)
        fun onSendOutputCommand(outputIndex: Int, state: Int, multiboxIndex: Int)
        /**
         * Setting this to false makes the presenter skip most of the view updates that come from
         * interactor callbacks.
         */
        fun updateViewVariable(value: Boolean)
    }

     interface InteractorOutput {
        fun onDeviceLoaded(device: DahuaDevice?)
        fun onOutputsLoaded(multiboxes: ArrayList<Multibox>)
        fun onOutputsLoadedFail()
        fun onDeviceLoadFail()

        /**
         * Called before the command is issued, and carries the requested state.
         */
        fun onActivateProgress(state: Int)
        fun onActivateOutputSuccess(state: Int)
        fun onActivateOutputFail()
    }

     interface Router : BaseContracts.Router {
        fun closeActivity()
    }
}
