/*
 * Converts PictureVersions to and from a JSON object holding one optional key, "r160", whose value
 * is a nested PictureVersion. Any other key is skipped on reading and is therefore absent when the
 * object is written back. Writing emits only "r160". A missing or null "r160" gives
 * PictureVersions(null).
 */
package com.telletix.locari.data.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PictureVersionsJsonAdapter(moshi: Moshi) : JsonAdapter<PictureVersions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("r160")
    /**
     * The nested type is PictureVersions.PictureVersion, separate from the MediaVersion used by
     * the media adapters.
     */
    private val nullablePictureVersionAdapter: JsonAdapter<PictureVersions.PictureVersion?> = moshi.adapter(
        PictureVersions.PictureVersion::class.java,
        emptySet(),
        "r160"
    )

    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(")
            append("PictureVersions")
            append(')')
        }

    override fun fromJson(reader: JsonReader): PictureVersions {
        var r160: PictureVersions.PictureVersion? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> r160 = nullablePictureVersionAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PictureVersions(r160)
    }

    override fun toJson(writer: JsonWriter, value_: PictureVersions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("r160")
        nullablePictureVersionAdapter.toJson(writer, value_.r160)
        writer.endObject()
    }
}
