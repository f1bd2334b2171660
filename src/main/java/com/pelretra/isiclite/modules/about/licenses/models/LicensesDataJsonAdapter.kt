/*
 * Reads and writes the top-level licenses object and hands the array to a List<License> adapter
 * from Moshi, which uses License's adapter for each element. Unknown keys are skipped. A null or
 * absent licenses value throws instead of giving an empty list.
 */
package com.pelretra.isiclite.modules.about.licenses.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LicensesDataJsonAdapter(moshi: Moshi) : JsonAdapter<LicensesData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("licenses")

    /**
     * newParameterizedType builds the List<License> type at runtime, because a class literal alone
     * cannot carry the element type.
     */
    private val listOfLicenseAdapter: JsonAdapter<List<License>> = moshi.adapter(Types.newParameterizedType(List::class.java, License::class.java), emptySet(), "licenses")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LicensesData").append(')')
    }

    override fun fromJson(reader: JsonReader): LicensesData {
        var licenses: List<License>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later array replaces the earlier one.
                0 -> licenses = listOfLicenseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("licenses", "licenses", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LicensesData(
            licenses = licenses ?: throw Util.missingProperty("licenses", "licenses", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: LicensesData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("licenses")
        listOfLicenseAdapter.toJson(writer, value_.licenses)
        writer.endObject()
    }
}
