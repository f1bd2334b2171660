/*
 * Drives the dashboard screen. It mirrors the video device database into LiveData, syncs devices
 * and bookmarks with the server, deletes devices and their bookmark entries, creates, renames and
 * deletes bookmarks, and runs logout and an AppAuth login. Login steps are called in order:
 * initAccountAuthentication emits a browser intent, handleLoginResult takes the result, and
 * tokenRequest, authenticateWithBackend and sendLoginRequest finish the exchange and server login.
 * Each operation disposes its previous subscription before starting. The operations report back to
 * the UI only through LiveData values set on the main thread, and fetchData and
 * handleSuccessOrConflict share dataConflictInfo.
 */
package com.pelretra.isiclite.modules.dashboard

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.models.DataConflictInfo
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.base.model.BookmarkDataModel
import com.pelretra.isiclite.modules.base.model.BookmarkModel
import com.pelretra.isiclite.modules.base.model.toBookmarkModel
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.network.exceptions.LogoutException
import com.pelretra.isiclite.network.repositories.AuthenticationRepository
import com.pelretra.isiclite.network.repositories.BookmarksRepository
import com.pelretra.isiclite.network.repositories.CapabilitiesRepository
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.BookmarksSyncException
import com.pelretra.isiclite.utils.SingleLiveEvent
import com.pelretra.isiclite.utils.VideoDevicesSyncException
import com.pelretra.isiclite.utils.helpers.SessionHelper
import com.pelretra.isiclite.utils.managers.SurveyManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.UUID

import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse
import net.openid.appauth.connectivity.DefaultConnectionBuilder

import timber.log.Timber

class DashboardViewModel : ViewModel() {
    /**
     * String resource ids for messages from the login flow: authorization errors, token errors and
     * server login failures.
     */
    private val _messageLiveData = SingleLiveEvent<Int>()
    val messageLiveData: LiveData<Int> get() = _messageLiveData

    /**
     * Holds the authorization intent built in initAccountAuthentication; it is set only on
     * success.
     */
    private val _authLiveData = SingleLiveEvent<Intent>()
    val authLiveData: LiveData<Intent> = _authLiveData

    /**
     * Set after a successful server login: false when the initial sync ran because both local
     * tables were empty, true otherwise.
     */
    private val _hasLocalDevicesLiveData = SingleLiveEvent<Boolean>()
    val hasLocalDevicesLiveData: LiveData<Boolean> = _hasLocalDevicesLiveData

    private val _openUrlLiveData = MutableLiveData<String>()
    val openUrlLiveData: LiveData<String> get() = _openUrlLiveData

    /**
     * Only ever assigned directly from the database observer started in onCreate; no sources are
     * added to this mediator.
     */
    val devicesListLiveData = MediatorLiveData<List<VideoDeviceModel>>()
    /**
     * String resource ids for failed bookmark, device deletion and logout operations.
     */
    val errorLiveData = MutableLiveData<Int>()
    val isLoadingLiveData = MutableLiveData<Boolean>()
    val logoutLiveData = MutableLiveData<Boolean>()
    val onResumeLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true as a refresh signal after a conflict-free sync, a bookmark delete or rename, and
     * a finished device deletion.
     */
    val bookmarksLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the accumulated conflict snapshot when a sync ends with a conflict.
     */
    val dataConflictInfoLiveData = MutableLiveData<DataConflictInfo>()
    val syncAnimationLiveData = MutableLiveData<Boolean>()
    /**
     * Filled by the conflict handlers in fetchData and replaced by a fresh instance once
     * published, so the next sync starts empty.
     */
    private var dataConflictInfo = DataConflictInfo()

    private var databaseDisposable: Disposable? = null

    private var authDisposable: Disposable? = null
    private var loginDisposable: Disposable? = null

    private var syncDisposable: Disposable? = null
    private val bookmarksDao = AppDatabase().bookmarksDao()
    private val videoDevicesDao = AppDatabase().videoDevicesDao()
    private val surveyRepository = SurveyManager()

    private var videoDevicesRepositoryDisposable: Disposable? = null
    /**
     * Repositories are created on first use, so a ViewModel that never syncs or edits never builds
     * them.
     */
    private val videoDevicesRepository by lazy { VideoDevicesRepository() }

    private var bookmarksRepositoryDisposable: Disposable? = null
    private val bookmarksRepository by lazy { BookmarksRepository() }

