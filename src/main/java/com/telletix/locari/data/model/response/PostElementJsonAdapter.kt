/*
 * Converts between the JSON object of a post element and PostElement, reading keys in any order
 * and writing them back in a fixed order. Each field has its own delegate adapter, fetched from
 * the Moshi instance once at construction. fromJson reads each recognised key into a local
 * variable through that field's delegate, then builds the object after the closing brace. toJson
 * writes all six keys through the same delegates. "type" and "element" are required, while
 * "version", "media", "post" and "sources" stay null when they are absent or JSON null.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.PostProvisionally
import com.telletix.locari.data.model.common.Media
import com.telletix.locari.data.model.common.Source

/**
 * JSON adapter for [PostElement]. Handles nullable fields that may be absent
 * from the response (version, media, post, sources).
 */
internal class PostElementJsonAdapter(moshi: Moshi) : JsonAdapter<PostElement>() {
  /**
   * The position of each name here is the index selectName returns, so reordering this list means
   * reordering the branches of the when in fromJson to match.
   */
  private val options = JsonReader.Options.of("type", "element", "version", "media", "post", "sources")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")
  private val elementAdapter = moshi.adapter<Element>(Element::class.java, emptySet(), "element")
  /**
   * This is the same lookup as stringAdapter; what makes it nullable is only that fromJson stores
   * its result without a null check.
   */
  private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "version")
  private val nullableListOfMediaAdapter = moshi.adapter<List<Media>?>(
    Types.newParameterizedType(List::class.java, Media::class.java), emptySet(), "media"
  )
  private val nullablePostProvisionallyAdapter =
    moshi.adapter<PostProvisionally>(PostProvisionally::class.java, emptySet(), "post")
  private val nullableListOfSourceAdapter = moshi.adapter<List<Source>?>(
    Types.newParameterizedType(List::class.java, Source::class.java), emptySet(), "sources"
  )

  override fun fromJson(reader: JsonReader): PostElement {
    var type: String? = null
    var element: Element? = null
    var version: String? = null
    var media: List<Media>? = null
    var post: PostProvisionally? = null
    var sources: List<Source>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // A JSON null for a required key fails here with unexpectedNull, which is distinct from
        // the key being absent; an absent key fails only after the whole object has been read.
        0 -> type = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> element = elementAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("element", "element", reader)
        2 -> version = nullableStringAdapter.fromJson(reader)
        3 -> media = nullableListOfMediaAdapter.fromJson(reader)
        4 -> post = nullablePostProvisionallyAdapter.fromJson(reader)
        5 -> sources = nullableListOfSourceAdapter.fromJson(reader)
        -1 -> {
          // selectName returns -1 without consuming an unknown name, so the name and then its
          // value are both skipped; for example "extra": [1, 2] is passed over whole.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Required fields are checked only here, so input such as {"element": {...}} with no "type" is
    // read to the end and then throws missingProperty.
    return PostElement(
      type = type ?: throw Util.missingProperty("type", "type", reader),
      element = element ?: throw Util.missingProperty("element", "element", reader),
      version = version,
      media = media,
      post = post,
      sources = sources
    )
  }

  override fun toJson(writer: JsonWriter, value: PostElement?) {
    // Null input is rejected, so callers writing possibly null values need the nullSafe wrapper
    // that the message names.
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("element")
    elementAdapter.toJson(writer, value.element)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value.version)
    writer.name("media")
    nullableListOfMediaAdapter.toJson(writer, value.media)
    writer.name("post")
    nullablePostProvisionallyAdapter.toJson(writer, value.post)
    writer.name("sources")
    nullableListOfSourceAdapter.toJson(writer, value.sources)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"PostElement"})"
}
