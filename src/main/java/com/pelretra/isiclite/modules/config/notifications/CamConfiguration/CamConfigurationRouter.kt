/*
 * Closes the screen's activity on request. After unregister clears the reference, later close
 * calls do nothing.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import androidx.appcompat.app.AppCompatActivity

class CamConfigurationRouter(private var activity : AppCompatActivity?): CamConfigurationContracts.Router {

	override fun unregister() {
		activity = null
	}

	override fun closeActivity() {
		activity?.finish()
	}

}
