/*
 * Converts License objects to and from JSON objects with the keys name and license_text, handing
 * each value to a String adapter from the given Moshi. Reading accepts the keys in any order and
 * skips unknown ones, but fails if either field is null or missing. Writing always emits both keys
 * in a fixed order.
 */
package com.pelretra.isiclite.modules.about.licenses.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LicenseJsonAdapter(moshi: Moshi) : JsonAdapter<License>() {
    /**
     * selectName returns a key's position in this list: 0 for name, 1 for license_text, and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "license_text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("License").append(')')
    }

    override fun fromJson(reader: JsonReader): License {
        var name: String? = null
        var licenseText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one; an explicit
                // null fails at once.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> licenseText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("licenseText", "license_text", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run only after the whole object has been read.
        return License(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            licenseText = licenseText ?: throw Util.missingProperty("licenseText", "license_text", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: License?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("license_text")
        stringAdapter.toJson(writer, value_.licenseText)
        writer.endObject()
    }
}
