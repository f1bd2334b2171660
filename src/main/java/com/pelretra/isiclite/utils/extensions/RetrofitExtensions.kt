package com.pelretra.isiclite.utils.extensions

import com.pelretra.isiclite.utils.parseErrorBody as parseHttpErrorBody
import retrofit2.HttpException

/** Same as utils.parseErrorBody, under the package the callers import. */
fun <T> HttpException.parseErrorBody(type: Class<T>): T? = parseHttpErrorBody(type)
