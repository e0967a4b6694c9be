/*
 * Parses the top-level object carrying the pictures array into PicturesResponse and writes it
 * back. Each array element is parsed as PhotoWithPost, which in turn reads the photo, posts and
 * sources beneath it. Unknown keys are skipped.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PicturesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PicturesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "pictures"
    )

    /**
     * Types.newParameterizedType builds the List<PhotoWithPost> type so that moshi resolves the
     * matching list adapter.
     */
    private val listOfPhotoWithPostAdapter: JsonAdapter<List<PhotoWithPost>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PhotoWithPost::class.java),
        emptySet(),
        "pictures"
    )

    override fun fromJson(reader: JsonReader): PicturesResponse {
        reader.beginObject()
        var pictures: List<PhotoWithPost>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array yields an empty list and passes, but a JSON null throws
                // unexpectedNull.
                0 -> pictures = listOfPhotoWithPostAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pictures", "pictures", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PicturesResponse(
            pictures = pictures ?: throw Util.missingProperty("pictures", "pictures", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PicturesResponse?) {
        // A null input is refused here rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pictures")
        listOfPhotoWithPostAdapter.toJson(writer, value_.pictures)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PicturesResponse)"
}
