/*
 * Converts ListData objects to and from JSON objects with a nullable "title" string and a required
 * "cover" object read by the Cover adapter. Reading always calls the ListData constructor
 * directly, with no mask or reflection. A cover that is missing or JSON null fails the read with
 * an exception naming the key, and unknown keys are skipped. Writing emits title, then cover.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ListDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListData>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("title",
            "cover")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val coverAdapter: JsonAdapter<Cover> =
        moshi.adapter(Cover::class.java, emptySet(), "cover")

    override fun fromJson(reader: JsonReader): ListData? {
        var title: String? = null
        var cover: Cover? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> {
                    // An explicit null cover throws here at once, while an absent cover is caught
                    // only after the loop.
                    cover = coverAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover",
                        "cover", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Title passes through as read, so an absent key and a JSON null both give null here.
        return ListData(
            title = title,
            cover = cover ?: throw Util.missingProperty("cover", "cover", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ListData?) {
        // Null values throw, so a nullable ListData needs this adapter wrapped with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("cover")
        coverAdapter.toJson(writer, value.cover)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ListData").append(')')
    }
}
