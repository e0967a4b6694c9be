/*
 * Reads and writes the envelope object whose only required key is home, and passes the nested
 * object to the Home adapter obtained from moshi. Keys other than home are skipped. A missing or
 * null home fails the whole parse with a JsonDataException.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HomeResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "home"
    )
    private val homeAdapter: JsonAdapter<Home> = moshi.adapter(
        Home::class.java, emptySet(),
        "home"
    )

    override fun fromJson(reader: JsonReader): HomeResponse {
        reader.beginObject()
        var home: Home? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If home appears twice, the later value overwrites the earlier one.
                0 -> home = homeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("home", "home", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomeResponse(
            home = home ?: throw Util.missingProperty("home", "home", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HomeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("home")
        homeAdapter.toJson(writer, value_.home)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeResponse)"
}
