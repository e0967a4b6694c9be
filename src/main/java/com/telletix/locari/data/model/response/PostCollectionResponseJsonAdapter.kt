/*
 * Reads and writes the JSON object that pairs one post_collection with its list of posts, handing
 * each value to an adapter resolved from the Moshi instance in the constructor. Both keys are
 * required, and unknown keys are skipped.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PostCollectionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostCollectionResponse>() {

    /**
     * Index 0 and 1 are the branch numbers in fromJson, so this list and the when branches must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("post_collection", "posts")

    private val postCollectionAdapter: JsonAdapter<PostCollection> = moshi.adapter(PostCollection::class.java, emptySet(), "post_collection")
    /**
     * The element type is built with Types.newParameterizedType, so Moshi reads the array and
     * converts each element with its PostSummary adapter.
     */
    private val listOfPostSummaryAdapter: JsonAdapter<List<PostSummary>> = moshi.adapter(Types.newParameterizedType(List::class.java, PostSummary::class.java),
            emptySet(), "posts")

    override fun fromJson(reader: JsonReader): PostCollectionResponse {
        var post_collection: PostCollection? = null
        var posts: List<PostSummary>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> post_collection = postCollectionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_collection",
                        "post_collection", reader)
                1 -> posts = listOfPostSummaryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posts", "posts", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An explicit null has already failed with unexpectedNull. A key never seen fails here
        // with missingProperty, so an object holding only posts throws for post_collection.
        return PostCollectionResponse(
                post_collection = post_collection ?: throw Util.missingProperty("post_collection", "post_collection", reader),
                posts = posts ?: throw Util.missingProperty("posts", "posts", reader)
        )
    }

    /**
     * A null response throws rather than being written as JSON null. Otherwise post_collection is
     * written before posts.
     */
    override fun toJson(writer: JsonWriter, response: PostCollectionResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("post_collection")
        postCollectionAdapter.toJson(writer, response.post_collection)
        writer.name("posts")
        listOfPostSummaryAdapter.toJson(writer, response.posts)
        writer.endObject()
    }

    /**
     * 44 is the length of GeneratedJsonAdapter(PostCollectionResponse): 21 plus 22 plus 1.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PostCollectionResponse").append(')')
    }
}
