/*
 * Converts PostProvisionally objects to and from JSON objects with Moshi, using 22 fixed keys. On
 * reading, a bitmask records which keys were present. The complete constructor is called only when
 * all 22 keys arrive. Otherwise a constructor found by reflection fills in the defaults for the
 * missing ones. Writing emits the same 22 keys in the same order, each through the nested adapter
 * for its type, so output read back again fills every bit.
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
import java.lang.reflect.Constructor

/**
 * Takes a Moshi instance once and resolves all nested adapters at construction, so each read or
 * write only reuses them.
 */
class PostProvisionallyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostProvisionally>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson and also the
   * mask bit cleared for that key, so reordering or inserting a name requires renumbering the when
   * cases, the mask constants and the final 0xffc00000 check together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "annotation", "published_at", "script", "is_video", "is_ad", "is_series", "favorited_count",
      "updated_at", "redirect_url", "original_url", "editors_comment", "writer", "cover",
      "custom_colors", "post_category", "list", "post_tags", "callback_url", "delivery")

  /**
   * One adapter per value type is shared by every field of that type, so id and favorited_count
   * both go through this Long adapter, and eleven string fields share the String adapter below.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_video")

  private val nullableWriterAdapter: JsonAdapter<Writer?> = moshi.adapter(Writer::class.java,
      emptySet(), "writer")

  private val nullableCoverAdapter: JsonAdapter<Cover?> = moshi.adapter(Cover::class.java,
      emptySet(), "cover")

  private val nullableCustomColorsAdapter: JsonAdapter<CustomColors?> =
      moshi.adapter(CustomColors::class.java, emptySet(), "custom_colors")

  private val nullablePostCategoryAdapter: JsonAdapter<PostCategory?> =
      moshi.adapter(PostCategory::class.java, emptySet(), "post_category")

  private val nullableListDataAdapter: JsonAdapter<ListData?> =
      moshi.adapter(ListData::class.java, emptySet(), "list")

  /**
   * Builds the parameterized List<PostTag> type so that Moshi resolves an element adapter for
   * PostTag rather than treating the list as raw.
   */
  private val nullableListOfPostTagAdapter: JsonAdapter<List<PostTag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PostTag::class.java), emptySet(),
      "post_tags")

  private val nullableDeliveryAdapter: JsonAdapter<Delivery?> =
      moshi.adapter(Delivery::class.java, emptySet(), "delivery")

  /**
   * Holds the reflective constructor after its first lookup so later reads skip
   * getDeclaredConstructor. It is volatile so other threads see the stored reference. Two threads
   * racing on the first lookup each store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PostProvisionally>? = null

  /**
   * Every local starts as null, so a key sent with a JSON null and a missing key give the same
   * value. Only mask0 tells them apart, which decides whether the constructor default or the null
   * is used.
   */
  override fun fromJson(reader: JsonReader): PostProvisionally {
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
    var editors_comment: String? = null
    var writer: Writer? = null
    var cover: Cover? = null
    var custom_colors: CustomColors? = null
    var post_category: PostCategory? = null
    var list: ListData? = null
    var post_tags: List<PostTag>? = null
    var callback_url: String? = null
    var delivery: Delivery? = null
    // Starting at -1 sets all 32 bits, so every parameter counts as absent until its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          // Clearing bit 0 marks "id" as supplied. Every other case clears bit N for index N in
          // the same way, up to bit 21 for "delivery".
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          annotation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          published_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          script = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          is_video = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          is_ad = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          is_series = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // Bit 9 belongs to favorited_count. 0xfffffdff is every bit except 1 shl 9 (0x200), so
          // this AND clears only that bit.
          favorited_count = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          updated_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          redirect_url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          original_url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          editors_comment = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          writer = nullableWriterAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          cover = nullableCoverAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          custom_colors = nullableCustomColorsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          post_category = nullablePostCategoryAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          list = nullableListDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          post_tags = nullableListOfPostTagAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          callback_url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          delivery = nullableDeliveryAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the next hasNext/selectName would
          // land on the unread value instead of the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace and leaves the reader positioned after this object for any
    // enclosing adapter.
    reader.endObject()
    // Each of the 22 parameters owns one low bit of mask0, and reading a key clears that bit, so
    // 0xffc00000 means every bit from 0 to 21 is clear. For example, if only "id" and "title"
    // arrive, mask0 ends as 0xfffffffc, and this branch is skipped.
    if (mask0 == 0xffc00000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PostProvisionally(
          id = id,
          title = title,
          description = description,
          annotation = annotation,
          published_at = published_at,
          script = script,
          is_video = is_video,
          is_ad = is_ad,
          is_series = is_series,
          favorited_count = favorited_count,
          updated_at = updated_at,
          redirect_url = redirect_url,
          original_url = original_url,
          editors_comment = editors_comment,
          writer = writer,
          cover = cover,
          custom_colors = custom_colors,
          post_category = post_category,
          list = list,
          post_tags = post_tags,
          callback_url = callback_url,
          delivery = delivery
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PostProvisionally> =
          this.constructorRef ?: PostProvisionally::class.java.getDeclaredConstructor(
          Long::class.javaObjectType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          Long::class.javaObjectType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Writer::class.java,
          Cover::class.java,
          CustomColors::class.java,
          PostCategory::class.java,
          ListData::class.java,
          List::class.java,
          String::class.java,
          Delivery::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // The reflective constructor takes the 22 values, then mask0 and a marker argument passed as
      // null. Each bit still set in mask0 makes that parameter take its declared default, and the
      // passed value is ignored. If only "id" and "title" came in, mask0 is 0xfffffffc and the
      // other 20 parameters use their defaults. An explicit "description": null clears bit 2, so
      // null is passed instead of the default.
      return localConstructor.newInstance(
          id,
          title,
          description,
          annotation,
          published_at,
          script,
          is_video,
          is_ad,
          is_series,
          favorited_count,
          updated_at,
          redirect_url,
          original_url,
          editors_comment,
          writer,
          cover,
          custom_colors,
          post_category,
          list,
          post_tags,
          callback_url,
          delivery,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 22 keys unconditionally. A null property goes through its nullable adapter as a
   * JSON null, and whether that key appears in the output depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value: PostProvisionally?) {
    // The adapter accepts only non-null values. Callers needing null support must wrap it with
    // nullSafe, as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in the same order as the options list, so a round trip through fromJson
    // clears all 22 mask bits and takes the direct-constructor branch.
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("annotation")
    nullableStringAdapter.toJson(writer, value.annotation)
    writer.name("published_at")
    nullableStringAdapter.toJson(writer, value.published_at)
    writer.name("script")
    nullableStringAdapter.toJson(writer, value.script)
    writer.name("is_video")
    nullableBooleanAdapter.toJson(writer, value.is_video)
    writer.name("is_ad")
    nullableBooleanAdapter.toJson(writer, value.is_ad)
    writer.name("is_series")
    nullableBooleanAdapter.toJson(writer, value.is_series)
    writer.name("favorited_count")
    nullableLongAdapter.toJson(writer, value.favorited_count)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value.updated_at)
    writer.name("redirect_url")
    nullableStringAdapter.toJson(writer, value.redirect_url)
    writer.name("original_url")
    nullableStringAdapter.toJson(writer, value.original_url)
    writer.name("editors_comment")
    nullableStringAdapter.toJson(writer, value.editors_comment)
    // Here writer is the JsonWriter parameter, while value.writer is the PostProvisionally
    // property of type Writer that is passed to its adapter.
    writer.name("writer")
    nullableWriterAdapter.toJson(writer, value.writer)
    writer.name("cover")
    nullableCoverAdapter.toJson(writer, value.cover)
    writer.name("custom_colors")
    nullableCustomColorsAdapter.toJson(writer, value.custom_colors)
    writer.name("post_category")
    nullablePostCategoryAdapter.toJson(writer, value.post_category)
    writer.name("list")
    nullableListDataAdapter.toJson(writer, value.list)
    writer.name("post_tags")
    nullableListOfPostTagAdapter.toJson(writer, value.post_tags)
    writer.name("callback_url")
    nullableStringAdapter.toJson(writer, value.callback_url)
    writer.name("delivery")
    nullableDeliveryAdapter.toJson(writer, value.delivery)
    writer.endObject()
  }

  /**
   * The capacity 39 is exactly the result's length: 21 characters for "GeneratedJsonAdapter(", 17
   * for "PostProvisionally" and 1 for ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PostProvisionally").append(')')
  }
}
