/*
 * Converts a photo JSON object into Photo and back; the object holds an id, an optional
 * picture_category_id, a favorited_count and a media list. fromJson collects each known key into a
 * local and skips unknown ones. It checks the three required values once the object ends. toJson
 * writes all four keys in the order of options, and media elements go through whatever adapter
 * moshi supplies for Media.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.common.Media

class PhotoJsonAdapter(moshi: Moshi) : JsonAdapter<Photo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "picture_category_id",
        "favorited_count",
        "media"
    )

    /**
     * Shared by id and favorited_count, which are both non-null longs; Long::class.java is the
     * primitive type, so this adapter does not accept a JSON null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(),
        "id"
    )

    /**
     * The boxed Long lets picture_category_id be absent or null, and it then stays null in Photo.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(),
        "picture_category_id"
    )

    /**
     * Types.newParameterizedType builds List<Media> so that moshi returns a list adapter that
     * parses each element as Media.
     */
    private val listOfMediaAdapter: JsonAdapter<List<Media>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Media::class.java), emptySet(),
        "media"
    )

    override fun fromJson(reader: JsonReader): Photo {
        reader.beginObject()
        var id: Long? = null
        var pictureCategoryId: Long? = null
        var favoritedCount: Long? = null
        var media: List<Media>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                // There is no null check here, so both a JSON null and a missing key leave
                // pictureCategoryId null.
                1 -> pictureCategoryId = nullableLongAdapter.fromJson(reader)
                2 -> favoritedCount = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "favorited_count",
                        "favorited_count", reader
                    )
                3 -> media = listOfMediaAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("media", "media", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":5,"favorited_count":0,"media":[]} gives Photo with id 5, a null
        // category, count 0 and an empty list; dropping favorited_count throws missingProperty.
        return Photo(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            picture_category_id = pictureCategoryId,
            favorited_count = favoritedCount
                ?: throw Util.missingProperty(
                    "favorited_count",
                    "favorited_count", reader
                ),
            media = media ?: throw Util.missingProperty("media", "media", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Photo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("picture_category_id")
        nullableLongAdapter.toJson(writer, value_.picture_category_id)
        writer.name("favorited_count")
        longAdapter.toJson(writer, value_.favorited_count)
        writer.name("media")
        listOfMediaAdapter.toJson(writer, value_.media)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Photo)"
}
