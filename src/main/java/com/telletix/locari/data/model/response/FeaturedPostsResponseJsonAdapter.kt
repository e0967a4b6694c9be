/*
 * Maps the featured-posts JSON object, a posts array plus a date object, to FeaturedPostsResponse
 * and back. Each field goes to a child adapter that Moshi resolves once at construction: a list
 * adapter for the List<PostSummary> type, and the FeatureDate adapter for the nested object.
 * fromJson needs both keys present and non-null, and toJson writes posts and then date.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeaturedPostsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturedPostsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("posts", "date")
    /**
     * Types.newParameterizedType keeps the element type, so each array entry is read with the
     * PostSummary adapter.
     */
    private val listOfPostSummaryAdapter: JsonAdapter<List<PostSummary>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PostSummary::class.java),
        emptySet(),
        "posts"
    )
    private val featureDateAdapter: JsonAdapter<FeaturedPostsResponse.FeatureDate> =
        moshi.adapter(FeaturedPostsResponse.FeatureDate::class.java, emptySet(), "date")

    override fun fromJson(reader: JsonReader): FeaturedPostsResponse {
        reader.beginObject()
        var posts: List<PostSummary>? = null
        var date: FeaturedPostsResponse.FeatureDate? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array yields an empty list and is accepted; only a null or absent posts
                // value fails.
                0 -> posts = listOfPostSummaryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posts", "posts", reader)
                1 -> date = featureDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so the keys may appear in any order.
        return FeaturedPostsResponse(
            posts = posts ?: throw Util.missingProperty("posts", "posts", reader),
            date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: FeaturedPostsResponse?) {
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("posts")
        listOfPostSummaryAdapter.toJson(writer, response.posts)
        writer.name("date")
        featureDateAdapter.toJson(writer, response.date)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeaturedPostsResponse)"
}
