/*
 * Declares the view, presenter, interactor and router roles of the multibox output configuration
 * screen. A save press goes from Presenter to Interactor, whose results come back through
 * InteractorOutput and become View calls, with Router closing the screen.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutputConfiguration

import android.content.Intent
import android.os.Bundle

import com.pelretra.isiclite.devices.video.dahua.models.MultiboxOutput
import com.pelretra.isiclite.modules.base.BaseContracts

class MultiboxOutputConfigurationContracts {
    interface View {
        fun showLoading()
        fun hideLoadingDialog()
        fun showConfigurationSaved()
        fun showConfigurationNotSaved()
        fun showDeviceLoadFail()
    }

    interface Presenter : BaseContracts.Presenter {
        fun onSaveState(outState: Bundle?)
        fun onRestoreInstanceState(savedInstanceState: Bundle?)
        /**
         * The presenter passes the output and index unchanged to the interactor, together with its
         * stored device id.
         */
        fun onSavePressed(multiboxOutput: MultiboxOutput?, multiboxIndex: Int?)
    }

    interface InteractorOutput {
        fun onSaveProgress()
        fun onSaveSucessfull()
        fun onSaveFail()
        fun onDvrLoadedFail()
    }

    interface Interactor : BaseContracts.Interactor{
        fun saveOutputConfiguration(dvrId: String?, multiboxOutput: MultiboxOutput?, multiboxIndex: Int?)
    }

    interface Router : BaseContracts.Router {
        fun closeActivity()
    }
}
