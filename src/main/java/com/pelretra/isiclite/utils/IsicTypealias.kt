/*
 * Named function types: a String supplier and two log callbacks.
 */
package com.pelretra.isiclite.utils

typealias SessionCallback = () -> String
typealias LogCallback = (String) -> Unit
typealias LogCallbackWithException = (String, String?) -> Unit
