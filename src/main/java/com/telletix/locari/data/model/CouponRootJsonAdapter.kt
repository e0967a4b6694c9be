/*
 * Moshi adapter that reads and writes CouponRoot as a JSON object with one "coupon" key. The
 * nested value is handed to the Coupon adapter that the Moshi instance supplies.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponRootJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CouponRoot>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coupon")

  private val couponAdapter: JsonAdapter<Coupon> = moshi.adapter<Coupon>(Coupon::class.java, emptySet(),
      "coupon")

  override fun fromJson(reader: JsonReader): CouponRoot {
    var coupon: Coupon? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, which is 0 for "coupon", or -1 for any other
      // key; a -1 key is skipped together with its value.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, while an absent key is only reported after
          // the object is closed.
          coupon = couponAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "coupon", "coupon", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "coupon" appears twice, the later value wins.
    return CouponRoot(
        coupon = coupon ?: throw Util.missingProperty("coupon", "coupon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CouponRoot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coupon")
    couponAdapter.toJson(writer, value_.coupon)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CouponRoot)"
}
