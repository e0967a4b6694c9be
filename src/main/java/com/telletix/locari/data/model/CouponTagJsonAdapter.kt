/*
 * Reads and writes a CouponTag as a JSON object with keys id, name and _links, handing each value
 * to a Moshi adapter for its type and skipping unknown keys. fromJson clears a bit in a mask when
 * _links is read. With that bit cleared it calls the primary constructor; otherwise it calls a
 * reflected constructor that takes the mask, so CouponTag applies its own default for links. That
 * constructor is looked up once and cached in constructorRef.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CouponTagJsonAdapter(moshi: Moshi): JsonAdapter<CouponTag>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "_links")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")

  @Volatile
 private var constructorRef: Constructor<CouponTag>? = null

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("CouponTag").append(')')
      }

  public override fun fromJson(reader: JsonReader): CouponTag {
      var id: Long? = null
      var name: String? = null
      var links: Links? = null
      // All bits start set. Bit 2 (0x4) stands for links, the third constructor parameter, and
      // stays set while links should take its default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          // An explicit JSON null for id throws instead of being stored, and a repeated key keeps
          // the last value read.
          0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          2 -> {
            links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
            mask0 = mask0 and 0x00000004.inv()
          }
        }
      }
      reader.endObject()
      // Only bit 2 is ever cleared, so mask0 can only be -1 or -1 and ~4 = 0xfffffffb. Equality
      // here means _links was read, so the cast below cannot fail.
      return if (mask0 == 0xfffffffb.toInt()) {
        CouponTag(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          links = links as Links
        )
      } else {
        val localConstructor: Constructor<CouponTag> = this.constructorRef ?:
            CouponTag::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            String::class.java, Links::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // links is still null and mask0 is still -1, so the constructor uses its default for
        // links. The trailing null fills the marker parameter, and id and name remain required.
        localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          links,
          mask0,
          null
        )
      }
  }

  public override fun toJson(writer: JsonWriter, value: CouponTag?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.endObject()
  }
}
