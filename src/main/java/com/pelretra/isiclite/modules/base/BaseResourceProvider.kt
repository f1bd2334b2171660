/*
 * Declares string resource lookup, with one or a list of format arguments, plus device-id
 * retrieval.
 */
package com.pelretra.isiclite.modules.base

interface BaseResourceProvider {

    fun getString(id: Int): String

    fun <T> getString(id: Int, formatArgument: T): String

    fun <T> getString(id: Int, formatArguments: List<T>): String

    fun getAndroidDeviceId(): String

}
