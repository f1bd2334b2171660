/*
 * Runs an OAuth sign-in through AppAuth and then a backend login for the account screen.
 * initAccountAuthentication builds an authorization intent off the main thread and posts it to
 * authLiveData for the screen to launch, and the screen must pass the activity result back to
 * handleLoginResult. A returned code is exchanged for tokens, which are saved through
 * SessionHelper before sendLoginRequest chains backend login, capabilities and an optional remote
 * fetch. Loading state, one-shot messages and whether local data existed reach the UI as LiveData,
 * and onCleared releases the authorization service and both subscriptions.
 */
package com.pelretra.isiclite.modules.meetPelretraAccount

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.network.repositories.AuthenticationRepository
import com.pelretra.isiclite.network.repositories.BookmarksRepository
import com.pelretra.isiclite.network.repositories.CapabilitiesRepository
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.utils.SingleLiveEvent
import com.pelretra.isiclite.utils.helpers.SessionHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse
import net.openid.appauth.connectivity.DefaultConnectionBuilder

import timber.log.Timber

class MeetPelretraAccountViewModel : ViewModel() {

    /**
     * Set true when authentication starts and reset to false on every terminal path: cancellation,
     * authorization error, token failure, and backend success or failure.
     */
    private val _loadingLiveData = MutableLiveData(false)
    /**
     * Carries string resource ids for the screen to show.
     */
    private val _messageLiveData = SingleLiveEvent<Int>()
    private val _authLiveData = SingleLiveEvent<Intent>()
    private val _hasLocalDevicesLiveData = SingleLiveEvent<Boolean>()
    /**
     * Kept so a repeated call can cancel the previous chain and onCleared can dispose it.
     */
    private var authDisposable: Disposable? = null
    private var loginDisposable: Disposable? = null

    val loadingLiveData: LiveData<Boolean> = _loadingLiveData
    val messageLiveData: LiveData<Int> = _messageLiveData
    val authLiveData: LiveData<Intent> = _authLiveData
    val hasLocalDevicesLiveData: LiveData<Boolean> = _hasLocalDevicesLiveData

    /**
     * Resolved on every access rather than stored, so the ViewModel holds the application context,
     * not an Activity.
     */
    private val appContext: Context
        get() = IsicApplication.applicationContext()

    private val authenticationRepository by lazy { AuthenticationRepository() }
    private val capabilitiesRepository by lazy { CapabilitiesRepository() }
    private val videoDevicesRepository by lazy { VideoDevicesRepository() }
    private val bookmarksRepository by lazy { BookmarksRepository() }

    /**
     * Created when the ViewModel is constructed, unlike the lazily built repositories.
     */
    private val videoDevicesDao = AppDatabase().videoDevicesDao()
    private val bookmarksDao = AppDatabase().bookmarksDao()

    /**
     * Built on first use and released in onCleared.
     */
    private val authService by lazy {
        AuthorizationService(
            appContext, AppAuthConfiguration.Builder().setConnectionBuilder(
                DefaultConnectionBuilder.INSTANCE
            ).build()
        )
    }

    override fun onCleared() {
        authService.dispose()
        authDisposable?.dispose()
        loginDisposable?.dispose()
        super.onCleared()
    }

    /**
     * redirectNewUser is only forwarded to SessionHelper.getAuthorizationRequest.
     */
    fun initAccountAuthentication(redirectNewUser: Boolean = false) {
        // Cancels any earlier request so repeated calls do not deliver two intents.
        authDisposable?.dispose()

        _loadingLiveData.value = true

        val single = Single.create<Intent> { emitter ->
            try {
                val request = SessionHelper.getAuthorizationRequest(redirectNewUser)

                val intentBuilder = authService.createCustomTabsIntentBuilder(request.redirectUri)

                // The same white is used for both the toolbar and the navigation bar of the
                // browser tab.
                val color = ContextCompat.getColor(appContext, R.color.white)
                intentBuilder.setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setNavigationBarColor(color)
                        .setToolbarColor(color)
                        .build()
                )

                val authRequestIntent = authService.getAuthorizationRequestIntent(request, intentBuilder.build())

                // Skips emitting once the subscriber has disposed, such as after onCleared.
                if (!emitter.isDisposed) {
                    emitter.onSuccess(authRequestIntent)
                }
            } catch (throwable: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(throwable)
                }
            }
        }

        authDisposable = single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Loading is left true here because the flow continues in the browser and ends in
                // handleLoginResult.
                _authLiveData.value = it
            }, {
                _loadingLiveData.value = false

                // A missing browser gets its own message; every other failure maps to the generic
                // one.
                val messageResId = when (it) {
                    is ActivityNotFoundException -> R.string.no_browser_detected
                    else -> R.string.default_error_message
                }

                _messageLiveData.value = messageResId
            })
    }

    fun handleLoginResult(resultCode: Int, data: Intent?) {
        // A cancelled flow or a null result clears loading without showing any message.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val authResponse = AuthorizationResponse.fromIntent(data)
            val error = AuthorizationException.fromIntent(data)

            // Only a present authorization code continues; the parsed error is just logged.
            if (authResponse?.authorizationCode != null) {
                tokenRequest(authResponse)
            } else {

                if(error != null) {
                    Timber.e(error)
                } else {
                    Timber.e("Unknown error. Re-authentication required")
                }

                _loadingLiveData.value = false
                _messageLiveData.value = R.string.default_error_message
            }
        } else {
            _loadingLiveData.value = false
        }
    }

    private fun tokenRequest(authResponse: AuthorizationResponse) {
        authService.performTokenRequest(authResponse.createTokenExchangeRequest()) { response, exception ->
            authenticateWithBackend(response, exception)
        }
    }

    private fun authenticateWithBackend(response: TokenResponse?, exception: AuthorizationException?) {
        if (response != null) {
            // Tokens are stored before the backend chain starts, and sendLoginRequest clears them
            // again if that chain fails.
            SessionHelper.saveUpdatedTokens(response)
            sendLoginRequest()
        } else {
            _loadingLiveData.value = false

            if(exception != null) {
                Timber.e(exception)
            } else {
                Timber.e("Error when fetching tokens")
            }

            _messageLiveData.value = R.string.login_backend_error
        }
    }

    private fun sendLoginRequest() {
        loginDisposable?.dispose()

        // Read inside the success callback, so it reflects the branch chosen below at the time the
        // chain was built.
        var hasLocalDevices = true

        // Remote devices and bookmarks are only fetched when nothing is stored locally
        val videoDevicesObservable = if (videoDevicesDao.isEmpty && bookmarksDao.isEmpty) {
            hasLocalDevices = false
            // Devices are fetched first and bookmarks only after they complete; if either DAO has
            // data, neither is fetched.
            videoDevicesRepository.fetchVideoDevices().andThen(bookmarksRepository.fetchBookmarks())
        } else {
            Completable.complete()
        }

        // Steps run in order: backend login, capabilities with true, then the optional fetch, and
        // any failure skips the rest and goes to the error handler.
        loginDisposable = authenticationRepository.isicLogin()
            .andThen(capabilitiesRepository.fetchCapabilities(true))
            .andThen(videoDevicesObservable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _loadingLiveData.value = false
                // true tells the screen the remote fetch was skipped because local data already
                // existed; false means it was performed.
                _hasLocalDevicesLiveData.value = hasLocalDevices
            }, {
                // Any failure in the chain drops the saved login data, so a half-finished login is
                // not kept.
                SessionHelper.clearLoginData()
                _loadingLiveData.value = false
                _messageLiveData.value = R.string.login_error
            })
    }
}
