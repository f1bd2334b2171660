/*
 * Holds one library's display name and license text, read from the JSON keys name and
 * license_text.
 */
package com.pelretra.isiclite.modules.about.licenses.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class License(
    @Json(name = "name") val name: String,
    @Json(name = "license_text") val licenseText: String,
)