    private var logoutDisposable: Disposable? = null
    private val authenticationRepository by lazy { AuthenticationRepository() }
    private val capabilitiesRepository by lazy { CapabilitiesRepository() }

    private var disconnectDeviceDisposable: Disposable? = null
    private var bookmarkDisposable: Disposable? = null

    private val authService by lazy {
        AuthorizationService(
            appContext, AppAuthConfiguration.Builder()
                .setConnectionBuilder(DefaultConnectionBuilder.INSTANCE)
                .build()
        )
    }

    private val appContext: Context
        get() = IsicApplication.applicationContext()

    /**
     * Re-read from DatabaseManager on every access, unlike showLocalModeWarning below, which is
     * captured once at construction and can then be changed by callers.
     */
    val showLocalModeBanner: Boolean
        get() = !DatabaseManager.isLogged

    var showLocalModeWarning: Boolean = !DatabaseManager.isLogged

    /**
     * Recomputed on each read from the current device count: 21 devices gives true, 22 gives
     * false.
     */
    val showGuardianBanner: Boolean
        get() = VideoManager.getDevices().size <= 21

    /**
     * Only the auth service, the device observer and the auth and login chains are released here;
     * the other disposables are left as they are when the ViewModel is cleared.
     */
    override fun onCleared() {
        authService.dispose()
        databaseDisposable?.dispose()
        authDisposable?.dispose()
        loginDisposable?.dispose()

        super.onCleared()
    }

    fun onCreate() {
        // Disposing first keeps repeated onCreate calls from stacking several observers that all
        // write devicesListLiveData.
        databaseDisposable?.dispose()
        databaseDisposable = VideoManager.databaseObserver
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { devices ->
                devicesListLiveData.value = devices
            }
    }

