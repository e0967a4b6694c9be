/*
 * Reads and writes CouponTabRoot as a one-key JSON object and hands the value under
 * coupon_feed_tab to the CouponTab adapter that Moshi supplies. fromJson collects the tab, skips
 * any other keys and builds the wrapper only after the object closes.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponTabRootJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CouponTabRoot>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "coupon_feed_tab",
        )
    private val couponTabAdapter: JsonAdapter<CouponTab> =
        moshi.adapter(
            CouponTab::class.java,
            emptySet(),
            "couponTab",
        )

    override fun fromJson(reader: JsonReader): CouponTabRoot {
        var couponTab: CouponTab? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null under coupon_feed_tab is rejected here, while an absent key is
                // rejected after endObject with missingProperty.
                0 ->
                    couponTab =
                        couponTabAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "couponTab",
                            "coupon_feed_tab",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their full values, so data beside the
                    // tab is ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CouponTabRoot(
            couponTab = couponTab ?: throw Util.missingProperty("couponTab", "coupon_feed_tab", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CouponTabRoot?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupon_feed_tab")
        couponTabAdapter.toJson(writer, value.couponTab)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the exact length of GeneratedJsonAdapter(CouponTabRoot): 20 + 1 + 13 + 1
        // characters.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("CouponTabRoot").append(')')
        }
    }
}
