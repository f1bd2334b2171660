/*
 * Runs a two-step one-time-code login: sendOtp asks the server to send a code to an email, given a
 * captcha token, and loginOtp submits that code. After login it fetches capabilities, and it also
 * fetches video devices and bookmarks when both local tables are empty. The screen observes
 * results as LiveData: a loading flag, an error string resource id, success flags, the email, and
 * whether local devices already existed. Each request keeps its own Disposable, which is disposed
 * before a new request starts, so only the latest subscription delivers results.
 */
package com.pelretra.isiclite.modules.loginotp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hcaptcha.sdk.HCaptchaTokenResponse
import com.pelretra.isiclite.R
import com.pelretra.isiclite.database.AppDatabase
import com.pelretra.isiclite.database.dao.BookmarksDao
import com.pelretra.isiclite.database.dao.VideoDevicesDao
import com.pelretra.isiclite.network.pokos.ErrorResponse
import com.pelretra.isiclite.network.repositories.AuthenticationRepository
import com.pelretra.isiclite.network.repositories.BookmarksRepository
import com.pelretra.isiclite.network.repositories.CapabilitiesRepository
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.utils.SingleLiveEvent
import com.pelretra.isiclite.utils.extensions.parseErrorBody
import com.pelretra.isiclite.utils.helpers.SessionHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber

class OtpLoginViewModel : ViewModel() {

    companion object {
        private const val TAG = "OtpLoginViewModel"
    }

    /**
     * Disposed at the start of each call and again inside that call's own callbacks once it
     * finishes.
     */
    private var sendOtpDisposable: Disposable? = null
    private var loginOtpDisposable: Disposable? = null
    private val authenticationRepository by lazy { AuthenticationRepository() }
    private val capabilitiesRepository by lazy { CapabilitiesRepository() }
    private val videoDevicesRepository by lazy { VideoDevicesRepository() }
    private val bookmarksRepository by lazy { BookmarksRepository() }
    /**
     * Read synchronously on the caller's thread in loginOtp, before any scheduler switch.
     */
    private val videoDevicesDao: VideoDevicesDao =
        AppDatabase.invoke().videoDevicesDao()
    private val bookmarksDao: BookmarksDao =
        AppDatabase.invoke().bookmarksDao()

    private val _loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Carries a string resource id rather than message text, so the view resolves the wording
     * itself.
     */
    private val _errorLiveData = MutableLiveData<Int>()
    private val _sendOtpResultLiveData = MutableLiveData<Boolean>()
    /**
     * The login result and the device flag are single events, while the send result and email stay
     * replayable MutableLiveData.
     */
    private val _loginOtpResultLiveData = SingleLiveEvent<Boolean>()
    private val _emailLiveData = MutableLiveData<String>()
    private val _hasLocalDevicesLiveData = SingleLiveEvent<Boolean>()

    /**
     * A SingleLiveEvent so a token is used for one send only and not replayed, with an empty
     * email, to the observer of a recreated screen.
     */
    private val _tokenResponseLiveData = SingleLiveEvent<HCaptchaTokenResponse>()

    /**
     * Declared as read-only LiveData so observers cannot post into the private mutable sources.
     */
    var loadingLiveData: LiveData<Boolean> = _loadingLiveData
    var errorLiveData: LiveData<Int> = _errorLiveData
    var sendOtpResultLiveData: LiveData<Boolean> = _sendOtpResultLiveData
    var loginOtpResultLiveData: LiveData<Boolean> = _loginOtpResultLiveData
    var emailLiveData: LiveData<String> = _emailLiveData
    var hasLocalDevicesLiveData: LiveData<Boolean> = _hasLocalDevicesLiveData
    var tokenResponseLiveData: LiveData<HCaptchaTokenResponse> = _tokenResponseLiveData

    fun updateEmail(email: String) {
        _emailLiveData.value = email
    }

