/*
 * Tests AuthenticationRepository against the server. The OTP login runs in two steps: send the
 * code, then log in with it. The test checks the login state that follows, the HTTP and body error
 * codes for bad input, and that a second logout of a closed session does not fail.
 */
package com.pelretra.isiclite.network.repositories

import com.pelretra.isiclite.network.CloudTestSupport
import com.pelretra.isiclite.network.exceptions.LogoutException
import com.pelretra.isiclite.network.pokos.ErrorResponse
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.helpers.SessionHelper
import com.pelretra.isiclite.utils.parseErrorBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import standin.cloud.CloudStandIn

@RunWith(RobolectricTestRunner::class)
class AuthenticationRepositoryTest {

    private lateinit var standIn: CloudStandIn
    private val repository = AuthenticationRepository()
    private val email = "user@example.com"

    @Before
    fun setUp() {
        standIn = CloudTestSupport.setUp()
        // Each test starts with this account on the server and nothing signed in locally.
        standIn.addAccount(email)
    }

    /**
     * The cast fails the test when the block succeeds or ends with any type other than
     * HttpException.
     */
    private fun httpError(block: () -> Unit) = CloudTestSupport.failureOf(block) as HttpException

    @After
    fun tearDown() = CloudTestSupport.tearDown()

    @Test
    fun otpLoginOpensASessionTheCloudApiAccepts() {
        repository.isicLoginSendOtp(email, "captcha-token").blockingAwait()

        // lastOtp reads the code the server generated for the previous step, so isicLoginSendOtp
        // must come first.
        repository.isicLoginOtp(email, standIn.lastOtp(email)).blockingGet()

        assertTrue(SessionHelper.checkIfIsLogged())
        // Marks that the session came from the OTP path rather than signIn.
        assertTrue(DatabaseManager.isLoggedByOtp)
        assertTrue(standIn.hasSession("test-phone"))
        // The OTP token is the backend's own JWT; a capabilities fetch only passes with it.
        CapabilitiesRepository().fetchCapabilities(true).blockingAwait()
        // The page size can only come from the server's response, so a stored match shows the call
        // was authorised.
        assertEquals(standIn.pageSize, DatabaseManager.apiMaxPageSize)
    }

    @Test
    fun otpErrorsCarryTheServerCodes() {
        repository.isicLoginSendOtp(email, "captcha-token").blockingAwait()

        // The code was sent first, so this fails on the code itself and not on a missing request.
        val wrongCode = httpError { repository.isicLoginOtp(email, "not-the-code").blockingGet() }
        // Only the account added in setUp exists, so this address gives 404.
        val unknownUser = httpError { repository.isicLoginSendOtp("nobody@example.com", "captcha-token").blockingAwait() }

        assertEquals(409, wrongCode.code())
        // The body code 4093 sets apart a wrong code from other 409 replies.
        assertEquals(4093, wrongCode.parseErrorBody(ErrorResponse::class.java)?.code)
        assertEquals(404, unknownUser.code())
        // Neither failure leaves a partial session behind.
        assertFalse(SessionHelper.checkIfIsLogged())
    }

    @Test
    fun logoutOfAnAlreadyClosedSessionCountsAsDone() {
        CloudTestSupport.signIn(standIn)
        // Opens the "test-phone" session on the server after the token sign-in.
        repository.isicLogin().blockingAwait()
        assertTrue(standIn.hasSession("test-phone"))

        repository.isicLogout().blockingAwait()
        // The session is already closed, and the repository still completes normally.
        repository.isicLogout().blockingAwait()

        assertFalse(standIn.hasSession("test-phone"))
        // With no local session, logout ends with LogoutException instead of a request.
        SessionHelper.clearSession()
        assertTrue(CloudTestSupport.failureOf { repository.isicLogout().blockingAwait() } is LogoutException)
    }
}
