/*
 * String checks for form input and device data, most of them forwarding to Validator. Also filters
 * that keep only digits, drop accents, or remove characters that cannot be printed.
 */
package com.pelretra.isiclite.utils.extensions

import android.util.Patterns
import com.pelretra.isiclite.utils.Validator
import java.text.Normalizer
import java.util.UUID

/** IPv4 or IPv6 address, with an optional ":port" cut off first, as [Validator.validateIfIsIp]. */
fun String.isIpAddress(): Boolean = Validator.validateIfIsIp(this)

/** Domain name (DDNS host), with an optional ":port" cut off first, as [Validator.validateDomain]. */
fun String.isDomain(): Boolean = Validator.validateDomain(this)

/** Device serial: three or more capital letters or digits, as [Validator.validateSerial]. */
fun String.isSerial(): Boolean = Validator.validateSerial(this)

/**
 * Devices added without a serial are stored under a random UUID (see VideoDevicesRepository), so
 * this tells those apart from real serials. Only the canonical 8-4-4-4-12 form counts.
 */
fun String.isUUID(): Boolean = try {
    // Compares the parsed UUID's canonical text with the input, ignoring case, so any text that
    // fromString accepts but prints back differently is refused.
    UUID.fromString(this).toString().equals(this, ignoreCase = true)
} catch (e: IllegalArgumentException) {
    // Malformed text makes fromString throw, and that counts as not a UUID.
    false
}

/** A TCP port number, 0..65535, the same range the port check of [Validator.validateFields] takes. */
fun String.isTcpPort(): Boolean = hasOnlyNumbers() && (toIntOrNull() ?: -1) in 0..65535

/** Device user name with the characters of [Validator.USER_PATTERN]; blank is refused. */
fun String.isDeviceUser(): Boolean = isNotBlank() && Regex(Validator.USER_PATTERN).matches(this)

fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Non-empty and digits only, so that a following toInt() cannot fail on the format. */
fun String.hasOnlyNumbers(): Boolean = isNotEmpty() && all { it in '0'..'9' }

/**
 * Keeps ASCII digits only: "+55 (11) 9" becomes "55119".
 */
fun String.filterOnlyNumbers(): String = filter { it in '0'..'9' }

/** "São Paulo" becomes "Sao Paulo": the diacritics split off by NFD are dropped. */
fun String.removeAccents(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "")

/**
 * Strings from the device SDK come out of fixed-size byte buffers: the NUL padding, other control
 * characters and the replacement character of undecodable bytes are dropped.
 */
fun String.removeUnknownChars(): String = replace("[\\p{C}\uFFFD]".toRegex(), "")

fun String.removeUnknownCharsWithLowerCase(): String = removeUnknownChars().lowercase()

/**
 * Returns null for an empty or whitespace-only string, and any other string unchanged, without
 * trimming.
 */
fun String.nullIfBlank(): String? = ifBlank { null }
