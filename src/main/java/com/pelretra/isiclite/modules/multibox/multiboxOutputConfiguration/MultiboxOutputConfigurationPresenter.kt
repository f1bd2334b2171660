/*
 * Drives the multibox output configuration screen: it reads the device id and selected output from
 * the launching intent, keeps them across state saves, forwards save presses to its own interactor
 * and turns the interactor's callbacks into view updates. The interactor gets this presenter as
 * its output, and the router is built from the same view. On success the presenter hides the
 * loading dialog, shows the saved message and finishes the activity, while on failure it only
 * updates the view.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutputConfiguration

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.pelretra.isiclite.devices.video.dahua.models.MultiboxOutput

class MultiboxOutputConfigurationPresenter(view: MultiboxOutputConfigurationContracts.View?) : MultiboxOutputConfigurationContracts.Presenter, MultiboxOutputConfigurationContracts.InteractorOutput {

    private var view: MultiboxOutputConfigurationContracts.View? = view
    private val interactor: MultiboxOutputConfigurationContracts.Interactor = MultiboxOutputConfigurationInteractor(this)
    /**
     * The safe cast yields null when the view is not an AppCompatActivity, and then closing the
     * activity does nothing.
     */
    private val router: MultiboxOutputConfigurationRouter = MultiboxOutputConfigurationRouter(this.view as? AppCompatActivity)
    var intent: Intent? = null
    var deviceId: String? = null
    var output: MultiboxOutput? = null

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
        deviceId = intent.getStringExtra("dvrId")
        output = intent.getParcelableExtra("selectedOutputData")
    }

    override fun onSaveState(outState: Bundle?) {
        // Only non-null values are written, under the same keys that onCreate reads from the
        // intent.
        if(outState != null){
            deviceId?.let {
                outState.putString("dvrId", it)
            }
            output?.let {
                outState.putParcelable("selectedOutputData", it)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        if(savedInstanceState != null){
            output = savedInstanceState.getParcelable("selectedOutputData")
        }
    }

    override fun onSavePressed(multiboxOutput: MultiboxOutput?, multiboxIndex: Int?) {
        interactor.saveOutputConfiguration(deviceId, multiboxOutput, multiboxIndex)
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
        router.closeActivity()
    }

    override fun onSaveFail() {
        view?.hideLoadingDialog()
        view?.showConfigurationNotSaved()
    }
}
