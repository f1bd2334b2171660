/*
 * Groups the presenter, view, router and interactor interfaces for camera notification
 * configuration, plus an InteractorOutput for results. Presenter methods take the save actions,
 * state saving and restoring, and the received ids. Interactor methods load cam, alarm, general
 * and multibox params by device id, and also subscribe with the local configuration.
 * InteractorOutput reports loads, subscribe progress, success or failure, and device results. View
 * methods show those outcomes.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.os.Bundle

import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.modules.base.BaseContracts

class CamConfigurationContracts {

    interface Presenter: BaseContracts.Presenter {
        fun onSavePressed()
        fun onSaveState(outState: Bundle)
        fun onRestoreInstanceState(savedInstanceState: Bundle)
        fun onSaveGeneralNotificationPressed()
        fun onAndroidIDReceived(android_id: String)
        fun onFirebaseIDReceived(firebaseId: String)
        fun onSaveAlarmPressed()
        fun onSaveMultiboxPressed()
    }

    interface View {
        fun camParamsReceived()
        fun generalNotificationParamsReceived()
        fun alarmParamsReceived()
        fun showLoading()
        fun hideLoadingDialog()
        fun showConfigurationSaved()
        fun showConfigurationNotSaved(errorMessage: String)
        fun showDeviceConnectionError()
        fun showWarningLowStorage(callback: () -> Unit)
        /**
         * These return nothing, so the id can only arrive through another call, such as
         * onFirebaseIDReceived or onAndroidIDReceived.
         */
        fun getFirebaseID()
        fun getAndroidID()
    }

    interface Router: BaseContracts.Router {
        fun closeActivity()
    }

    interface Interactor: BaseContracts.Interactor {
        fun getCamParams(deviceId: String, camerasName: ArrayList<String>, camerasId: ArrayList<String>)
        fun getLocalAlarmParams(deviceId: String)
        fun getGeneralNotificationParams(deviceId: String)
        fun newSubscribeWithLocalGeneralNotificationConfiguration()
        fun newSubscribeWithCamConfiguration()
        fun newSubscribeWithLocalAlarmConfiguration()
        fun getDeviceById(id: String)
        fun updateFirebaseID(firebaseId: String)
        fun updateAndroidId(android_id: String)
        fun getMultiboxParams(deviceId: String)
        fun newSubscribeWithMultiboxConfiguration()
    }

    interface InteractorOutput {
        fun onCamParamsLoaded()
        fun onAlarmParamsLoaded()
        fun onGeneralNotificationParamsLoaded()
        /**
         * showLowSpaceWarning defaults to false, so a caller that omits it reports success with no
         * storage warning.
         */
        fun onSubscribeSucessfull(showLowSpaceWarning: Boolean = false)
        fun onSubscribeProgress()
        fun onSubscribeFail(errorMessage: String)
        fun onDeviceConnectionError()
        fun onDeviceLoaded(device: DahuaDevice)
        fun onDeviceLoadedFail()
    }
}
