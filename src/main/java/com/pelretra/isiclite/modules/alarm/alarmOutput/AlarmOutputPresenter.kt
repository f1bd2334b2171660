/*
 * Drives the alarm output screen: on creation it reads the device id from the intent, shows
 * loading and asks the interactor to connect, then requests the outputs once the device is loaded.
 * Interactor results come back through the InteractorOutput callbacks, which hide loading and
 * forward data or errors to the view. viewVariable gates most of these view updates, so turning it
 * off suppresses them without cancelling the underlying requests.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutput

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.AlarmOutput
import java.util.ArrayList

class AlarmOutputPresenter(private var view: AlarmOutputContracts.View?) : AlarmOutputContracts.Presenter, AlarmOutputContracts.InteractorOutput {

    var intent: Intent? = null
    var deviceId: String? = null
    var device: DahuaDevice? = null
    /**
     * While false, the output, failure and progress callbacks leave the view untouched;
     * onDeviceLoaded is not gated.
     */
    var viewVariable: Boolean = true

    private val router: AlarmOutputRouter = AlarmOutputRouter(view as? AppCompatActivity)
    private val interactor: AlarmOutputContracts.Interactor = AlarmOutputInteractor(this)

    override fun onCreate(intent: Intent) {
        super.onCreate(intent)
        this.intent = intent
        deviceId = intent.getStringExtra("deviceId")

        view?.showLoading()
        interactor.getDeviceById(deviceId)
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

    override fun onSaveState(outState: Bundle?) {
        // Saved under "id", the key onRestoreInstanceState reads back, while onCreate reads the
        // "deviceId" extra.
        if (outState != null && deviceId != null) outState.putString("id", deviceId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null)
            interactor.getDeviceById(savedInstanceState.getString("id"))
    }

    override fun onDeviceLoaded(device: DahuaDevice?) {
        this.device = device
        // A null device throws here rather than reaching the view.
        view?.receiveDevice(device ?: throw NullPointerException())
        onRequestOutputs()
    }

    private fun onRequestOutputs() {
        interactor.getOutputs(device)
    }

    override fun onOutputsLoaded(outputs: ArrayList<AlarmOutput>) {
        if (viewVariable) {
            view?.hideLoadingDialog()
            view?.receiveOutputs(outputs)
        }
    }

    override fun onDeviceLoadFail() {
        if (viewVariable) {
            view?.hideLoadingDialog()
            view?.showDeviceLoadFail()
        }
    }

    override fun onOutputsLoadedFail() {
        if (viewVariable) {
            view?.hideLoadingDialog()
            view?.showOutputsLoadFail()
        }
    }

    override fun onSendOutputCommand(outputIndex: Int, state: Int) {
        // Ignored until a device has been loaded.
        device?.let { interactor.sendOutputCommand(it, outputIndex, state) }
    }

    override fun onActivateProgress(state: Int) {
        if (viewVariable) view?.showLoading()
    }

    override fun onActivateOutputSuccess(state: Int) {
        // Success only hides the loading indicator; the view gets no other notice.
        if (viewVariable) view?.hideLoadingDialog()
    }

    override fun onActivateOutputFail() {
        if (viewVariable) {
            view?.hideLoadingDialog()
            view?.showActivateOutputFail()
        }
    }

    override fun updateViewVariable(value: Boolean) {
        viewVariable = value
    }
}
