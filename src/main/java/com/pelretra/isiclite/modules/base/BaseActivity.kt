/*
 * Base for the app's activities: it sends any launch that did not come through the splash flow to
 * RootActivity, passing along push-notification extras, and it manages dialogs, a loading dialog
 * and snackbars. Subclasses opt in with setShouldCheckPendingSync or setShouldCheckConnection
 * before onResume. onResume then subscribes to pending-sync and network state, and onPause
 * disposes both subscriptions and hides the general snackbar. A lost connection replaces the sync
 * snackbar with an indefinite no-connection one, and regaining it resubscribes to sync state. When
 * a message snackbar from showSnackbar times out or is dismissed manually, the sync and connection
 * snackbars are shown again.
 */
package com.pelretra.isiclite.modules.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.cloud.CloudReturn
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.modules.root.RootActivity
import com.pelretra.isiclite.modules.video.PlaybackActivity
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.utils.getContextString
import com.pelretra.isiclite.utils.hideKeyboard
import com.pelretra.isiclite.utils.connection.NetworkConnectionMonitor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {
    /**
     * True only between onResume and onPause; unless forced, showDialogFragment shows nothing
     * while it is false.
     */
    private var canShowDialog = false
    private var syncDisposable: Disposable? = null
    private var connectionDisposable: Disposable? = null
    private var syncSnackbar: Snackbar? = null
    private var connectionSnackbar: Snackbar? = null
    private var snackbar: Snackbar? = null
    private var loadingDialog: LoadingDialog? = null
    private var shouldCheckPendingSync = false
    private var shouldCheckConnection = false
    /**
     * Both setShouldCheck setters write this field, so the later call decides where sync and
     * connection snackbars attach; null falls back to the content view.
     */
    private var snackbarAnchorView: View? = null

    override fun startActivity(intent: Intent?, options: Bundle?) {
        hideKeyboard(this)
        // Set before every launch: true only when the target is PlaybackActivity, and false for
        // any other target or for an intent with no component.
        DatabaseManager.shouldShowLastVisualization =
            intent?.component?.className == PlaybackActivity::class.java.name
        super.startActivity(intent, options)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkConnectionMonitor.startNetworkMonitor()
        // RootActivity is excluded, so the redirect target is not itself redirected.
        if (!AppConfiguration.STARTED_FROM_SPLASH && intent?.component?.className != RootActivity::class.java.name) {
            val intentToRootActivity = Intent(this, RootActivity::class.java)
            // Only the first flag that matches is forwarded, checked in this order, and only the
            // extras that flag needs are copied.
            if (intent.getBooleanExtra("fromPushNotification", false)) {
                // When the extras are absent, channelIndex defaults to -999 and playbackTime to 0.
                // For example, an intent carrying only deviceId forwards channelIndex -999.
                intentToRootActivity
                    .putExtra("fromPushNotification", true)
                    .putExtra("deviceId", intent.getStringExtra("deviceId"))
                    .putExtra(
                        "channelIndex",
                        intent.getLongExtra("channelIndex", -999L)
                    )
                    .putExtra("playbackTime", getIntent().getLongExtra("playbackTime", 0L))
            } else if (intent.getBooleanExtra("fromStorageLowSpacePushNotification", false)) {
                intentToRootActivity
                    .putExtra("fromStorageLowSpacePushNotification", true)
                    .putExtra("deviceId", intent.getStringExtra("deviceId"))
            } else if (intent.getBooleanExtra("fromStorageFailurePushNotification", false)) {
                intentToRootActivity
                    .putExtra("fromStorageFailurePushNotification", true)
                    .putExtra("deviceId", intent.getStringExtra("deviceId"))
            } else if (intent.getBooleanExtra("fromStorageNotExistPushNotification", false)) {
                intentToRootActivity
                    .putExtra("fromStorageNotExistPushNotification", true)
                    .putExtra("deviceId", intent.getStringExtra("deviceId"))
            } else if (intent.getBooleanExtra("fromAlarmPushNotification", false)) {
                intentToRootActivity
                    .putExtra("fromAlarmPushNotification", true)
                    .putExtra("deviceId", intent.getStringExtra("deviceId"))
            }
            // A launch with none of the flags still goes to RootActivity with no extras; finish
            // removes this activity from the back stack.
            startActivity(intentToRootActivity)
            finish()
        }
    }

    override fun onResume() {
        // Dialogs are allowed from here until onPause.
        canShowDialog = true
        super.onResume()
        // The subscriptions are recreated on each resume because onPause disposes them.
        if (shouldCheckPendingSync) {
            observeSyncChanges()
        }
        if (shouldCheckConnection) {
            observeNetworkConnectionState()
        }
    }

    override fun onPause() {
        canShowDialog = false
        syncDisposable?.dispose()
        connectionDisposable?.dispose()
        // Only the general snackbar is dismissed here; the sync and connection snackbars are left
        // as they are.
        snackbar?.dismiss()
        super.onPause()
    }

    /**
     * A call does nothing if a fragment with the same tag is already attached. forceShow skips the
     * foreground check but not the duplicate check.
     */
    protected fun showDialogFragment(dialog: DialogFragment, tag: String, forceShow: Boolean = false) {
        val count = supportFragmentManager.fragments.count { it.tag == tag }
        if (canShowDialog || forceShow) {
            if (count == 0)
                dialog.show(supportFragmentManager, tag)
        }
    }

    /**
     * Takes effect at the next onResume and also replaces the shared anchor view.
     */
    protected fun setShouldCheckPendingSync(shouldCheck: Boolean, viewAnchor: View? = null) {
        shouldCheckPendingSync = shouldCheck
        snackbarAnchorView = viewAnchor
    }

    protected fun setShouldCheckConnection(shouldCheck: Boolean, viewAnchor: View? = null) {
        shouldCheckConnection = shouldCheck
        snackbarAnchorView = viewAnchor
    }

    fun showBackButton() {
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    protected fun setCloseButton() {
        showBackButton()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24)
    }

    /**
     * Any dialog already held is dismissed first, so only one loading dialog is tracked.
     */
    fun showLoadingDialog(cancellable: Boolean = false, message: String? = null, cancelCallback: ((Boolean) -> Unit)? = null) {
        loadingDialog?.dismiss()
        loadingDialog =
            LoadingDialog.show(this, message = message, isCancelable = cancellable, listener = cancelCallback)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    open fun onPendingSyncPressed() {
        startActivity(Intent(this, DashboardActivity::class.java))
    }

    fun dismissPendingSyncSnackbar() {
        syncSnackbar?.dismiss()
    }

    fun observeCloudError() {
        // One subscription for the whole app: it outlives the splash screen that starts it, so it
        // holds only the application context, and a later call replaces it.
        val context = applicationContext
        cloudErrorDisposable?.dispose()
        // Emissions are ignored unless UserManager reports a cloud connection; the toast is built
        // on the main thread.
        cloudErrorDisposable = DatabaseManager.cloudErrorPublisher
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cloudReturn ->
                    if (UserManager.isConnectedToCloud()) {
                        // Invalid user, invalid password and missing account get the wrong-account
                        // message; every other status gets the generic request error.
                        val response = when (cloudReturn.status) {
                            CloudReturn.Status.INVALID_USER,
                            CloudReturn.Status.INVALID_PASS,
                            CloudReturn.Status.ACCOUNT_DOESNT_EXISTS ->
                                getContextString(context, R.string.cloud_error_wrong_account)
                            else -> getContextString(context, R.string.cloud_error_request)
                        }

                        val messageText = getContextString(context, R.string.cloud_error_sync) + " " + response


                        // The message joins the generic sync text and the specific reason.
                        Toast.makeText(context, messageText, Toast.LENGTH_LONG).show();
                    }
                },
                {
                    // A stream error is only logged, and it ends the subscription, so no further
                    // cloud errors appear until observeCloudError is called again.
                    Timber.e(it)
                }
            )
    }

    private fun observeNetworkConnectionState() {
        // The disposable is kept so onPause can stop updates; each emission either rebuilds or
        // clears the connection snackbar.
        connectionDisposable = NetworkConnectionMonitor.observeInternetConnection {
            setupConnectionSnackbar(isNetworkActive = it)
        }
    }

    private fun observeSyncChanges() {
        syncDisposable = SyncManager.observePendingSync {
            // Each emission splits into whether syncing is possible and whether changes are
            // waiting to sync.
            val (canSync, isPendingSync) = it
            setupSyncSnackbar(canSync, isPendingSync)
        }
    }

    private fun setupConnectionSnackbar(isNetworkActive: Boolean) {
        // When online, the no-connection bar is cleared and, if the activity opted in, sync state
        // is observed again, since that subscription was disposed when the connection dropped.
        if (isNetworkActive) {
            connectionSnackbar?.dismiss()
            connectionSnackbar = null
            if (shouldCheckPendingSync) {
                observeSyncChanges()
            }
        } else {
            // When offline, sync updates stop and the sync bar is removed, so only the
            // no-connection bar remains.
            syncDisposable?.dispose()
            syncSnackbar?.dismiss()
            syncSnackbar = null
            connectionSnackbar = Snackbar
                .make(
                    snackbarAnchorView ?: window.decorView.findViewById<View>(android.R.id.content)!!,
                    getString(R.string.no_internet_connection),
                    Snackbar.LENGTH_INDEFINITE
                )
                .setBehavior(object : BaseTransientBottomBar.Behavior() {
                    // Swipe-dismiss is disabled, so the indefinite bar stays until code dismisses
                    // it.
                    override fun canSwipeDismissView(child: View): Boolean = false
                })
            connectionSnackbar?.show()
        }
    }

    private fun setupSyncSnackbar(canSync: Boolean, isPendingSync: Boolean) {
        // If sync is impossible, an indefinite notice is shown even when changes are pending.
        // Pending changes give a notice with a sync-now action, and neither case clears the bar.
        // For example, canSync=true with isPendingSync=false dismisses it.
        if (!canSync) {
            syncSnackbar = Snackbar
                .make(
                    snackbarAnchorView ?: window.decorView.findViewById<View>(android.R.id.content)!!,
                    getString(R.string.unavailable_sync),
                    Snackbar.LENGTH_INDEFINITE
                )
                .setBehavior(object : BaseTransientBottomBar.Behavior() {
                    override fun canSwipeDismissView(child: View): Boolean = false
                })
            syncSnackbar?.show()
        } else if (isPendingSync) {
            // The action calls onPendingSyncPressed, which subclasses may override; by default it
            // opens DashboardActivity.
            syncSnackbar = Snackbar
                .make(
                    snackbarAnchorView ?: window.decorView.findViewById<View>(android.R.id.content)!!,
                    getString(R.string.pending_sync),
                    Snackbar.LENGTH_INDEFINITE
                )
                .setBehavior(object : BaseTransientBottomBar.Behavior() {
                    override fun canSwipeDismissView(child: View): Boolean = false
                })
                .setAction(getString(R.string.sync_now)) { onPendingSyncPressed() }
            syncSnackbar?.show()
        } else {
            syncSnackbar?.dismiss()
            syncSnackbar = null
        }
    }

    private fun createAndShowSnackbar(message: String, isIndefinite: Boolean = false, anchorView: View? = null): Snackbar {
        val currentAnchorView = anchorView ?: window.decorView.findViewById<View>(android.R.id.content)!!
        // A message that is not indefinite lasts 3000 if it is longer than 50 characters and 1500
        // otherwise; a 60-character message stays 3 seconds.
        val duration = if (isIndefinite) {
            Snackbar.LENGTH_INDEFINITE
        } else {
            // Duração em milissegundos
            if (message.length > 50) {
                3000
            } else {
                1500
            }
        }
        // The parent falls back to the content view, while setAnchorView gets the argument as
        // passed, which may be null.
        val snackbar = Snackbar
            .make(currentAnchorView, message, duration)
            .setAnchorView(anchorView)
            .setBehavior(object : BaseTransientBottomBar.Behavior() {
                override fun canSwipeDismissView(child: View): Boolean = false
            })
        snackbar.show()
        return snackbar
    }

    fun showSnackbar(message: String, isIndefinite: Boolean = false, anchorView: View? = null) {
        // The reference is replaced without dismissing an earlier snackbar; the callback brings
        // back the sync and connection bars when this one goes away.
        snackbar = createAndShowSnackbar(message, isIndefinite, anchorView)
        snackbar?.addCallback(snackbarNetworkConnectionCallback)
    }

    /**
     * Dismissal by swipe, by the action or by another snackbar taking its place does not bring the
     * other bars back.
     */
    private val snackbarNetworkConnectionCallback = object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            super.onDismissed(transientBottomBar, event)
            // Exibe novamente as SnackBars quando o dismiss foi por timeout ou manual
            if (event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_MANUAL) {
                syncSnackbar?.show()
                connectionSnackbar?.show()
            }
        }
    }

    /**
     * Affects only the snackbar from showSnackbar.
     */
    protected fun dismissSnackar() = snackbar?.dismiss()

    companion object {
        // Kept in the companion, so one cloud-error subscription is shared by every instance and
        // outlives the activity that started it.
        private var cloudErrorDisposable: Disposable? = null
    }
}
