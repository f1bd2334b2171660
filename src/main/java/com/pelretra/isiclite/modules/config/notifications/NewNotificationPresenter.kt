/*
 * Loads the device named by the intent's deviceId extra through the interactor, and shows loading
 * until success or failure arrives. The loaded device is cached, and later multibox and local
 * alarm requests pass it back to the interactor. The id is saved to the state bundle and reloaded
 * on restore. onDestroy unregisters the interactor and the router and clears the view, so late
 * results are dropped.
 */
package com.pelretra.isiclite.modules.config.notifications

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.pelretra.isiclite.devices.video.dahua.DahuaDevice

class NewNotificationPresenter(private var view: NewNotificationContracts.View?) :
    NewNotificationContracts.Presenter, NewNotificationContracts.InteractorOutput {

    /**
     * Built while the presenter is being constructed, so the interactor's output is this presenter
     * from the start.
     */
    private val interactor: NewNotificationContracts.Interactor = NewNotificationInteractor(this)
    private val router: NewNotificationRouter = NewNotificationRouter(view as? AppCompatActivity)
    var intent: Intent? = null
    var deviceId: String? = null
    var device: DahuaDevice? = null

    override fun onDestroy() {
        super.onDestroy()
        interactor.unregister()
        router.unregister()
        view = null
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(intent: Intent) {
        super.onCreate(intent)
        this.intent = intent
        // Read from the "deviceId" extra, but saved and restored under the "id" key in the state
        // bundle.
        this.deviceId = intent.getStringExtra("deviceId")
        view?.showLoading()
        interactor.getDeviceById(deviceId)
    }

    override fun onSaveState(outState: Bundle?) {
        outState?.let {
            deviceId?.let {
                outState.putString("id", it)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // Restoring starts a fresh lookup with the saved id, and the result arrives through
            // the same callbacks as onCreate.
            interactor.getDeviceById(it.getString("id"))
        }
    }

    override fun onDeviceLoaded(device: DahuaDevice?) {
        this.device = device
        view?.hideLoadingDialog()
        view?.receiveDevice(this.device!!)
    }

    override fun onRequestMultibox() {
        // Until onDeviceLoaded runs, device is null, and the interactor answers false.
        interactor.getMultibox(device)
    }

    override fun onRequestLocalAlarm() {
        interactor.getLocalAlarm(device)
    }

    override fun onMultiboxLoaded(hasMultibox: Boolean) {
        view?.receiveMultibox(hasMultibox)
    }

    override fun onLocalAlarmLoaded(hasLocalAlarm: Boolean) {
        view?.receiveLocalAlarm(hasLocalAlarm)
    }

    override fun onDeviceLoadedFail() {
        view?.hideLoadingDialog()
        view?.showDeviceLoadFail()
    }
}
