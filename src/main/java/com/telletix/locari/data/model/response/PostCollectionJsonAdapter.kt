/*
 * Reads and writes a PostCollection as a JSON object through Moshi, handing each field's value to
 * a typed adapter built once in the constructor. Reading gathers fields into local nullable
 * variables in any key order, then checks the four required ones. Writing emits all seven names in
 * a fixed order.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.Media

class PostCollectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostCollection>() {

    /**
     * selectName returns a name's index in this list, so this order must match the branch numbers
     * in fromJson, and names not listed come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "desc", "is_series", "updated_at", "media", "custom_colors")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    /**
     * One String adapter serves both title and desc, since the last argument is used only for
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "is_series")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "updated_at")
    private val nullableListOfMediaAdapter: JsonAdapter<List<Media>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java),
            emptySet(), "media")
    private val nullableCustomColorsAdapter: JsonAdapter<CustomColors?> = moshi.adapter(CustomColors::class.java, emptySet(), "custom_colors")

    /**
     * A required key given as JSON null fails at once with unexpectedNull. A key that never
     * appears fails after endObject with missingProperty. A repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): PostCollection {
        var id: Long? = null
        var title: String? = null
        var desc: String? = null
        var is_series: Boolean? = null
        var updated_at: String? = null
        var media: List<Media>? = null
        var custom_colors: CustomColors? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                3 -> is_series = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_series", "is_series", reader)
                // These three are stored without a null check, so an explicit null and an absent
                // key both leave the field null.
                4 -> updated_at = nullableStringAdapter.fromJson(reader)
                5 -> media = nullableListOfMediaAdapter.fromJson(reader)
                6 -> custom_colors = nullableCustomColorsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unknown key and skipValue its
                    // whole value, nested or not, so the reader stays aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, an object with id, title and desc but no is_series passes the loop and
        // throws here.
        return PostCollection(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                desc = desc ?: throw Util.missingProperty("desc", "desc", reader),
                is_series = is_series ?: throw Util.missingProperty("is_series", "is_series", reader),
                updated_at = updated_at,
                media = media,
                custom_colors = custom_colors)
    }

    /**
     * A null collection is rejected rather than written as JSON null, while null optional fields
     * are passed on to their adapters.
     */
    override fun toJson(writer: JsonWriter, collection: PostCollection?) {
        if (collection == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, collection.id)
        writer.name("title")
        stringAdapter.toJson(writer, collection.title)
        writer.name("desc")
        stringAdapter.toJson(writer, collection.desc)
        writer.name("is_series")
        booleanAdapter.toJson(writer, collection.is_series)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, collection.updated_at)
        writer.name("media")
        nullableListOfMediaAdapter.toJson(writer, collection.media)
        writer.name("custom_colors")
        nullableCustomColorsAdapter.toJson(writer, collection.custom_colors)
        writer.endObject()
    }

    /**
     * 36 is exactly the length of GeneratedJsonAdapter(PostCollection): 21 plus 14 plus 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PostCollection").append(')')
    }
}
