/*
 * Drives the multibox output screen. onCreate reads the device id from the launching Intent, shows
 * loading and asks the interactor to connect the device. Once the device is loaded, the output
 * states are requested and handed to the view. Output commands from the view reach the interactor
 * only after a device is loaded. Interactor results reach the view only while viewVariable is
 * true, and the device id survives recreation under the key "id".
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.Multibox

internal class MultiboxOutputPresenter(private var view: MultiboxOutputContracts.View?) :
    MultiboxOutputContracts.Presenter,
    MultiboxOutputContracts.InteractorOutput {

    var intent: Intent? = null
    var deviceId: String? = null
    var device: DahuaDevice? = null
    /**
     * Gates view updates from interactor callbacks; onDeviceLoaded checks only that view is
     * non-null.
     */
    var viewVariable = true

    private val interactor: MultiboxOutputContracts.Interactor =
        MultiboxOutputInteractor(this)
    /**
     * The router gets null when the view is not an AppCompatActivity, which makes closeActivity do
     * nothing.
     */
    private val router: MultiboxOutputRouter =
        MultiboxOutputRouter(view as? AppCompatActivity)

    override fun onCreate(intent: Intent) {
        super.onCreate(intent)
        this.intent = intent
        // The launch extra uses the key "deviceId", while saved state uses "id".
        deviceId = intent.getStringExtra("deviceId")
        view?.showLoading()
        interactor.getDeviceById(deviceId)
    }

    override fun onSaveState(outState: Bundle?) {
        if (outState != null) {
            deviceId?.let { outState.putString("id", it) }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val id = savedInstanceState.getString("id")
            // Repeats the whole load path, and the interactor cancels any connect that onCreate
            // started and that is still pending.
            interactor.getDeviceById(id)
        }
    }

    override fun onDeviceLoaded(device: DahuaDevice?) {
        this.device = device
        if (view != null) {
            if (device != null) {
                view?.receiveDevice(device)
            } else {
                throw NullPointerException()
            }
        }
        // Outputs are requested whether or not a view is attached.
        onRequestOutputs()
    }

    private fun onRequestOutputs() {
        interactor.getOutputs(device)
    }

    override fun onOutputsLoaded(multiboxes: ArrayList<Multibox>) {
        if (viewVariable) {
            view?.hideLoadingDialog()
            view?.receiveOutputs(multiboxes)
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

    /**
     * Until onDeviceLoaded has stored a device, commands are dropped with no feedback to the view.
     */
    override fun onSendOutputCommand(outputIndex: Int, state: Int, multiboxIndex: Int) {
        if (device != null) {
            interactor.sendOutputCommand(device!!, outputIndex, state, multiboxIndex)
        }
    }

    override fun onActivateProgress(state: Int) {
        if (viewVariable) {
            view?.showLoading()
        }
    }

    /**
     * Only hides the loading indicator; the state argument is not used.
     */
    override fun onActivateOutputSuccess(state: Int) {
        if (viewVariable) {
            view?.hideLoadingDialog()
        }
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
