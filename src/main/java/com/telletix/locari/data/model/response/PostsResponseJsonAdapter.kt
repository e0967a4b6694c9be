/*
 * Converts a JSON object whose required "posts" array lists PostSummary items into PostsResponse
 * and back. Items are decoded by the list adapter Moshi supplies at construction, and other
 * top-level keys are skipped. An empty array gives an empty list, while a null or missing "posts"
 * throws instead of producing an object.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PostsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PostsResponse>() {
  private val options = JsonReader.Options.of("posts")
  private val listOfPostSummaryAdapter = moshi.adapter<List<PostSummary>>(
    Types.newParameterizedType(List::class.java, PostSummary::class.java),
    emptySet(),
    "posts"
  )

  override fun fromJson(reader: JsonReader): PostsResponse {
    var posts: List<PostSummary>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "posts" appears twice, the second array replaces the first.
        0 -> posts = listOfPostSummaryAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("posts", "posts", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check runs after endObject, so a body such as {"items": []} is fully
    // consumed before the missingProperty error is raised.
    return PostsResponse(
      posts = posts ?: throw Util.missingProperty("posts", "posts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PostsResponse?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("posts")
    listOfPostSummaryAdapter.toJson(writer, value.posts)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"PostsResponse"})"
}
