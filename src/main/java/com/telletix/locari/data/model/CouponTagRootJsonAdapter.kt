/*
 * Reads and writes CouponTagRoot as a JSON object whose only known key, coupon_tag, holds a
 * CouponTag handled by the CouponTag adapter. Any other key is skipped on read.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponTagRootJsonAdapter(moshi: Moshi): JsonAdapter<CouponTagRoot>() {

  private val options: JsonReader.Options = JsonReader.Options.of("coupon_tag")

  private val couponTagAdapter: JsonAdapter<CouponTag> = moshi.adapter(CouponTag::class.java, emptySet(),
      "couponTag")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CouponTagRoot").append(')')
      }

  public override fun fromJson(reader: JsonReader): CouponTagRoot {
      var couponTag: CouponTag? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          // A null coupon_tag value throws here, and a repeated key keeps the last tag read.
          0 -> couponTag = couponTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponTag",
                      "coupon_tag", reader)
        }
      }
      reader.endObject()
      // If coupon_tag never appeared, couponTag is still null, and reading fails with a
      // missing-property error after the whole object has been consumed.
      return couponTag?.let(::CouponTagRoot) ?: throw Util.missingProperty("couponTag", "coupon_tag", reader)
  }

  public override fun toJson(writer: JsonWriter, value: CouponTagRoot?) {
    // Null roots are rejected. Callers that need nulls must wrap the adapter with nullSafe(), as
    // the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coupon_tag")
    couponTagAdapter.toJson(writer, value.couponTag)
    writer.endObject()
  }
}
