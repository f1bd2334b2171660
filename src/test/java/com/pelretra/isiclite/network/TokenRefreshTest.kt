/*
 * Tests token renewal through CapabilitiesRepository. When the access token has expired, the
 * request is repeated after a refresh. When the refresh also fails, the session ends, the access
 * token is cleared and WelcomeActivity is started with LOGIN_EXPIRED.
 */
package com.pelretra.isiclite.network

import com.pelretra.isiclite.modules.welcome.WelcomeActivity
import com.pelretra.isiclite.network.repositories.AuthenticationRepository
import com.pelretra.isiclite.network.repositories.CapabilitiesRepository
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.helpers.SessionHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import standin.cloud.CloudStandIn

@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    private lateinit var standIn: CloudStandIn

    @Before
    fun setUp() {
        standIn = CloudTestSupport.setUp()
        // Every test here starts signed in with tokens the server accepts.
        CloudTestSupport.signIn(standIn)
    }

    @After
    fun tearDown() = CloudTestSupport.tearDown()

    @Test
    fun expiredTokenIsRefreshedAndTheRequestRepeated() {
        // Saved so the test can show that the refresh stored a new token.
        val oldRefreshToken = DatabaseManager.refreshToken
        standIn.expireAccessTokens()

        // Completes without error only if the 401 from the expired token led to a refresh and a
        // second request.
        CapabilitiesRepository().fetchCapabilities(true).blockingAwait()

        // A changed refresh token shows that the renewal stored the new pair.
        assertNotEquals(oldRefreshToken, DatabaseManager.refreshToken)
        assertTrue(SessionHelper.checkIfIsLogged())

        // The explicit refresh (my-account page) also logs the phone in again.
        AuthenticationRepository().refreshToken().blockingAwait()
        assertTrue(standIn.hasSession("test-phone"))
    }

    @Test
    fun failedRefreshEndsTheSessionAndOpensWelcomeWithLoginExpired() {
        standIn.expireAccessTokens()
        // With both tokens refused, the refresh cannot recover the request.
        standIn.revokeRefreshTokens()

        val error = CloudTestSupport.failureOf { CapabilitiesRepository().fetchCapabilities(true).blockingAwait() }

        // The caller gets the original 401, not an error from the refresh.
        assertEquals(401, (error as HttpException).code())
        assertNull(DatabaseManager.accessToken)
        assertFalse(SessionHelper.checkIfIsLogged())
        // Reads the intent the app asked Robolectric to start when the session ended.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("LOGIN_EXPIRED", false))
    }
}
