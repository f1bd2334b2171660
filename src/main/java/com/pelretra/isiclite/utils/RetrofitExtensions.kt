/*
 * Decodes a JSON error or response body into the given class with Gson, returning null on
 * malformed JSON.
 */
package com.pelretra.isiclite.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.Response
import retrofit2.HttpException
import java.io.IOException

@Throws(IOException::class)
fun <T>HttpException.parseErrorBody(type: Class<T>): T? {
    return try {
        Gson().fromJson(this.response()?.errorBody()?.string(), type)
    } catch (e: JsonSyntaxException) {
        null
    }
}

@Throws(IOException::class)
fun <T>Response.parseBody(type: Class<T>): T? {
    return try {
        // peekBody copies the body, so the response itself stays readable for later consumers.
        Gson().fromJson(this.peekBody(Long.MAX_VALUE).string(), type)
    } catch (e: JsonSyntaxException) {
        null
    }
}
