/*
 * Converts MediaVersion to and from a JSON object with optional integer "width" and "height" and
 * optional string "fallback" and "webp". Two shared nullable adapters handle the four values, one
 * for Int and one for String. Reading fills locals by option index and skips unknown keys, and
 * writing emits all four keys in a fixed order. Every field may be missing or null, so {} decodes
 * to a MediaVersion of four nulls.
 */
package com.telletix.locari.data.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaVersionJsonAdapter(moshi: Moshi) : JsonAdapter<MediaVersion>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("width", "height", "fallback", "webp")
    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null; the primitive
     * int adapter would reject it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "width"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fallback"
    )

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(")
            append("MediaVersion")
            append(')')
        }

    override fun fromJson(reader: JsonReader): MediaVersion {
        var width: Int? = null
        var height: Int? = null
        var fallback: String? = null
        var webp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A fractional number such as 12.5 makes the Int adapter throw rather than round.
                0 -> width = nullableIntAdapter.fromJson(reader)
                1 -> height = nullableIntAdapter.fromJson(reader)
                2 -> fallback = nullableStringAdapter.fromJson(reader)
                3 -> webp = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MediaVersion(width, height, fallback, webp)
    }

    override fun toJson(writer: JsonWriter, value_: MediaVersion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("fallback")
        nullableStringAdapter.toJson(writer, value_.fallback)
        writer.name("webp")
        nullableStringAdapter.toJson(writer, value_.webp)
        writer.endObject()
    }
}
