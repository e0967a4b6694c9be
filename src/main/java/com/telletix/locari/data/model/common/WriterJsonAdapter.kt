/*
 * Maps a JSON object to a Writer and back, matching keys by their index in a fixed name table.
 * fromJson gathers each known key into a local, skips unknown keys, and builds the Writer after
 * the object closes. toJson writes all eight keys in table order. Only name is required to be
 * present and non-null.
 */
package com.telletix.locari.data.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WriterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Writer>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "slug", "name", "desc", "favorited_posts_count", "favorited_users_count", "profile_picture",
      "cover_picture")

  /**
   * Boxed Long adapter, shared by id and both favorited counts, so a JSON null reads as null
   * instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "slug")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val nullablePictureAdapter: JsonAdapter<Picture?> = moshi.adapter(Picture::class.java,
      emptySet(), "profile_picture")


  /**
   * Capacity 28 is the exact length of the result: 21 characters before the type name, 6 for
   * Writer and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Writer").append(')') }

  override fun fromJson(reader: JsonReader): Writer {
    reader.beginObject()
    var id: Long? = null
    var slug: String? = null
    var name: String? = null
    var desc: String? = null
    var favorited_posts_count: Long? = null
    var favorited_users_count: Long? = null
    var profile_picture: Picture? = null
    var cover_picture: Picture? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> slug = nullableStringAdapter.fromJson(reader)
        // A JSON null comes back as null and is rejected here; if a key repeats, the later value
        // overwrites the earlier one.
        2 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        3 -> desc = nullableStringAdapter.fromJson(reader)
        4 -> favorited_posts_count = nullableLongAdapter.fromJson(reader)
        5 -> favorited_users_count = nullableLongAdapter.fromJson(reader)
        6 -> profile_picture = nullablePictureAdapter.fromJson(reader)
        7 -> cover_picture = nullablePictureAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return Writer(
        id = id,
        slug = slug,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        desc = desc,
        favorited_posts_count = favorited_posts_count,
        favorited_users_count = favorited_users_count,
        profile_picture = profile_picture,
        cover_picture = cover_picture
    )
  }

  /**
   * Rejects null input; wrap this adapter with nullSafe to write a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Writer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("slug")
    nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value_.desc)
    writer.name("favorited_posts_count")
    nullableLongAdapter.toJson(writer, value_.favorited_posts_count)
    writer.name("favorited_users_count")
    nullableLongAdapter.toJson(writer, value_.favorited_users_count)
    writer.name("profile_picture")
    nullablePictureAdapter.toJson(writer, value_.profile_picture)
    writer.name("cover_picture")
    nullablePictureAdapter.toJson(writer, value_.cover_picture)
    writer.endObject()
  }
}
