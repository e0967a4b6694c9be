/*
 * Converts the JSON body of a single post into PostResponse and back. It holds a required "post"
 * object and an optional "post_elements" array, whose items are handled by whatever adapter Moshi
 * supplies for PostElement. Keys may arrive in any order and unknown keys are skipped. toJson
 * writes the two keys back in a fixed order under the same snake_case name that the post_elements
 * property mirrors.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.Post

internal class PostResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PostResponse>() {
  private val options = JsonReader.Options.of("post", "post_elements")
  private val postAdapter = moshi.adapter<Post>(Post::class.java, emptySet(), "post")
  private val nullableListOfPostElementAdapter = moshi.adapter<List<PostElement>?>(
    Types.newParameterizedType(List::class.java, PostElement::class.java),
    emptySet(),
    "post_elements"
  )

  override fun fromJson(reader: JsonReader): PostResponse {
    var post: Post? = null
    var postElements: List<PostElement>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> post = postAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("post", "post", reader)
        // An absent key and "post_elements": null both leave postElements null, whereas [] yields
        // an empty list, so callers see null and empty as different results.
        1 -> postElements = nullableListOfPostElementAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only "post" is checked for absence; postElements passes through as read, null included.
    return PostResponse(
      post = post ?: throw Util.missingProperty("post", "post", reader),
      post_elements = postElements
    )
  }

  override fun toJson(writer: JsonWriter, value: PostResponse?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("post")
    postAdapter.toJson(writer, value.post)
    writer.name("post_elements")
    nullableListOfPostElementAdapter.toJson(writer, value.post_elements)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"PostResponse"})"
}
