/*
 * Maps an object with one required boolean, is_favorited, to IsFavoriteResponse and back. fromJson
 * skips unknown keys and throws when the key is absent. toJson always writes the single key.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IsFavoriteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IsFavoriteResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "is_favorited"
    )
    /**
     * Boolean::class.java requests the primitive boolean adapter, which does not accept JSON null,
     * unlike the boxed one used for hide_ads in HomeJsonAdapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "is_favorited"
    )

    override fun fromJson(reader: JsonReader): IsFavoriteResponse {
        reader.beginObject()
        // Kept nullable so that an absent key can be told apart from false after the loop.
        var is_favorited: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> is_favorited = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "is_favorited", "is_favorited",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IsFavoriteResponse(
            is_favorited = is_favorited ?: throw Util.missingProperty(
                "is_favorited", "is_favorited", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: IsFavoriteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_favorited")
        booleanAdapter.toJson(writer, value_.is_favorited)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IsFavoriteResponse)"
}
