/*
 * Builds the OkHttp clients and Retrofit instances for the app's services, and supplies the
 * interceptors and the authenticator that a client can add. Request interceptors read the session
 * kept in DatabaseManager (access token, OTP flag, client id) and set headers. The latest-update
 * interceptor writes response headers back to DatabaseManager. On a 401 the authenticator
 * refreshes the tokens through NetworkClientHelper's auth client, saves them through SessionHelper
 * and repeats the request; if it cannot, it clears the session and opens the welcome screen.
 * baseUrl lets a system property move every service to another server, including the sign-in
 * server that SessionHelper uses.
 */
package com.pelretra.isiclite.network

import android.content.Intent
import com.google.gson.GsonBuilder
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.modules.welcome.WelcomeActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.helpers.SessionHelper
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.net.URI
import java.util.concurrent.TimeUnit

/**
 * Builders and interceptors shared by the clients of [NetworkClientHelper].
 */
object RetrofitUtils {

    /**
     * System property that points every base URL at one other server (a local stand-in in tests):
     * the path of the written URL is kept, so ".../auth/" becomes "<property>auth/".
     */
    const val CLOUD_URL_PROPERTY = "isic.cloud.url"

    /** The same for the sign-in server that AppAuth talks to, which must be an https URL. */
    const val AUTH_URL_PROPERTY = "isic.auth.url"

    /**
     * Connect, read and write each get this limit on their own, and no limit is set on the whole
     * call, so one slow call can last longer than 30 seconds in total.
     */
    private const val TIMEOUT_SECONDS = 30L
    private const val AUTHORIZATION = "Authorization"
    /**
     * getLatestUpdateInterceptor reads these three response headers; each one names the data set
     * whose stamp it stores in DatabaseManager.
     */
    private const val VIDEO_DEVICES_LATEST_UPDATE = "X-VIDEO-DEVICES-LATEST-UPDATE"
    private const val BOOKMARKS_LATEST_UPDATE = "X-BOOKMARKS-LATEST-UPDATE"
    private const val USER_SETTINGS_LATEST_UPDATE = "X-USER-SETTINGS-LATEST-UPDATE"
    private const val ELASTIC_API_KEY = "YOUR_ELASTIC_API_KEY"

    fun baseUrl(writtenUrl: String, property: String = CLOUD_URL_PROPERTY): String {
        val cloudUrl = System.getProperty(property) ?: return writtenUrl
        return cloudUrl.removeSuffix("/") + URI(writtenUrl).path
    }

