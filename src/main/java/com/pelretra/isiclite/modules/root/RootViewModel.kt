/*
 * Picks the first screen after the splash and publishes it once through startupLiveData. onCreate
 * calls decideStartup only while the LiveData is still empty. decideStartup checks, in order, a
 * pending logout, the welcome flow, the migration invitation, push-notification extras and the
 * last viewer session, returns the first that applies, and falls back to Dashboard. Along the way
 * it reads and writes persistent flags on DatabaseManager, so each decision counts as a launch and
 * may mark the invitation as shown.
 */
package com.pelretra.isiclite.modules.root

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.network.LocalCapabilitiesManager
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.utils.IntentConstants
import com.pelretra.isiclite.utils.helpers.SessionHelper

/**
 * Decides which screen the splash opens. RootActivity has already loaded the settings and the
 * legacy data when [onCreate] runs, so everything read here is current.
 */
class RootViewModel : ViewModel() {

    /** Mutable because RootActivity turns it off when the phone cannot authenticate. */
    var isBiometryEnabled = LocalCapabilitiesManager.isBiometryEnabled
    /**
     * Read once, when the view model is constructed.
     */
    val appThemeConfig = LocalCapabilitiesManager.appThemeConfig

    private val _startupLiveData = MutableLiveData<StartupResult>()
    val startupLiveData: LiveData<StartupResult> = _startupLiveData

    /**
     * Runs once per activity instance; a recreated RootActivity gets the same result again from
     * the LiveData instead of a second decision.
     */
    fun onCreate(extras: Bundle?) {
        // From here on BaseActivity lets the other screens open instead of sending them back here.
        AppConfiguration.STARTED_FROM_SPLASH = true
        // Besides giving a recreated activity the same result, this guard keeps the side effects
        // of decideStartup (the launch counter and the invitation timestamp) from running twice.
        if (_startupLiveData.value == null) {
            _startupLiveData.value = decideStartup(extras)
        }
    }

    private fun decideStartup(extras: Bundle?): StartupResult {
        val hasSession = SessionHelper.checkIfIsLogged() || UserManager.isConnectedToCloud()
        val hasLocalDevices = !AppDatabase().videoDevicesDao().isEmpty
        // Read before the increment below, so only the very first decision can see zero; for
        // example, a first start with no session and no stored devices yields Welcome(false).
        val isFreshInstall = DatabaseManager.launchCounter == 0 && !hasSession && !hasLocalDevices
        // The counter is raised before any early return, so every decision counts as a launch,
        // whichever screen it picks.
        DatabaseManager.launchCounter += 1

        // An account revoked or deleted while the app was in background ends the session now.
        if (DatabaseManager.isLogoutPending) {
            // This check comes before the welcome check, so a pending logout wins even on a fresh
            // install; the true argument sets this case apart from the ordinary welcome.
            SessionHelper.clearSession()
            return Welcome(true)
        }

        // shouldShowWelcome stays true until the user leaves the welcome flow by a login or the
        // local mode, so an interrupted welcome is shown again.
        if (isFreshInstall || DatabaseManager.shouldShowWelcome) return Welcome(false)

        // The full-screen invitation is offered once to users of the old ITB cloud alone, and again
        // only if the app stopped while it was open (its screen clears the flag when it closes).
        val isItbCloudOnly = UserManager.isConnectedToCloud() && !SessionHelper.checkIfIsLogged()
        // Any non-zero timestamp counts as an earlier invitation.
        val wasInvited = DatabaseManager.migrationFullScreenDialogLastExhibition != 0L
        if (DatabaseManager.shouldShowMeetPelretraAccount || (isItbCloudOnly && !wasInvited)) {
            // Stamping the time here makes wasInvited true on every later start.
            DatabaseManager.migrationFullScreenDialogLastExhibition = System.currentTimeMillis()
            return Migration
        }

        // Push extras are read only after the logout, welcome and migration checks, so a tapped
        // notification never overrides any of them.
        pushNotificationResult(extras)?.let { return it }

        return lastVisualizationResult() ?: Dashboard
    }

    /** The push extras are the ones PushReceiver and BaseActivity put on the intent. */
    private fun pushNotificationResult(extras: Bundle?): StartupResult? {
        // A launch without extras takes no notification route.
        extras ?: return null
        val deviceId = extras.getString(IntentConstants.DEVICE_ID)
        val diskFull = extras.getBoolean(IntentConstants.FROM_STORAGE_LOW_SPACE_PUSH_NOTIFICATION)
        val diskError = extras.getBoolean(IntentConstants.FROM_STORAGE_FAILURE_PUSH_NOTIFICATION)
        val noDisk = extras.getBoolean(IntentConstants.FROM_STORAGE_NOT_EXIST_PUSH_NOTIFICATION)
        return when {
            // A channel push wins over the storage and alarm flags when more than one is set; a
            // missing index or time falls back to the default passed to getLong.
            extras.getBoolean(IntentConstants.FROM_PUSH_NOTIFICATION) -> ChannelNotification(
                deviceId,
                extras.getLong(IntentConstants.CHANNEL_INDEX, -999L),
                extras.getLong(IntentConstants.PLAYBACK_TIME, 0L)
            )
            // deviceId can be null here, because getString returns null for a missing key.
            diskFull || diskError || noDisk -> StorageNotification(deviceId, diskFull, diskError, noDisk)
            extras.getBoolean(IntentConstants.FROM_ALARM_PUSH_NOTIFICATION) -> AlarmNotification
            else -> null
        }
    }

    /**
     * The viewer reopens only when the user enabled it and the app was last left on the viewer
     * (BaseActivity keeps shouldShowLastVisualization for the last screen opened).
     */
    private fun lastVisualizationResult(): StartupResult? {
        val channels = LocalCapabilitiesManager.lastVisualizationChannels
        if (!LocalCapabilitiesManager.isLastVisualizationEnabled || !DatabaseManager.shouldShowLastVisualization ||
            channels.isEmpty()
        ) return null
        // Channels are replayed in their stored order; for example, entries with orders 2, 0 and 1
        // become the pairs for 0, 1 and 2 in turn.
        val lastChannels = channels.sortedBy { it.order }.map { it.localDeviceId to it.channelIndex }
        return LastVisualization(ArrayList(lastChannels))
    }
}
