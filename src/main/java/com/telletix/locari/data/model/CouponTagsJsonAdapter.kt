/*
 * Reads and writes CouponTags, turning coupon_tags into a List<CouponTagRoot> through a
 * parameterized-type adapter and _links through the Links adapter. A bit mask tracks whether
 * _links was read. If it was, the primary constructor is used. Otherwise a cached reflected
 * constructor that takes the mask applies the Links() default.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CouponTagsJsonAdapter(moshi: Moshi): JsonAdapter<CouponTags>() {

  private val options: JsonReader.Options = JsonReader.Options.of("coupon_tags", "_links")

  /**
   * Types.newParameterizedType tells Moshi the element type, so each list entry is decoded by the
   * CouponTagRoot adapter.
   */
  private val listOfCouponTagRootAdapter: JsonAdapter<List<CouponTagRoot>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CouponTagRoot::class.java), emptySet(), "couponTags")

  private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")

  @Volatile
 private var constructorRef: Constructor<CouponTags>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CouponTags").append(')')
      }

  public override fun fromJson(reader: JsonReader): CouponTags {
      var couponTags: List<CouponTagRoot>? = null
      var links: Links? = null
      // Bit 1 (0x2) stands for links, the second constructor parameter.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> couponTags = listOfCouponTagRootAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("couponTags", "coupon_tags", reader)
          1 -> {
            links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
            // Clearing the bit gives -1 and ~2 = 0xfffffffd, the value tested after the loop.
            mask0 = mask0 and 0x00000002.inv()
          }
        }
      }
      reader.endObject()
      return if (mask0 == 0xfffffffd.toInt()) {
        CouponTags(
          couponTags = couponTags ?: throw Util.missingProperty("couponTags", "coupon_tags",
              reader),
          links = links as Links
        )
      } else {
        // Any other mask means _links was absent. links is still null and is passed with mask -1
        // so the constructor substitutes Links(), and the trailing null fills the marker
        // parameter.
        val localConstructor: Constructor<CouponTags> = this.constructorRef ?:
            CouponTags::class.java.getDeclaredConstructor(List::class.java, Links::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        localConstructor.newInstance(
          couponTags ?: throw Util.missingProperty("couponTags", "coupon_tags", reader),
          links,
          mask0,
          null
        )
      }
  }

  public override fun toJson(writer: JsonWriter, value: CouponTags?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coupon_tags")
    listOfCouponTagRootAdapter.toJson(writer, value.couponTags)
    writer.name("_links")
    linksAdapter.toJson(writer, value.links)
    writer.endObject()
  }
}
