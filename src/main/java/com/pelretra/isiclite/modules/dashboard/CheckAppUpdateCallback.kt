/*
 * Callback for an app update check. When the store reports an update available, it starts the
 * immediate, blocking update flow on the dashboard activity.
 */
package com.pelretra.isiclite.modules.dashboard

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class CheckAppUpdateCallback(
    private val appUpdateManager: AppUpdateManager,
    private val activity: DashboardActivity
): (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        // Any other availability state, such as no update or one already in progress, leaves the
        // app running unchanged.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // Start an immediate update when one is available.
            appUpdateManager.startUpdateFlowForResult(
                info,
                AppUpdateType.IMMEDIATE,
                activity,
                0
            )
        }
    }
}
