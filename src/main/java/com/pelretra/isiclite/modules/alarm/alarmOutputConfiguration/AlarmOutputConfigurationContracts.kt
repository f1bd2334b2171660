/*
 * Declares the contracts of an alarm-output configuration screen. The presenter takes save presses
 * and saved-state bundles and hands the chosen output to the interactor. It receives results
 * through InteractorOutput and turns them into View calls, and it uses the Router to close the
 * screen.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutputConfiguration

import android.content.Intent
import android.os.Bundle

import com.pelretra.isiclite.devices.video.dahua.models.AlarmOutput
import com.pelretra.isiclite.modules.base.BaseContracts

class AlarmOutputConfigurationContracts {
    interface Interactor : BaseContracts.Interactor {
        fun saveOutputConfiguration(dvrId: String?, localAlarmOutput: AlarmOutput)
    }

    /**
     * Implemented by the presenter, which maps each of these callbacks onto one or more View
     * calls.
     */
    interface InteractorOutput {
        fun onDvrLoadedFail()
        fun onSaveProgress()
        fun onSaveSucessfull()
        fun onSaveFail()
    }

    interface Presenter : BaseContracts.Presenter {
        fun onSavePressed(localAlarmOutput: AlarmOutput)
        fun onSaveState(outState: Bundle?)
        fun onRestoreInstanceState(savedInstanceState: Bundle?)
    }

    interface Router : BaseContracts.Router {
        fun closeActivity()
    }

    interface View {
        fun showLoading()
        fun showDeviceLoadFail()
        fun hideLoadingDialog()
        fun showConfigurationSaved()
        fun showConfigurationNotSaved()
    }
}
