/*
 * Presents the alarm-output configuration screen. onCreate reads the device id and the selected
 * output from the launching Intent, and onSaveState and onRestoreInstanceState carry them across
 * recreation. Save presses go to the interactor, and the interactor's callbacks become view and
 * router calls. The router is built from the view cast to AppCompatActivity, so a view that is not
 * an activity leaves the router with nothing to finish.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutputConfiguration

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.pelretra.isiclite.devices.video.dahua.models.AlarmOutput

class AlarmOutputConfigurationPresenter(private var view: AlarmOutputConfigurationContracts.View?) :
        AlarmOutputConfigurationContracts.Presenter,
        AlarmOutputConfigurationContracts.InteractorOutput {

    private val interactor: AlarmOutputConfigurationContracts.Interactor = AlarmOutputConfigurationInteractor(this)
    private val router: AlarmOutputConfigurationRouter =
            AlarmOutputConfigurationRouter(view as? AppCompatActivity)
    var intent: Intent? = null
    var deviceId: String? = null

    public var output: AlarmOutput?

    init {
        output = null
    }

    override fun onDestroy() {
        super.onDestroy()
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
        this.deviceId = intent.getStringExtra("dvrId")
        // A missing extra leaves output null.
        output = intent.getParcelableExtra("selectedOutputData")
    }

    override fun onSaveState(outState: Bundle?) {
        // Only non-null values are written, so a later restore reads null for anything that was
        // absent.
        outState?.let {
            deviceId?.let {
                outState.putString("dvrId", deviceId)
            }
            output?.let {
                outState.putParcelable("selectedOutputData", output)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            savedInstanceState.getString("dvrId")
            // Overwrites output with the bundle value, which becomes null when the key is missing.
            output = savedInstanceState.getParcelable("selectedOutputData")
        }
    }

    override fun onSavePressed(localAlarmOutput: AlarmOutput) {
        // deviceId is whatever onCreate read from the Intent and may be null.
        interactor.saveOutputConfiguration(deviceId, localAlarmOutput)
    }

    override fun onDvrLoadedFail() {
        view?.showDeviceLoadFail()
    }

    override fun onSaveProgress() {
        view?.showLoading()
    }

    override fun onSaveSucessfull() {
        view?.hideLoadingDialog()
        view?.showConfigurationSaved()
        // Does nothing if the view was not an AppCompatActivity or the router was unregistered.
        router.closeActivity()
    }

    override fun onSaveFail() {
        view?.hideLoadingDialog()
        view?.showConfigurationNotSaved()
    }
}