    /**
     * Returns the builder rather than a client, so each service can add its own interceptors
     * before buildRetrofit calls build().
     */
    fun createRetrofitClient(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

    /**
     * Gson only reads and writes @Expose fields, so local state such as pendingSync never goes
     * out.
     */
    fun buildRetrofit(builder: OkHttpClient.Builder, baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl(baseUrl))
        .client(builder.build())
        .addConverterFactory(
            GsonConverterFactory.create(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create())
        )
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    /**
     * Logs whole request and response bodies through Timber under the OkHttp tag; only the header
     * names passed to redactHeader are masked.
     */
    fun getLoggingInterceptor(): Interceptor =
        HttpLoggingInterceptor { Timber.tag("OkHttp").d(it) }.apply {
            level = HttpLoggingInterceptor.Level.BODY
            // Redaction goes by header name, so the value is hidden whatever scheme it carries:
            // Bearer, JWT or ApiKey.
            redactHeader(AUTHORIZATION)
        }

    /**
     * Reads the token again on every request, so a token that the authenticator has just saved
     * reaches the repeated request without rebuilding any client. With no token the request goes
     * out unchanged, and a 401 then makes getAuthenticator give up, because it finds no sent
     * token.
     */
    fun getTokenInterceptor() = Interceptor { chain ->
        val token = DatabaseManager.accessToken
        val request = if (token != null) {
            // header() replaces any Authorization value that is already set rather than adding a
            // second one.
            chain.request().newBuilder().header(AUTHORIZATION, "Bearer $token").build()
        } else {
            chain.request()
        }
        chain.proceed(request)
    }

    /**
     * Sets JSON for both directions on every call made through the client that this interceptor is
     * added to.
     */
    fun getContentTypeInterceptor() = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .build()
        )
    }

    /**
     * An OTP login gets the backend's own JWT instead of a token of the sign-in server, and the
     * backend expects it under the "JWT" scheme.
     */
    fun getOtpLoginInterceptor() = Interceptor { chain ->
        val request = chain.request()
        // Works only on the Authorization value already set earlier in the chain by
        // getTokenInterceptor; if that header is absent, the request passes through untouched.
        val authorization = request.header(AUTHORIZATION)
        if (DatabaseManager.isLoggedByOtp && authorization != null) {
            // Example: "Bearer abc" becomes "JWT abc". A value without the "Bearer " prefix is
            // kept whole after "JWT ".
            chain.proceed(
                request.newBuilder()
                    .header(AUTHORIZATION, "JWT " + authorization.removePrefix("Bearer "))
                    .build()
            )
        } else {
            chain.proceed(request)
        }
    }

    /**
     * The client id is the one sent at login, so the server can tell which phone made a change
     * and skip notifying it.
     */
    fun getClientIDInterceptor() = Interceptor { chain ->
        val clientId = DatabaseManager.androidId
        // With no stored id, the request goes out without an X-CLIENT-ID header.
        chain.proceed(
            if (clientId != null) {
                chain.request().newBuilder().header("X-CLIENT-ID", clientId).build()
            } else {
                chain.request()
            }
        )
    }

    /**
     * Every successful answer tells the latest update of the data sets it touched; storing it keeps
     * the next write's header and the capabilities comparison current.
     */
    fun getLatestUpdateInterceptor() = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        // An error answer leaves every stored stamp as it is, and so does a successful answer that
        // lacks one of the headers.
        if (response.isSuccessful) {
            response.header(VIDEO_DEVICES_LATEST_UPDATE)?.let { DatabaseManager.videoDeviceLatestUpdate = it }
            response.header(BOOKMARKS_LATEST_UPDATE)?.let { DatabaseManager.bookmarksLatestUpdate = it }
            response.header(USER_SETTINGS_LATEST_UPDATE)?.let { DatabaseManager.userSettingsLatestUpdate = it }
        }
        // The response is returned without reading its body, so Retrofit still gets the body
        // whole.
        response
    }

    /**
     * Sets Authorization to the fixed ApiKey value, replacing any value set earlier in the chain.
     */
    fun getElasticAuthKeyInterceptor() = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder().header(AUTHORIZATION, "ApiKey $ELASTIC_API_KEY").build()
        )
    }

    /**
     * Answers a 401 by refreshing the tokens once and repeating the request with the new access
     * token. When no refresh is possible or it fails, the session is over: it is cleared and the
     * welcome screen opens with the login-expired dialog.
     */
    fun getAuthenticator() = Authenticator { _, response ->
        // The token is added by network interceptors, so only the network request shows it; the
        // repeated request gets the current token from them again.
        val sentToken = response.networkResponse?.request?.header(AUTHORIZATION)?.substringAfter(' ')
            ?: return@Authenticator null

        // Inside this lambda, "this" is the RetrofitUtils object, so every authenticator built
        // here shares one lock. Only one refresh runs at a time; the other requests wait and then
        // compare their token with the stored one.
        synchronized(this) {
            // Another request may have refreshed, or ended the session, while this one waited.
            val currentToken = DatabaseManager.accessToken ?: return@Authenticator null
            // Example: two calls fail with token A. The first refreshes to B. The second then
            // finds B here and is repeated at once, with no second refresh.
            if (currentToken != sentToken) return@Authenticator response.request

            val refreshToken = DatabaseManager.refreshToken
            // A non-null priorResponse means this 401 answers a request that was already repeated
            // once, so the session is given up instead of looping.
            val refreshed = if (refreshToken != null && response.priorResponse == null) {
                try {
                    // blockingGet waits on the OkHttp thread that got the 401 and keeps holding
                    // the lock until the token server answers.
                    NetworkClientHelper.authServiceClient.refreshToken(refreshToken).blockingGet()
                } catch (e: Exception) {
                    // A failed refresh, whether from a network error or a refused refresh token,
                    // is only logged here; it then counts as no refresh and ends the session.
                    Timber.tag("Token_Management").e(e)
                    null
                }
            } else {
                null
            }

            if (refreshed == null) {
                // Returning null hands the 401 to the caller, after the session has been cleared.
                logoutExpiredSession()
                return@Authenticator null
            }
            // Saved before returning, so the token interceptor puts the new access token on the
            // repeated request.
            SessionHelper.saveUpdatedTokens(refreshed)
            // response.request is the request as it was before the network interceptors, so it
            // carries no token and gets the new one from them on the way out.
            response.request
        }
    }

    /**
     * Runs on a network thread, inside the authenticator's lock. FLAG_ACTIVITY_NEW_TASK is needed
     * to start an activity from the application context, and FLAG_ACTIVITY_CLEAR_TASK removes the
     * screens of the ended session.
     */
    private fun logoutExpiredSession() {
        SessionHelper.clearSession()
        val context = IsicApplication.applicationContext()
        context.startActivity(
            Intent(context, WelcomeActivity::class.java)
                .putExtra("LOGIN_EXPIRED", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