    /**
     * Starts the sync animation, runs only the fetches that SyncManager flags as needed and ends
     * the animation on every path; a skipped fetch becomes an empty Completable, so the chain
     * shape stays the same.
     */
    fun fetchData() {
        syncAnimationLiveData.value = true

        val getVideoDevicesCompletable = if (SyncManager.shouldFetchVideoDevices) {
            videoDevicesRepository.fetchVideoDevices()
        } else {
            Completable.complete()
        }

        val getBookmarksCompletable = if (SyncManager.shouldFetchBookmarks) {
            bookmarksRepository.fetchBookmarks()
        } else {
            Completable.complete()
        }

        // Each sync step swallows only its own conflict error and other failures end the chain; a sync
        // conflict is recorded into dataConflictInfo instead of failing, so the video device
        // conflict does not stop the bookmarks fetch from running.
        val getInitialDataCompletable = getVideoDevicesCompletable
            .onErrorResumeNext { error ->
                if (error is VideoDevicesSyncException) {
                    // Copies both sides of the device conflict into the shared dataConflictInfo,
                    // which handleSuccessOrConflict later publishes.
                    dataConflictInfo.let { info ->
                        info.remoteDevices = error.remoteDevices
                        info.localDevices = error.localDevices
                    }
                }
                // A non-conflict device error passes on; the bookmark handler below sees it too
                // and rethrows it, so it reaches the error branch.
                if (error is VideoDevicesSyncException) Completable.complete() else Completable.error(error)
            }
            .andThen(getBookmarksCompletable)
            .onErrorResumeNext { error ->
                if (error is BookmarksSyncException) {
                    dataConflictInfo.let { info ->
                        info.remoteBookmarks = error.remoteBookmarks
                        info.localBookmarks = error.localBookmarks
                    }
                }
                if (error is BookmarksSyncException) Completable.complete() else Completable.error(error)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Only conflicts resume, so this success path runs when the fetches succeed or conflict;
        // any other fetch failure reaches the error branch.
        syncDisposable?.dispose()
        syncDisposable = getInitialDataCompletable.subscribe({
            syncDisposable?.dispose()
            handleSuccessOrConflict()
        }, { error ->
            syncDisposable?.dispose()
            syncAnimationLiveData.value = false
            Timber.e(error)
        })
    }

    /**
     * A recorded conflict is published and cleared, and SyncManager.syncDone and the bookmark
     * refresh are skipped, so the sync is not marked done while the conflict is open.
     */
    private fun handleSuccessOrConflict() {
        syncAnimationLiveData.value = false

        if (dataConflictInfo.hasConflict) {
            dataConflictInfoLiveData.value = dataConflictInfo
            dataConflictInfo = DataConflictInfo()
            return
        }

        SyncManager.syncDone()
        bookmarksLiveData.value = true
    }

    /**
     * Disconnects every channel of the device first; whether that succeeds or fails, the snapshots
     * and the device are removed. When VideoManager has no device for deviceId, the safe-call
     * chain yields null and nothing is subscribed.
     */
    fun onDeleteVideoDevicePressed(deviceId: String) {
        isLoadingLiveData.value = true
        val device = VideoManager.getDevice(deviceId)

        disconnectDeviceDisposable?.dispose()

        disconnectDeviceDisposable = device?.channelOperations(operation = ChannelOperation.DISCONNECT)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    disconnectDeviceDisposable?.dispose()

                    Timber.tag("Disconnect device").d("Success")

                    // One snapshot per channel, keyed by deviceId and the channel index narrowed
                    // to Int.
                    device.videoDevice.channels.forEach { channel ->
                        FileManager.deleteSnapshot(deviceId, channel.index.toInt())
                    }

                    deleteVideoDevice(device.videoDevice)
                },
                { error ->
                    disconnectDeviceDisposable?.dispose()

                    Timber.tag("Disconnect device").e(error)

                    // Same cleanup as the success path, so a failed disconnect does not block
                    // removal of the device.
                    device.videoDevice.channels.forEach { channel ->
                        FileManager.deleteSnapshot(deviceId, channel.index.toInt())
                    }

                    deleteVideoDevice(device.videoDevice)
                })
    }

    fun onDeleteBookmarkPressed(bookmark: BookmarkModel) {
        isLoadingLiveData.value = true

        bookmarkDisposable?.dispose()

        val deleteBookmarkCompletable = bookmarksRepository.deleteBookmark(bookmark)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // On success the loading flag is cleared and bookmarksLiveData signals a refresh; on
        // failure the default error is shown.
        bookmarkDisposable = deleteBookmarkCompletable.subscribe({
            bookmarkDisposable?.dispose()

            isLoadingLiveData.value = false

            bookmarksLiveData.value = true
        }, { error ->
            bookmarkDisposable?.dispose()

            Timber.tag("Delete bookmark").e(error)
            errorLiveData.value = R.string.default_error_message
            isLoadingLiveData.value = false

        })
    }

    /**
     * Deletes the device and then prunes bookmarks that reference its serial. The bookmark list is
     * read when this chain is built, because the andThen argument is evaluated at once, before the
     * delete runs.
     */
    private fun deleteVideoDevice(videoDevice: VideoDeviceModel) {
        videoDevicesRepositoryDisposable?.dispose()

        val deleteVideoDeviceCompletable = videoDevicesRepository.deleteVideoDevice(videoDevice)
            .andThen(updateOrRemoveBookmarksIfNeeded(videoDevice.serial))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        videoDevicesRepositoryDisposable = deleteVideoDeviceCompletable.subscribe({
            videoDevicesRepositoryDisposable?.dispose()

            bookmarksLiveData.value = true
            isLoadingLiveData.value = false
        }, { error ->
            videoDevicesRepositoryDisposable?.dispose()

            isLoadingLiveData.value = false
            errorLiveData.value = R.string.default_error_message
            Timber.e(error)
        })
    }

    /**
     * For each stored bookmark, drops data entries whose localDeviceId equals deviceSerial. For
     * example, with entries from devices A and B and A deleted, the bookmark is updated to keep
     * only B; one whose only entry is from A is deleted; one without A is left out. All deletions
     * run one after another before any update, and each call's error is swallowed so one failing
     * bookmark does not stop the rest.
     */
    private fun updateOrRemoveBookmarksIfNeeded(deviceSerial: String): Completable {
        val bookmarksToDelete = mutableListOf<BookmarkModel>()
        val bookmarksToUpdate = mutableListOf<BookmarkModel>()

        bookmarksDao.loadBookmarks().forEach { bookmark ->
            val newData = bookmark.data.toMutableList()
            // removeAll returns true only when at least one entry matched, which lets untouched
            // bookmarks skip the repository calls.
            val hasRemoval = newData.removeAll { it.localDeviceId == deviceSerial }

            if (!hasRemoval) {
                return@forEach
            }

            // The loaded bookmark is changed in place before conversion, so the converted model
            // carries the pruned data.
            bookmark.data = newData
            if (bookmark.data.isEmpty()) {
                bookmarksToDelete += bookmark.toBookmarkModel()
            } else {
                bookmarksToUpdate += bookmark.toBookmarkModel()
            }
        }

        return Observable
            .fromIterable(bookmarksToDelete)
            .concatMapCompletable { bookmark ->
                bookmarksRepository.deleteBookmark(bookmark)
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete()
            }
            .andThen(
                Observable
                    .fromIterable(bookmarksToUpdate)
                    .concatMapCompletable { bookmark ->
                        bookmarksRepository.updateBookmark(bookmark)
                            .subscribeOn(Schedulers.io())
                            .onErrorComplete()
                    }
            )
    }

    fun onRenameBookmark(bookmark: BookmarkModel, name: String) {
        isLoadingLiveData.value = true
        // The caller's bookmark object is renamed before the request is sent, so it keeps the new
        // name even if the update fails.
        bookmark.name = name

        bookmarkDisposable?.dispose()

        val updateBookmarkCompletable = bookmarksRepository.updateBookmark(bookmark)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        bookmarkDisposable = updateBookmarkCompletable.subscribe({
            bookmarkDisposable?.dispose()
            isLoadingLiveData.value = false
            bookmarksLiveData.value = true
        }, { error ->
            bookmarkDisposable?.dispose()
            Timber.tag("Update bookmark").e(error)
            errorLiveData.value = R.string.default_error_message
            isLoadingLiveData.value = false
        })
    }

    /**
     * Each pair becomes a BookmarkDataModel that carries its position in the list, e.g. [("x", 3),
     * ("y", 5)] gives (0, "x", 3) and (1, "y", 5). The bookmark gets a random UUID as its id.
     * Success is signalled through onResumeLiveData rather than bookmarksLiveData.
     */
    fun onCreateBookmarkPressed(
        channels: ArrayList<Pair<String, Long>>,
        name: String
    ) {
        isLoadingLiveData.value = true

        val channelList = mutableListOf<BookmarkDataModel>().apply {
            channels.forEachIndexed { index, channel ->
                add(BookmarkDataModel(index, channel.first, channel.second))
            }
        }

        val newBookmark = BookmarkModel(
            UUID.randomUUID().toString(),
            name,
            ArrayList(channelList)
        )

        bookmarksRepositoryDisposable?.dispose()

        val createBookmarkCompletable = bookmarksRepository.createBookmark(newBookmark)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        bookmarksRepositoryDisposable = createBookmarkCompletable.subscribe({
            bookmarksRepositoryDisposable?.dispose()
            isLoadingLiveData.value = false
            onResumeLiveData.value = true

            Timber.tag("Create bookmark").d("Success")
        }, { error ->
            bookmarksRepositoryDisposable?.dispose()
            isLoadingLiveData.value = false
            errorLiveData.value = R.string.default_error_message

            Timber.tag("Create bookmark").e(error)
        })
    }

    /**
     * A LogoutException from the server still clears the local session; any other error keeps the
     * session and shows the default error.
     */
    fun tryToLogout() {
        isLoadingLiveData.value = true

        logoutDisposable?.dispose()

        val logoutCompletable = authenticationRepository.isicLogout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        logoutDisposable = logoutCompletable.subscribe({
            logoutDisposable?.dispose()
            isLoadingLiveData.value = false
            doLogout()
        }, { error ->
            logoutDisposable?.dispose()
            Timber.tag("LOGOUT_ERROR").e(error)
            isLoadingLiveData.value = false

            when (error) {
                is LogoutException -> doLogout()
                else -> errorLiveData.value = R.string.default_error_message
            }
        })
    }

    /**
     * Clears the stored session, then signals the UI through logoutLiveData.
     */
    private fun doLogout() {
        SessionHelper.clearSession()
        logoutLiveData.value = true
    }

    /**
     * Builds the AppAuth authorization intent on an io thread, with a custom tab whose toolbar and
     * navigation bar are white. On success the loading flag stays set; handleLoginResult or the
     * later login steps clear it.
     */
    fun initAccountAuthentication() {
        authDisposable?.dispose()
        isLoadingLiveData.value = true

        val authIntent = Single.create<Intent> { emitter ->
            try {
                val request = SessionHelper.getAuthorizationRequest()
                val builder = authService.createCustomTabsIntentBuilder(request.redirectUri)
                val color = ContextCompat.getColor(appContext, R.color.white)

                builder.setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setNavigationBarColor(color)
                        .setToolbarColor(color)
                        .build()
                )

                val customTabsIntent = builder.build()
                val intent = authService.getAuthorizationRequestIntent(request, customTabsIntent)

                // Checking isDisposed avoids emitting to a subscriber that has already gone, for
                // example after onCleared.
                if (!emitter.isDisposed) emitter.onSuccess(intent)
            } catch (exception: Exception) {
                if (!emitter.isDisposed) emitter.onError(exception)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        authDisposable = authIntent.subscribe({ intent ->
            _authLiveData.value = intent
        }, { throwable ->
            isLoadingLiveData.value = false
            // A missing browser gets its own message; every other failure while building the
            // intent maps to the default error.
            _messageLiveData.value = when (throwable) {
                is ActivityNotFoundException -> R.string.no_browser_detected
                else -> R.string.default_error_message
            }
        })
    }

    /**
     * Three outcomes: a result with an authorization code goes on to the token exchange; a result
     * without one logs the AuthorizationException, or a generic line, and shows the default error;
     * a non-OK result or missing data only clears the loading flag, with no message.
     */
    fun handleLoginResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val authResponse = AuthorizationResponse.fromIntent(data)
            val e = AuthorizationException.fromIntent(data)

            if (authResponse != null && authResponse.authorizationCode != null) {
                tokenRequest(authResponse)
            } else {
                e?.apply { Timber.e(this) } ?: Timber.e("Unknown error. Re-authentication required")

                isLoadingLiveData.value = false
                _messageLiveData.value = R.string.default_error_message
            }
        } else {
            isLoadingLiveData.value = false
        }
    }

    /**
     * Performs a token request to exchange the authorization code for tokens.
     */
    private fun tokenRequest(authResponse: AuthorizationResponse) {
        authService.performTokenRequest(authResponse.createTokenExchangeRequest()) { response: TokenResponse?, ex: AuthorizationException? ->
            authenticateWithBackend(response, ex)
        }
    }

    /**
     * Passes the tokens received from the authorization server to the application server
     */
    private fun authenticateWithBackend(_tokenResponse: TokenResponse?, ex: AuthorizationException?) {
        // A present token response is saved and the server login starts, and any exception passed
        // along with it is ignored. Without a response, the exception is logged if present and the
        // default error is shown.
        _tokenResponse?.let { tokenResponse ->
            SessionHelper.saveUpdatedTokens(tokenResponse)
            sendLoginRequest()
        } ?: run {
            isLoadingLiveData.value = false

            ex?.apply {
                Timber.e(this)
            } ?: Timber.e("Error when fetching tokens")

            _messageLiveData.value = R.string.default_error_message
        }
    }

    /**
     * Chains the server login, the capabilities fetch and, when needed, an initial sync, so
     * capabilities are fetched only after login succeeds. Unlike fetchData, sync conflicts here
     * are not caught, so any sync error fails the whole login.
     */
    private fun sendLoginRequest() {
        loginDisposable?.dispose()

        var hasLocalDevices = true

        // The initial sync runs only when both the device and bookmark tables are empty;
        // hasLocalDevices is set to false on that path before the chain is built, and the success
        // handler reads it later.
        val syncCompletable = if (videoDevicesDao.isEmpty && bookmarksDao.isEmpty) {
            hasLocalDevices = false
            //Initial Sync
            val getVideoDevicesCompletable = videoDevicesRepository.fetchVideoDevices()

            val getBookmarksCompletable = bookmarksRepository.fetchBookmarks()

            getVideoDevicesCompletable.andThen(getBookmarksCompletable)
        } else {
            Completable.complete()
        }

        val loginCompletable = authenticationRepository.isicLogin().andThen(
            capabilitiesRepository.fetchCapabilities(true)
        ).andThen(syncCompletable).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        loginDisposable = loginCompletable.subscribe({
            isLoadingLiveData.value = false
            _hasLocalDevicesLiveData.value = hasLocalDevices
        }, {
            // A failure at any step (login, capabilities or initial sync) clears the login data
            // and shows the default error.
            SessionHelper.clearLoginData()
            isLoadingLiveData.value = false
            _messageLiveData.value = R.string.default_error_message
        })
    }

    /**
     * Hands SurveyManager.resolve a callback that, when invoked, posts the user survey URL to
     * openUrlLiveData for the UI to open.
     */
    fun getSurveyDialog(): Pair<String, AppCompatDialogFragment>? =
        surveyRepository.resolve { _openUrlLiveData.value = AppConfiguration.USER_SURVEY }
}
