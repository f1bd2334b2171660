/*
 * Holds the one cloud server that all test classes share, and helpers built around it: pointing
 * the base URL elsewhere, waiting on the main looper, logging in by code, and the browser's side
 * of an AppAuth sign-in. The server comes up on the first read of server and writes its URLs into
 * the system properties that RetrofitUtils reads, so it must be read before app code opens a
 * connection. waitUntil is the wait every helper here relies on, since the app's answers arrive
 * only as the main looper runs.
 */
package com.pelretra.isiclite

import com.pelretra.isiclite.network.RetrofitUtils
import standin.cloud.CloudStandIn

/**
 * One cloud stand-in for every test class: NetworkClientHelper builds its clients once per test
 * sandbox with the base URL of that moment, so all tests must talk to the same server.
 * Call [server] before the first network use; call `reset()` on it in @Before.
 */
object TestCloud {
    /**
     * Lazy, so it starts once per JVM and every later read returns the same server. It also makes
     * its client SSL context's socket factory the default for every HttpsURLConnection in the JVM.
     */
    val server: CloudStandIn by lazy {
        CloudStandIn().apply {
            start()
            System.setProperty(RetrofitUtils.CLOUD_URL_PROPERTY, url)
            System.setProperty(RetrofitUtils.AUTH_URL_PROPERTY, secureUrl)
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.socketFactory)
        }
    }
}

/**
 * Points the base URLs at another server (the older account cloud's stand-in) for one test;
 * the returned function points them back at what they were.
 */
fun pointCloudUrlAt(url: String): () -> Unit {
    // Null when nothing has set the property yet.
    val previous = System.getProperty(RetrofitUtils.CLOUD_URL_PROPERTY)
    System.setProperty(RetrofitUtils.CLOUD_URL_PROPERTY, url)
    return {
        // Restores the earlier value, or removes the property when there was none, so a null is
        // never written back.
        previous?.let { System.setProperty(RetrofitUtils.CLOUD_URL_PROPERTY, it) }
            ?: System.clearProperty(RetrofitUtils.CLOUD_URL_PROPERTY)
    }
}

/**
 * Runs the main looper until [condition] holds: the app's Rx chains answer on other threads and
 * post their results back to the main thread.
 */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    // The condition is tried before any waiting, so one already met returns at once; each miss
    // checks the real-time deadline first, throwing IllegalStateException past it, then runs 50 ms
    // of looper time and sleeps 10 ms.
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** The app's code login, as its code screen runs it, for an account the cloud stand-in holds. */
fun codeLogin(email: String) {
    val login = com.pelretra.isiclite.modules.loginotp.OtpLoginViewModel()
    login.sendOtp(email, "captcha-token")
    // Each step waits for its LiveData to become true; a false answer keeps waiting until the
    // timeout throws.
    waitUntil { login.sendOtpResultLiveData.value == true }
    // The code is taken from the server's record of the last one it sent to this address.
    login.loginOtp(email, TestCloud.server.lastOtp(email))
    waitUntil { login.loginOtpResultLiveData.value == true }
    // as the onboarding that follows a login from the welcome leaves it behind
    com.pelretra.isiclite.storage.DatabaseManager.shouldShowWelcome = false
}

/** A phone has a browser to show the sign-in page in; Robolectric's package manager has none. */
fun installBrowser() {
    // Registers one package with one activity that answers VIEW intents for http and https in the
    // BROWSABLE and DEFAULT categories, so an intent that opens a web page resolves to it.
    val packageManager = org.robolectric.Shadows.shadowOf(
        androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>().packageManager
    )
    val browser = "org.example.browser"
    packageManager.installPackage(android.content.pm.PackageInfo().apply {
        packageName = browser
        versionName = "1"
        @Suppress("DEPRECATION")
        signatures = arrayOf(android.content.pm.Signature("00"))
        applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = browser }
    })
    val activity = android.content.ComponentName(browser, "$browser.Browser")
    packageManager.addActivityIfNotPresent(activity)
    packageManager.addIntentFilterForActivity(activity, android.content.IntentFilter(android.content.Intent.ACTION_VIEW).apply {
        addCategory(android.content.Intent.CATEGORY_BROWSABLE)
        addCategory(android.content.Intent.CATEGORY_DEFAULT)
        addDataScheme("http")
        addDataScheme("https")
    })
}

/**
 * The browser's part of a sign-in that [activity] started with [started]: AppAuth's activity opens
 * the sign-in stand-in's page, which signs the user in and redirects to the app, and the answer goes
 * back to [activity]. Returns the page the browser opened.
 */
fun finishBrowserSignIn(activity: android.app.Activity, started: android.content.Intent): android.net.Uri {
    val management = org.robolectric.Robolectric.buildActivity(
        net.openid.appauth.AuthorizationManagementActivity::class.java, started
    ).setup()
    // The browser intent that AppAuth's activity started carries the sign-in page's URI.
    val page = org.robolectric.Shadows.shadowOf(management.get()).nextStartedActivity.data!!
    val connection = java.net.URL(page.toString()).openConnection() as java.net.HttpURLConnection
    // Redirects aren't followed, so the Location header keeps the redirect to the app instead of
    // it being fetched.
    connection.instanceFollowRedirects = false
    val redirect = android.net.Uri.parse(connection.getHeaderField("Location"))
    // The redirect reaches AppAuth's activity as a new intent, as it would when the browser hands
    // back to the app.
    management.pause().newIntent(
        net.openid.appauth.AuthorizationManagementActivity.createResponseHandlingIntent(activity, redirect)
    ).resume()
    val result = org.robolectric.Shadows.shadowOf(management.get())
    // The activity's started screens are emptied before the result arrives, so later reads find
    // only what the result leads to.
    org.robolectric.Shadows.shadowOf(activity).clearNextStartedActivities()
    // The result that AppAuth's activity set is handed to the activity as the answer to the
    // started intent.
    org.robolectric.Shadows.shadowOf(activity).receiveResult(started, result.resultCode, result.resultIntent)
    return page
}
