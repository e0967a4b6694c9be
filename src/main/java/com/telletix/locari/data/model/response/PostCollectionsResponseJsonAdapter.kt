/*
 * Reads and writes an object whose one required key, post_collections, holds an array of
 * PostCollectionSummary values. Other keys are skipped on read, and only that key is written.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PostCollectionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostCollectionsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("post_collections")

    /**
     * Built for List<PostCollectionSummary>, so Moshi reads the JSON array and converts each
     * element with its PostCollectionSummary adapter.
     */
    private val listOfPostCollectionSummaryAdapter: JsonAdapter<List<PostCollectionSummary>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            PostCollectionSummary::class.java), emptySet(), "post_collections")

    override fun fromJson(reader: JsonReader): PostCollectionsResponse {
        var post_collections: List<PostCollectionSummary>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and gives an empty list. Only JSON null fails here,
                // and a missing key fails after endObject.
                0 -> post_collections = listOfPostCollectionSummaryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_collections",
                        "post_collections", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the unknown key's whole value, even a nested array or
                    // object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PostCollectionsResponse(
                post_collections = post_collections ?: throw Util.missingProperty("post_collections", "post_collections", reader)
        )
    }

    /**
     * A null response throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, response: PostCollectionsResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("post_collections")
        listOfPostCollectionSummaryAdapter.toJson(writer, response.post_collections)
        writer.endObject()
    }

    /**
     * 45 is the length of GeneratedJsonAdapter(PostCollectionsResponse): 21 plus 23 plus 1.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PostCollectionsResponse").append(')')
    }
}
