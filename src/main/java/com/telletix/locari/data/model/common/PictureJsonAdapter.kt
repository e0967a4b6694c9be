/*
 * Converts Picture to and from a JSON object whose single required key "media" holds an array of
 * Media objects. Reading hands the array to a list adapter built from Moshi's List and Media types
 * and skips all other keys. Writing emits only "media".
 */
package com.telletix.locari.data.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PictureJsonAdapter(moshi: Moshi) : JsonAdapter<Picture>() {
    private val options: JsonReader.Options = JsonReader.Options.of("media")
    /**
     * Moshi decodes each array element with its Media adapter; an empty array gives an empty list,
     * which is accepted.
     */
    private val listOfMediaAdapter: JsonAdapter<List<Media>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Media::class.java),
        emptySet(),
        "media"
    )

    override fun toString(): String =
        buildString(29) {
            append("GeneratedJsonAdapter(")
            append("Picture")
            append(')')
        }

    override fun fromJson(reader: JsonReader): Picture {
        var media: List<Media>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"media":null} fails here with unexpectedNull, while {} gets through the loop
                // and fails at construction with missingProperty.
                0 -> media = listOfMediaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("media", "media", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Picture(media = media ?: throw Util.missingProperty("media", "media", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Picture?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("media")
        listOfMediaAdapter.toJson(writer, value_.media)
        writer.endObject()
    }
}
