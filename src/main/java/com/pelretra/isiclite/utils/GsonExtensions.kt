/*
 * Parses JSON into the given class and returns null when Gson throws any exception.
 */
package com.pelretra.isiclite.utils

import com.google.gson.Gson

fun <T> Gson.fromJsonOrNull(json: String, javaClass: Class<T>): T? {
    return try {
        this.fromJson(json, javaClass)
    } catch (e: Exception) {
        null
    }
}
