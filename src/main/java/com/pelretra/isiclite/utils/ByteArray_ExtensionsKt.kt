package com.pelretra.isiclite.utils

import com.pelretra.isiclite.utils.extensions.removeUnknownChars
import com.pelretra.isiclite.utils.extensions.removeUnknownCharsWithLowerCase
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

// Extension function to convert the first 31 bytes of the array to a cleaned string
fun ByteArray.toCleanString(charset: Charset = Charset.forName("UTF-8")): String {
    return try {
        // Throws IndexOutOfBoundsException on arrays shorter than 31 bytes; only the encoding
        // exception is caught.
        String(this.copyOfRange(0, 31), charset).trim().replace("[^\\x00-\\x7F]".toRegex(), "").replace("[^aA-zZ0-9-/]+".toRegex(), "")
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        ""
    }
}

// Extension function to break byte array into chunks of the desired size
fun ByteArray.breakIntoChunks(chunkSize: Int): ArrayList<ByteArray> {
    val chunks = ArrayList<ByteArray>()
    val bytesLength = this.size

    // Iterate the byte array and break into chunks of the desired size
    for (i in 0 until bytesLength - chunkSize + 1 step chunkSize) {
        val start = i
        val end = i + chunkSize
        chunks.add(this.copyOfRange(start, end))
    }

    // Add the remaining bytes (if any) as the last chunk
    val remainingBytes = bytesLength % chunkSize
    if (remainingBytes != 0) {
        val start = bytesLength - remainingBytes
        chunks.add(this.copyOfRange(start,bytesLength))
    }
    return chunks
}

/**
 * Trims characters at or below space from the end first, then from the start, like String.trim().
 */
fun ByteArray.parseString(): String {
    return try {
        var u = ""
        u = String(this, charset("UTF-8"))
        var st = 0
        var en = u.length - 1
        var chgEnd = true
        while (st <= en) {
            val edge = if (chgEnd) en else st
            if (u[edge] <= ' ') {
                if (chgEnd) --en else ++st
            } else if (chgEnd) chgEnd = false else break
        }
        u = u.subSequence(st, en + 1).toString()
        u.removeUnknownChars()
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        ""
    }
}

@Throws(IOException::class)
fun ByteArray.toHex(): String {
    return this.joinToString(separator = "") { String.format("%02x", it) }
}

fun ByteArray.toStringRemovingUnknownChars(): String {
    return this.decodeToString().removeUnknownCharsWithLowerCase()
}

/**
 * True for an empty array.
 */
fun ByteArray.isAllZero() = all { it == 0.toByte() }
