/*
 * Reads and writes an object with a single required post_collection key, passing the nested value
 * to the PostCollection adapter that Moshi supplies and skipping every other key.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostCollectionSummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostCollectionSummary>() {

    private val options: JsonReader.Options = JsonReader.Options.of("post_collection")

    private val postCollectionAdapter: JsonAdapter<PostCollection> = moshi.adapter(PostCollection::class.java, emptySet(), "post_collection")

    override fun fromJson(reader: JsonReader): PostCollectionSummary {
        var post_collection: PostCollection? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, and a second post_collection key replaces the
                // first.
                0 -> post_collection = postCollectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_collection",
                        "post_collection", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If the key never appeared, as in an empty object, nothing was assigned and
        // missingProperty is thrown.
        return PostCollectionSummary(
                post_collection = post_collection ?: throw Util.missingProperty("post_collection", "post_collection", reader)
        )
    }

    /**
     * A null summary throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, summary: PostCollectionSummary?) {
        if (summary == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("post_collection")
        postCollectionAdapter.toJson(writer, summary.post_collection)
        writer.endObject()
    }

    /**
     * 43 matches the length of GeneratedJsonAdapter(PostCollectionSummary): 21 plus 21 plus 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PostCollectionSummary").append(')')
    }
}
