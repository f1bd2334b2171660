/*
 * Wraps the authentication network calls in Rx types and writes login state to DatabaseManager
 * only after a call succeeds. Preconditions are checked when a method is called, and a failure is
 * returned as an error stream instead of being thrown. Writes happen in doOnComplete or
 * doOnSuccess, so nothing is stored until the caller subscribes and the request succeeds.
 * refreshToken saves the new tokens and then runs isicLogin.
 */
package com.pelretra.isiclite.network.repositories

import android.os.Build
import com.pelretra.isiclite.network.NetworkClientHelper
import com.pelretra.isiclite.network.exceptions.LogoutException
import com.pelretra.isiclite.network.pokos.ErrorResponse
import com.pelretra.isiclite.network.pokos.IsicLoginOtpRequest
import com.pelretra.isiclite.network.pokos.IsicLoginRequest
import com.pelretra.isiclite.network.pokos.IsicLogoutRequest
import com.pelretra.isiclite.network.pokos.LoginOtpResponse
import com.pelretra.isiclite.network.pokos.SendOtpRequest
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.user.UserManager
import com.pelretra.isiclite.utils.analytics.FirebaseHelper
import com.pelretra.isiclite.utils.parseErrorBody
import com.pelretra.isiclite.utils.helpers.SessionHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber

class AuthenticationRepository {
    fun isicLogin(): Completable {
        val firebaseId: String? = DatabaseManager.firebaseId
        // A missing Firebase ID is only reported to analytics, and the login request is still
        // sent.
        if (firebaseId == null) {
            FirebaseHelper.sendEvent("firebase_id_is_null")
        }
        val request = IsicLoginRequest(
            DatabaseManager.androidId,
            Build.MODEL,
            firebaseId ?: ""
        )
        // This runs only on successful completion. The cloud credentials are cleared before save()
        // so that the cleared values are persisted.
        return NetworkClientHelper.isicAuthClient.isicLogin(request).doOnComplete {
            DatabaseManager.isLogged = true
            UserManager.appUser.cloudUser = null
            UserManager.appUser.cloudPassword = null
            DatabaseManager.save()
        }
    }

    fun isicLoginSendOtp(email: String, captchaToken: String): Completable {
        val request = SendOtpRequest(email, captchaToken)
        return NetworkClientHelper.isicAuthClient.isicLoginSendOtp(request)
    }

    fun isicLoginOtp(email: String, code: String): Single<LoginOtpResponse> {
        val firebaseId = DatabaseManager.firebaseId
        // Without a Firebase ID no request is made, and the returned Single fails as soon as it is
        // subscribed.
        return if (firebaseId != null) {
            val request = IsicLoginOtpRequest(
                email,
                code,
                DatabaseManager.androidId,
                Build.MODEL,
                firebaseId
            )

            // doOnSuccess stores the token, which may be null, before downstream observers see the
            // success.
            NetworkClientHelper.isicAuthClient.isicLoginOtp(request)
                .subscribeOn(Schedulers.io())
                .doOnSuccess { response ->
                    DatabaseManager.accessToken = response.accessToken
                    DatabaseManager.isLogged = true
                    DatabaseManager.isLoggedByOtp = true
                    DatabaseManager.save()
                }
        } else {
            Single.error(IllegalArgumentException("Firebase ID cannot be null"))
        }
    }

    fun isicLogout(): Completable {
        // Logging out twice fails fast with LogoutException and makes no network call.
        if (!DatabaseManager.isLogged) {
            return Completable.error(LogoutException("User already logged out"))
        }

        val androidDeviceId = DatabaseManager.androidId.orEmpty()
        // The access token is only checked for presence here. The request carries just the device
        // ID.
        return if (DatabaseManager.accessToken != null) {
            val request = IsicLogoutRequest(androidDeviceId)

            // Matching HTTP errors turn into normal completion, and every other error still
            // propagates. This method does not change DatabaseManager state itself.
            NetworkClientHelper.isicAuthClient.isicLogout(request)
                .onErrorComplete { error ->
                    error is HttpException && sessionIsAlreadyClosed(error)
                }
        } else {
            Completable.error(LogoutException("Tokens cannot be null"))
        }
    }

    private fun sessionIsAlreadyClosed(exception: HttpException): Boolean {
        val errorResponse = exception.parseErrorBody(ErrorResponse::class.java)
        // If the error body cannot be parsed into an ErrorResponse, the comparison is with null
        // and the result is false.
        return errorResponse?.code == 3022
    }

    fun refreshToken(): Completable {
        val refreshToken = DatabaseManager.refreshToken

        return if (refreshToken != null) {
            NetworkClientHelper.authServiceClient.refreshToken(refreshToken)
                .flatMapCompletable { response ->
                    Timber.tag("Token_Management").d("Tokens atualizados")

                    SessionHelper.saveUpdatedTokens(response)
                    // Returning isicLogin() makes the refresh complete only after that login
                    // completes, and a login failure fails the whole refresh.
                    isicLogin()
                }
        } else {
            Completable.error(IllegalArgumentException("Refresh token cannot be null"))
        }
    }
}
