/*
 * Builds the AppAuth sign-in request, stores token answers from AppAuth or from the refresh call
 * in DatabaseManager, and ends the session or marks it to end later. Sign-in and the refresh
 * client use the same TOKEN_PATH and CLIENT_ID, so the sign-in server sees one client.
 * RetrofitUtils' authenticator calls saveUpdatedTokens after a refresh, and clearSession when no
 * refresh is possible.
 */
package com.pelretra.isiclite.utils.helpers

import android.net.Uri
import com.pelretra.isiclite.network.RetrofitUtils
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.network.pokos.RefreshResponse
import com.pelretra.isiclite.storage.DatabaseManager
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse

/**
 * The Pelretra-account session: the sign-in request, the stored tokens and their removal.
 */
object SessionHelper {

    /**
     * AuthServiceClient uses it too, since its refresh call has to name the client the tokens were
     * issued to.
     */
    const val CLIENT_ID = "isic-lite"
    /**
     * Relative to the sign-in server URL, which ends with a slash.
     */
    const val TOKEN_PATH = "realms/pelretra/protocol/openid-connect/token"
    private const val AUTHORIZATION_PATH = "realms/pelretra/protocol/openid-connect/auth"
    private const val AUTH_SERVER_URL = "https://auth.vendor-account.example/auth/"
    private const val REDIRECT_URI = "com.pelretra.isiclite:/oauth2redirect"

    /**
     * Code flow with PKCE (added by AppAuth). offline_access gives the refresh token the app keeps;
     * prompt=create opens the sign-up page instead of the sign-in page.
     */
    fun getAuthorizationRequest(redirectNewUser: Boolean = false): AuthorizationRequest {
        // When the AUTH_URL_PROPERTY system property is set, it replaces the server but keeps the
        // path, so both endpoints move together.
        val authServer = RetrofitUtils.baseUrl(AUTH_SERVER_URL, RetrofitUtils.AUTH_URL_PROPERTY)
        val configuration = AuthorizationServiceConfiguration(
            Uri.parse(authServer + AUTHORIZATION_PATH),
            Uri.parse(authServer + TOKEN_PATH)
        )
        // setPrompt is called only for sign-up; otherwise the request keeps AppAuth's default
        // prompt.
        return AuthorizationRequest.Builder(
            configuration, CLIENT_ID, ResponseTypeValues.CODE, Uri.parse(REDIRECT_URI)
        ).setScope("openid offline_access")
            .apply { if (redirectNewUser) setPrompt("create") }
            .build()
    }

    /**
     * A token answer without a refresh or id token keeps the stored one.
     */
    fun saveUpdatedTokens(tokenResponse: TokenResponse) {
        DatabaseManager.accessToken = tokenResponse.accessToken
        tokenResponse.refreshToken?.let { DatabaseManager.refreshToken = it }
        tokenResponse.idToken?.let { DatabaseManager.idToken = it }
    }

    /**
     * Unlike the TokenResponse form, this writes every field exactly as the refresh answer holds
     * it, with no fallback to the stored values.
     */
    fun saveUpdatedTokens(refreshResponse: RefreshResponse) {
        DatabaseManager.accessToken = refreshResponse.accessToken
        DatabaseManager.refreshToken = refreshResponse.refreshToken
        DatabaseManager.idToken = refreshResponse.idToken
    }

    /**
     * Logged means the backend login completed and a token is still held.
     */
    fun checkIfIsLogged(): Boolean = DatabaseManager.isLogged && DatabaseManager.accessToken != null

    fun clearLoginData() {
        // Unlike clearSession, this leaves SyncManager's flags as they are.
        DatabaseManager.clearLoginData()
    }

    /**
     * Ends the session for good: tokens, login flags and the latest-update stamps go, and nothing
     * is left waiting to sync with the account.
     */
    fun clearSession() {
        // syncDone also emits (true, false) to SyncManager's observers, so the screens stop
        // showing pending changes.
        DatabaseManager.clear()
        SyncManager.syncDone()
    }

    /**
     * Used when the session has to end while no screen is open; the next start ends it.
     */
    fun createPendingLogout() {
        // Only a flag is set here; the stored tokens stay until the logout is carried out.
        DatabaseManager.isLogoutPending = true
    }
}