    fun updateHCaptchaToken(token: HCaptchaTokenResponse?) {
        _tokenResponseLiveData.value = token
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread. On success it
     * stores the email that was actually sent. Errors map as follows: HTTP 404 means the user does
     * not exist; 409 with body code 4092 means the code could not be generated; any other 409 body
     * code, such as 4093, falls back to the default error.
     */
    fun sendOtp(email: String, captchaToken: String) {
        _loadingLiveData.value = true
        sendOtpDisposable?.dispose()
        sendOtpDisposable = authenticationRepository
            .isicLoginSendOtp(email, captchaToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sendOtpDisposable?.dispose()
                _loadingLiveData.value = false
                _sendOtpResultLiveData.value = true
                _emailLiveData.value = email
            }, {
                sendOtpDisposable?.dispose()
                _loadingLiveData.value = false
                Timber.tag(TAG).e(it)
                (it as? HttpException)?.also { httpException ->
                    val errorResponse =
                        httpException.parseErrorBody(ErrorResponse::class.java)
                    // If the HTTP error body cannot be parsed into ErrorResponse, the default
                    // error is posted whatever the status code is.
                    errorResponse?.also { response ->
                        when (httpException.code()) {
                            404 -> _errorLiveData.value = R.string.otp_user_not_exists
                            409 -> {
                                if (response.code == 4092) {
                                    _errorLiveData.value = R.string.otp_generate_error
                                } else {
                                    _errorLiveData.value =
                                        R.string.otp_default_error
                                }
                            }
                            // A 403 is only logged and posts no error, so the screen just sees
                            // loading turn off.
                            403 -> Timber.tag(TAG).e("${response.message} (${response.code})")
                            else -> _errorLiveData.value = R.string.otp_default_error
                        }
                    } ?: run {
                        _errorLiveData.value = R.string.otp_default_error
                    }
                } ?: kotlin.run {
                    _errorLiveData.value = R.string.otp_default_error
                }
            })
    }

    fun loginOtp(email: String, code: String) {
        _loadingLiveData.value = true
        loginOtpDisposable?.dispose()
        // Decided before subscribing, so the flag reflects the tables as they were when the call
        // started.
        var hasLocalDevices = true
        var getLocalDevicesCompleteble = Completable.complete()
        // The extra fetch is chained only when both tables are empty. If either table has rows,
        // the chain ends after capabilities and hasLocalDevices stays true.
        if (videoDevicesDao.isEmpty && bookmarksDao.isEmpty) {
            hasLocalDevices = false
            getLocalDevicesCompleteble = videoDevicesRepository
                .fetchVideoDevices()
                .andThen(bookmarksRepository.fetchBookmarks())
        }
        // Steps run strictly in order: login, then capabilities, then the optional device and
        // bookmark fetch. A failure at any step skips the rest and goes to the error callback.
        loginOtpDisposable = authenticationRepository
            .isicLoginOtp(email, code)
            .concatMapCompletable { loginResponse ->
                capabilitiesRepository.fetchCapabilities(true)
            }
            .andThen(getLocalDevicesCompleteble)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loginOtpDisposable?.dispose()
                _loadingLiveData.value = false
                // The login result is posted before the device flag, so observers receive them in
                // that order.
                _loginOtpResultLiveData.value = true
                _hasLocalDevicesLiveData.value = hasLocalDevices
            }, { throwable ->
                loginOtpDisposable?.dispose()
                Timber.tag(TAG).e(throwable)
                // Login data is cleared on every failure, including when the login call succeeded
                // but a later fetch failed.
                SessionHelper.clearLoginData()
                _loadingLiveData.value = false
                (throwable as? HttpException)?.also { httpException ->
                    when (httpException.code()) {
                        404 -> _errorLiveData.value = R.string.otp_user_not_exists
                        409 -> {
                            // Unlike sendOtp, an unparsable body here yields a null code and falls
                            // through to the default error. Only body code 4093 maps to an invalid
                            // code.
                            if (httpException.parseErrorBody(ErrorResponse::class.java)?.code == 4093) {
                                _errorLiveData.value = R.string.otp_invalid_code
                            } else {
                                _errorLiveData.value = R.string.otp_default_error
                            }
                        }
                        else -> _errorLiveData.value = R.string.otp_default_error
                    }
                } ?: kotlin.run {
                    _errorLiveData.value = R.string.otp_default_error
                }
            })
    }
}
