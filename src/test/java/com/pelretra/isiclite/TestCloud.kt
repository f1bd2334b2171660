package com.pelretra.isiclite

import com.pelretra.isiclite.network.RetrofitUtils
import standin.cloud.CloudStandIn

/**
 * One cloud stand-in for every test class: NetworkClientHelper builds its clients once per test
 * sandbox with the base URL of that moment, so all tests must talk to the same server.
 * Call [server] before the first network use; call `reset()` on it in @Before.
 */
object TestCloud {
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
 * Runs the main looper until [condition] holds: the app's Rx chains answer on other threads and
 * post their results back to the main thread.
 */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
