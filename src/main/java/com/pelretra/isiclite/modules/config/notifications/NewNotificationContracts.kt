/*
 * Groups the interfaces of the notification settings screen. The presenter asks the interactor for
 * a device by id and then for its multibox and local alarm flags. The interactor answers through
 * InteractorOutput, and the presenter relays each answer to the View. Presenter, Interactor and
 * Router extend the base contracts, which supply lifecycle and unregister hooks.
 */
package com.pelretra.isiclite.modules.config.notifications

import android.content.Intent
import android.os.Bundle

import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.modules.base.BaseContracts

class NewNotificationContracts {

    interface View {
        fun receiveLocalAlarm(hasLocalAlarm: Boolean)
        fun receiveDevice(device: DahuaDevice)
        fun receiveMultibox(hasMultibox: Boolean)
        fun hideLoadingDialog()
        fun showLoading()
        fun showDeviceLoadFail()
    }

    interface Presenter : BaseContracts.Presenter {
        fun onSaveState(outState: Bundle?)
        fun onRequestMultibox()
        fun onRequestLocalAlarm()
        fun onRestoreInstanceState(savedInstanceState: Bundle?)
    }

    interface Interactor : BaseContracts.Interactor {
        /**
         * The id may be null; NewNotificationInteractor reports that case through
         * onDeviceLoadedFail.
         */
        fun getDeviceById(id: String?)
        fun getMultibox(device: DahuaDevice?)
        fun getLocalAlarm(device: DahuaDevice?)
    }

    interface InteractorOutput {
        fun onLocalAlarmLoaded(hasLocalAlarm: Boolean)
        fun onDeviceLoaded(device: DahuaDevice?)
        fun onMultiboxLoaded(hasMultibox: Boolean)
        fun onDeviceLoadedFail()
    }

    interface Router : BaseContracts.Router {
        fun closeActivity()
    }
}
