/*
 * Holds the presenter's result listener for saving a multibox output configuration; unregister
 * clears that reference.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutputConfiguration

import com.pelretra.isiclite.devices.video.dahua.models.MultiboxOutput

import io.reactivex.disposables.Disposable

class MultiboxOutputConfigurationInteractor(output: MultiboxOutputConfigurationContracts.InteractorOutput?) : MultiboxOutputConfigurationContracts.Interactor {
    /**
     * Nullable so that unregister can release the listener.
     */
    private var output: MultiboxOutputConfigurationContracts.InteractorOutput? = output
    var disposable: Disposable? = null

    override fun saveOutputConfiguration(dvrId: String?, multiboxOutput: MultiboxOutput?, multiboxIndex: Int?) {
    }

    override fun unregister() {
        output = null
    }
}
