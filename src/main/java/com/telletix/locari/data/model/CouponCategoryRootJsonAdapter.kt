/*
 * Reads and writes a CouponCategoryRoot, the one-key wrapper object around coupon_category,
 * handing the inner object to the CouponCategory adapter from Moshi. With no defaulted property to
 * track, it keeps neither a mask nor a cached constructor and calls the constructor directly once
 * the object is closed.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponCategoryRootJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CouponCategoryRoot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("coupon_category")

    private val couponCategoryAdapter: JsonAdapter<CouponCategory> =
            moshi.adapter(CouponCategory::class.java, emptySet(), "couponCategory")

    override fun fromJson(reader: JsonReader): CouponCategoryRoot {
        var couponCategory: CouponCategory? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated coupon_category key overwrites the earlier value, and an explicit
                    // null is rejected.
                    couponCategory = couponCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponCategory", "coupon_category", reader)
                }
            }
        }
        reader.endObject()
        // A missing key is reported only here, after endObject, so every remaining name has
        // already been consumed.
        return CouponCategoryRoot(couponCategory ?: throw Util.missingProperty("couponCategory", "coupon_category", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CouponCategoryRoot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupon_category")
        couponCategoryAdapter.toJson(writer, value_.couponCategory)
        writer.endObject()
    }

    /**
     * The capacity 40 equals 21 prefix characters, 18 of class name and 1 parenthesis.
     */
    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(").append("CouponCategoryRoot").append(')').toString()
}
