/*
 * Covers the account web page screen. It loads the TestCloud server's page in a WebView with the
 * access token sent as a Bearer header. On a 401 it refreshes the token and reloads; if the
 * refresh fails, it logs the user out and opens WelcomeActivity. It also saves data the page
 * downloads to a document the user picks. setUp gets a token pair from the server and stores both
 * tokens with isLogged set. The tests call the activity's WebViewClient, DownloadListener and
 * JavaScript interface directly and read what was loaded from the WebView's shadow.
 */
package com.pelretra.isiclite.modules.myAccount

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.TestCloud
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.modules.welcome.WelcomeActivity
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyAccountActivityTest {

    private val server = TestCloud.server

    @Before
    fun setUp() {
        server.reset()
        DatabaseManager.init(ApplicationProvider.getApplicationContext())
        DatabaseManager.androidId = "phone-1"
        // The server issues an access token and a refresh token together, so the refresh test can
        // later get a new access token for the same session.
        val (access, refresh) = server.issueTokens()
        DatabaseManager.accessToken = access
        DatabaseManager.refreshToken = refresh
        DatabaseManager.isLogged = true
        AppConfiguration.STARTED_FROM_SPLASH = true
    }

    /** What the WebView reports when the account page answers 401 to an expired token. */
    private fun answerUnauthorized(webView: WebView) {
        // Describes a main-frame GET for the URL the WebView last loaded, the form an HTTP error
        // on the page itself takes.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(shadowOf(webView).lastLoadedUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Status 401 with no body stream.
        val response = WebResourceResponse("text/html", "utf-8", 401, "Unauthorized", emptyMap(), null)
        // Calls the client the activity installed on the WebView, as the WebView itself would on
        // an HTTP error.
        shadowOf(webView).webViewClient.onReceivedHttpError(webView, request, response)
    }

    @Test
    fun expiredTokenIsRefreshedAndPageReloadedElseUserIsLoggedOut() {
        val activity = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val firstToken = DatabaseManager.accessToken
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(server.url))
        // The token travels as an extra request header on the load, not in the URL.
        assertEquals("Bearer $firstToken", shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])

        answerUnauthorized(webView)
        // Both conditions are needed: a new token is stored, and the page is reloaded with that
        // new token in its header.
        waitUntil { DatabaseManager.accessToken != firstToken && shadowOf(webView).lastAdditionalHttpHeaders["Authorization"] == "Bearer ${DatabaseManager.accessToken}" }
        assertTrue(server.hasSession("phone-1"))

        // Makes the next refresh fail, which takes the logout path.
        server.revokeRefreshTokens()
        answerUnauthorized(webView)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component?.className)
        // The default of false means this passes only if LOGIN_EXPIRED was set to true.
        assertTrue(next.getBooleanExtra("LOGIN_EXPIRED", false))
        assertFalse(DatabaseManager.isLogged)
        assertNull(DatabaseManager.accessToken)
        // Logging out also ends the server's session for this device id.
        assertFalse(server.hasSession("phone-1"))
    }

    @Test
    fun accountDataThePageDownloadsIsSavedToTheChosenDocument() {
        val activity = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)

        // The page offers its data as a blob: download; its script reads the blob and hands it over
        shadowOf(webView).downloadListener.onDownloadStart("blob:account-data", "", "attachment; filename=account.json", "application/json", 7)
        // The page's script reaches the activity through the object registered under the name
        // AccountFile.
        val receiver = shadowOf(webView).getJavascriptInterface("AccountFile")
        // onBlob is found and called by reflection on the registered object's runtime class; it
        // takes the blob's content Base64-encoded plus the file name.
        receiver.javaClass.getMethod("onBlob", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(receiver, Base64.encodeToString("{\"a\":1}".toByteArray(), Base64.DEFAULT), "account.json")
        // Runs the main-thread work onBlob posted, which starts the document picker.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The user picks where the document goes
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        assertEquals("account.json", picker.getStringExtra(Intent.EXTRA_TITLE))
        val file = File(activity.cacheDir, "account.json")
        // Answers the picker with a file URI in the cache directory, so the written bytes can be
        // read back.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        // The Base64 passed to onBlob was decoded back to the original JSON before being written.
        assertEquals("{\"a\":1}", file.readText())
    }
}
