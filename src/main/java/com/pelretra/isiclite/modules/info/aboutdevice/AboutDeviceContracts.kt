/*
 * Gathers the interfaces of the about-device screen. The presenter asks the interactor for a
 * device by id. The interactor answers through InteractorOutput with the device and a connected
 * flag, and the presenter passes both on to the view.
 */
package com.pelretra.isiclite.modules.info.aboutdevice

import android.content.Intent
import android.os.Bundle

import com.google.zxing.WriterException
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.modules.base.BaseContracts

class AboutDeviceContracts {

    interface View {
        /**
         * receiveDevice and onDeviceLoaded both declare the ZXing WriterException, so code along
         * this path must allow for it.
         */
        @Throws(WriterException::class)
        fun receiveDevice(dahuaDevice: DahuaDevice, connected: Boolean)
        fun showLoading()
    }

    interface Interactor: BaseContracts.Interactor {
        fun getDeviceById(id: String)
    }

    interface InteractorOutput {
        @Throws(WriterException::class)
        fun onDeviceLoaded(device: DahuaDevice, connected: Boolean)
    }

    interface Presenter: BaseContracts.Presenter {
        fun onSaveState(outState: Bundle?)
        fun onRestoreInstanceState(savedInstanceState: Bundle?)
    }

    interface Router: BaseContracts.Router {
        fun closeActivity()
    }
}
