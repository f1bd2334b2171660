/*
 * Robolectric unit tests that fix the expected results of the string extension helpers: address
 * and port validators, identity checks, text cleaners and span builders. Most tests call the
 * extensions on literals and assert the result directly. The span test also loads a string and an
 * integer array from the Robolectric application, so the resource ranges and the spans built from
 * them are checked together.
 */
package com.pelretra.isiclite.utils.extensions

import android.graphics.Typeface
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import com.pelretra.isiclite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StringExtensionsTest {

    /** The add/edit device form predicates: address fields may carry a ":port" suffix. */
    @Test
    fun addressRules() {
        assertTrue("192.168.0.10".isIpAddress())
        assertTrue("192.168.0.10:37777".isIpAddress())
        // Three octets are not enough, so a partial address must fail.
        assertFalse("192.168.0".isIpAddress())
        assertFalse("camera.example.com".isIpAddress())
        // An IPv6 address has several colons, none of them a port's.
        assertTrue("fe80::1".isIpAddress())
        assertTrue("2001:db8:0:0:0:0:0:1".isIpAddress())

        assertTrue("camera.example.com".isDomain())
        assertTrue("camera.example.com:8080".isDomain())
        assertFalse("not a domain".isDomain())

        // A lone colon has an empty host before it, and both predicates must reject it.
        assertFalse(":".isIpAddress())
        assertFalse(":".isDomain())
    }

    @Test
    fun numberRules() {
        // Port bounds are inclusive, 0 to 65535, and 65536 and -1 sit just outside them.
        assertTrue("0".isTcpPort())
        assertTrue("65535".isTcpPort())
        assertFalse("65536".isTcpPort())
        assertFalse("-1".isTcpPort())
        assertFalse("".isTcpPort())
        // Eleven digits do not fit in an Int, so the check must return false rather than throw.
        assertFalse("99999999999".isTcpPort())

        // hasOnlyNumbers guards toInt() in the PTZ fragments.
        assertFalse("".hasOnlyNumbers())
        assertFalse("12a".hasOnlyNumbers())
        // Leading zeros still count as digits only.
        assertTrue("007".hasOnlyNumbers())
        // The plus sign, spaces, parentheses and hyphen are dropped, and the 13 digits stay in
        // order.
        assertEquals("5511987654321", "+55 (11) 98765-4321".filterOnlyNumbers())
    }

    @Test
    fun identityRules() {
        assertTrue("ABC123XYZ".isSerial())
        assertFalse("abc123".isSerial())
        assertFalse("AB".isSerial())

        assertTrue("123e4567-e89b-12d3-a456-426614174000".isUUID())
        // The UUID check accepts both letter cases.
        assertTrue("123E4567-E89B-12D3-A456-426614174000".isUUID())
        assertFalse("123e4567-e89b-12d3-a456".isUUID())
        assertFalse("ABC123XYZ".isUUID())

        assertTrue("admin".isDeviceUser())
        assertFalse("adm{in}".isDeviceUser())
        assertFalse(" ".isDeviceUser())

        assertTrue("user@example.com".isEmail())
        assertFalse("user@".isEmail())
    }

    @Test
    fun textCleaning() {
        assertEquals("Sao Paulo Goias", "São Paulo Goiás".removeAccents())
        // Trailing NUL characters and the replacement character are stripped.
        assertEquals("Cam01", "Cam01\u0000\u0000\uFFFD".removeUnknownChars())
        assertEquals("cam01", "CAM01\u0000".removeUnknownCharsWithLowerCase())
        // Whitespace-only text becomes null.
        assertNull("  ".nullIfBlank())
        assertEquals("x", "x".nullIfBlank())
    }

    /** The resource ranges are [start, end); offsets past a shorter text are clamped, not thrown. */
    @Test
    fun spansFollowResourceRanges() {
        val context = RuntimeEnvironment.getApplication()
        val text = context.getString(R.string.data_conflict_description)
        // The array holds a start offset and an end offset into the text.
        val range = context.resources.getIntArray(R.array.data_conflict_span)

        val styled = text.toSpannableString(spans = arrayOf(range))
        val bold = styled.getSpans(0, styled.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals(range[0], styled.getSpanStart(bold))
        assertEquals(range[1], styled.getSpanEnd(bold))

        // Against the five-character "Short", [2, 40) is clamped to end at 5, while [30, 40)
        // starts past the text and adds no span, so exactly one span remains.
        val short = "Short".toSpannableString(null, intArrayOf(2, 40), intArrayOf(30, 40))
        val spans = short.getSpans(0, short.length, StyleSpan::class.java)
        assertEquals(1, spans.size)
        assertEquals(5, short.getSpanEnd(spans[0]))

        // Exactly one clickable span is expected, and it must cover the words "Privacy Policy".
        val terms = context.getString(R.string.terms_and_policy).toClickableSpannableString(
            context, R.array.terms_and_policy, "https://example.com", 0, "android.intent.action.VIEW"
        )
        val link = terms.getSpans(0, terms.length, ClickableSpan::class.java).single()
        assertEquals("Privacy Policy", terms.subSequence(terms.getSpanStart(link), terms.getSpanEnd(link)).toString())
    }
}
