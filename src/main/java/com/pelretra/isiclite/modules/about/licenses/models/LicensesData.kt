/*
 * Top-level JSON shape: an object whose licenses key holds the License array.
 */
package com.pelretra.isiclite.modules.about.licenses.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LicensesData(
    @Json(name = "licenses") val licenses: List<License>,
)
