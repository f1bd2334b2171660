/*
 * Holds the interactor side of the screen. It keeps a nullable reference to the presenter's
 * callbacks and drops that reference in unregister.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutputConfiguration

import android.content.SharedPreferences

import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.AlarmOutput

import io.reactivex.disposables.Disposable

class AlarmOutputConfigurationInteractor(output: AlarmOutputConfigurationContracts.InteractorOutput?)
    : AlarmOutputConfigurationContracts.Interactor {

    /**
     * Nullable so that unregister can clear it, which means any callback made through it needs a
     * safe call.
     */
    private var output: AlarmOutputConfigurationContracts.InteractorOutput? = output
    var sharedPreferences: SharedPreferences? = null
    var device: DahuaDevice? = null
    var disposable: Disposable? = null

    override fun saveOutputConfiguration(dvrId: String?, localAlarmOutput: AlarmOutput) {
        // Saving is not implemented; nothing is sent to the device.
    }

    override fun unregister() {
        output = null
    }
}
