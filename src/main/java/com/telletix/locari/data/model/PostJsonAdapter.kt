/*
 * Converts Post objects to and from JSON objects with Moshi. The constructor asks the given Moshi
 * for one delegate adapter per value type. fromJson matches each key against a fixed name table,
 * passes the value to the matching delegate and then builds a Post. toJson writes all 21 keys in
 * table order through the same delegates. Six fields (id, is_video, is_ad, is_series, list,
 * post_tags) throw if they are null or absent, and the others stay null when missing; the adapter
 * keeps no per-call state beyond delegates built once.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.common.CustomColors
import com.telletix.locari.data.model.common.PostCategory
import com.telletix.locari.data.model.common.PostTag
import com.telletix.locari.data.model.common.Writer

class PostJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Post>() {
  /**
   * selectName returns a position in this list, and the when branches in fromJson rely on that
   * exact order, so inserting or moving a name shifts every later index and its branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "annotation", "published_at", "script", "is_video", "is_ad", "is_series", "favorited_count",
      "updated_at", "redirect_url", "original_url", "writer", "cover", "custom_colors",
      "post_category", "list", "post_tags", "callback_url", "delivery")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * One String adapter serves all nine nullable text fields, from title through callback_url.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "is_video")

  /**
   * javaObjectType requests the boxed Long type, so a JSON null can come back as null here, unlike
   * the primitive adapter used for id.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "favorited_count")

  private val nullableWriterAdapter: JsonAdapter<Writer?> =
      moshi.adapter(Writer::class.java, emptySet(), "writer")

  private val nullableCoverAdapter: JsonAdapter<Cover?> =
      moshi.adapter(Cover::class.java, emptySet(), "cover")

  private val nullableCustomColorsAdapter: JsonAdapter<CustomColors?> =
      moshi.adapter(CustomColors::class.java, emptySet(), "custom_colors")

  private val nullablePostCategoryAdapter: JsonAdapter<PostCategory?> =
      moshi.adapter(PostCategory::class.java, emptySet(), "post_category")

  private val listDataAdapter: JsonAdapter<ListData> =
      moshi.adapter(ListData::class.java, emptySet(), "list")

  /**
   * Types.newParameterizedType keeps the PostTag element type, so Moshi can resolve an element
   * adapter; a raw List class would lose it.
   */
  private val listOfPostTagAdapter: JsonAdapter<List<PostTag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PostTag::class.java), emptySet(),
      "post_tags")

  private val nullableDeliveryAdapter: JsonAdapter<Delivery?> =
      moshi.adapter(Delivery::class.java, emptySet(), "delivery")

  /**
   * Every local starts as null, so after the loop a null means either "absent" or "explicitly
   * null" for optional fields. A repeated key overwrites the earlier value, so {"id":5,"id":7}
   * yields id 7.
   */
  override fun fromJson(reader: JsonReader): Post {
    var id: Long? = null
    var title: String? = null
    var description: String? = null
    var annotation: String? = null
    var published_at: String? = null
    var script: String? = null
    var is_video: Boolean? = null
    var is_ad: Boolean? = null
    var is_series: Boolean? = null
    var favorited_count: Long? = null
    var updated_at: String? = null
    var redirect_url: String? = null
    var original_url: String? = null
    var writer: Writer? = null
    var cover: Cover? = null
    var custom_colors: CustomColors? = null
    var post_category: PostCategory? = null
    var list: ListData? = null
    var post_tags: List<PostTag>? = null
    var callback_url: String? = null
    var delivery: Delivery? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a null value fails here with unexpectedNull; a key that never
        // appears fails later with missingProperty. Both throw JsonDataException.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> annotation = nullableStringAdapter.fromJson(reader)
        4 -> published_at = nullableStringAdapter.fromJson(reader)
        5 -> script = nullableStringAdapter.fromJson(reader)
        6 -> is_video = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("is_video", "is_video", reader)
        7 -> is_ad = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_ad", "is_ad",
            reader)
        8 -> is_series = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_series",
            "is_series", reader)
        // favorited_count accepts null, unlike the Boolean and list fields around it.
        9 -> favorited_count = nullableLongAdapter.fromJson(reader)
        10 -> updated_at = nullableStringAdapter.fromJson(reader)
        11 -> redirect_url = nullableStringAdapter.fromJson(reader)
        12 -> original_url = nullableStringAdapter.fromJson(reader)
        13 -> writer = nullableWriterAdapter.fromJson(reader)
        14 -> cover = nullableCoverAdapter.fromJson(reader)
        15 -> custom_colors = nullableCustomColorsAdapter.fromJson(reader)
        16 -> post_category = nullablePostCategoryAdapter.fromJson(reader)
        // list and post_tags accept objects and arrays only; a JSON null here aborts the whole
        // Post.
        17 -> list = listDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list",
            reader)
        18 -> post_tags = listOfPostTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("post_tags", "post_tags", reader)
        19 -> callback_url = nullableStringAdapter.fromJson(reader)
        20 -> delivery = nullableDeliveryAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name must be consumed before the value, so the next hasNext call sees the
          // following key rather than the leftover value.
          reader.skipValue()
        }
      }
    }
    // Required-field checks run only after the object is fully consumed, so a missing field is
    // reported after the reader has passed the closing brace.
    reader.endObject()
    // For example,
    // {"id":1,"is_video":false,"is_ad":false,"is_series":true,"list":{},"post_tags":[]} passes
    // every check and gives a Post whose other fields are all null. Any nested errors inside the
    // list object come from listDataAdapter.
    return Post(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        description = description,
        annotation = annotation,
        published_at = published_at,
        script = script,
        is_video = is_video ?: throw Util.missingProperty("is_video", "is_video", reader),
        is_ad = is_ad ?: throw Util.missingProperty("is_ad", "is_ad", reader),
        is_series = is_series ?: throw Util.missingProperty("is_series", "is_series", reader),
        favorited_count = favorited_count,
        updated_at = updated_at,
        redirect_url = redirect_url,
        original_url = original_url,
        writer = writer,
        cover = cover,
        custom_colors = custom_colors,
        post_category = post_category,
        list = list ?: throw Util.missingProperty("list", "list", reader),
        post_tags = post_tags ?: throw Util.missingProperty("post_tags", "post_tags", reader),
        callback_url = callback_url,
        delivery = delivery
    )
  }

  /**
   * Nullable fields are passed through as they are, so whether a null appears as an explicit JSON
   * null or is left out depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Post?) {
    // The adapter itself does not accept a null Post; callers that need one must wrap it with
    // nullSafe as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("annotation")
    nullableStringAdapter.toJson(writer, value_.annotation)
    writer.name("published_at")
    nullableStringAdapter.toJson(writer, value_.published_at)
    writer.name("script")
    nullableStringAdapter.toJson(writer, value_.script)
    writer.name("is_video")
    booleanAdapter.toJson(writer, value_.is_video)
    writer.name("is_ad")
    booleanAdapter.toJson(writer, value_.is_ad)
    writer.name("is_series")
    booleanAdapter.toJson(writer, value_.is_series)
    writer.name("favorited_count")
    nullableLongAdapter.toJson(writer, value_.favorited_count)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updated_at)
    writer.name("redirect_url")
    nullableStringAdapter.toJson(writer, value_.redirect_url)
    writer.name("original_url")
    nullableStringAdapter.toJson(writer, value_.original_url)
    writer.name("writer")
    nullableWriterAdapter.toJson(writer, value_.writer)
    writer.name("cover")
    nullableCoverAdapter.toJson(writer, value_.cover)
    writer.name("custom_colors")
    nullableCustomColorsAdapter.toJson(writer, value_.custom_colors)
    writer.name("post_category")
    nullablePostCategoryAdapter.toJson(writer, value_.post_category)
    writer.name("list")
    // list and post_tags are always written, matching their required status in fromJson, so output
    // from this method can be read back by it.
    listDataAdapter.toJson(writer, value_.list)
    writer.name("post_tags")
    listOfPostTagAdapter.toJson(writer, value_.post_tags)
    writer.name("callback_url")
    nullableStringAdapter.toJson(writer, value_.callback_url)
    writer.name("delivery")
    nullableDeliveryAdapter.toJson(writer, value_.delivery)
    writer.endObject()
  }

  /**
   * The capacity of 26 equals the final length: 21 characters for the prefix with its parenthesis,
   * 4 for Post and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Post").append(')')
  }
}
