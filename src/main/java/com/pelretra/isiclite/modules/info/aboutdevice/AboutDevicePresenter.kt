/*
 * Drives the about-device screen. On creation it reads the device id from the intent, shows
 * loading and asks the interactor for that device. Each loaded result goes straight to the view.
 */
package com.pelretra.isiclite.modules.info.aboutdevice

import android.content.Intent
import android.os.Bundle

import com.google.zxing.WriterException
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice

class AboutDevicePresenter(private var view: AboutDeviceContracts.View?)
    : AboutDeviceContracts.Presenter, AboutDeviceContracts.InteractorOutput {
    private val interactor: AboutDeviceContracts.Interactor = AboutDeviceInteractor(this)
    var deviceId = ""

    override fun onCreate(intent: Intent) {
        super.onCreate(intent)

        // The !! throws if the intent has no deviceId extra.
        deviceId = intent.getStringExtra("deviceId")!!
        view?.showLoading()
        interactor.getDeviceById(deviceId)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onSaveState(outState: Bundle?) {
        outState?.putString("deviceId", deviceId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            val savedDeviceId = it.getString("deviceId")
            // A missing saved id requests an empty string. deviceId itself is not updated from the
            // bundle.
            interactor.getDeviceById(savedDeviceId ?: "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Throws(WriterException::class)
    override fun onDeviceLoaded(device: DahuaDevice, connected: Boolean) {
        // The result is dropped if the view reference is null.
        view?.receiveDevice(device, connected)
    }
}
