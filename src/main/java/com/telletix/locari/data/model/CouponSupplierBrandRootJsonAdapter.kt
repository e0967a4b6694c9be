/*
 * Turns a JSON object into a CouponSupplierBrandRoot and back, handing the nested brand object to
 * the adapter Moshi supplies for CouponSupplierBrand. fromJson collects the one field while
 * scanning keys, then checks after the loop that it was present. toJson writes that single key.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponSupplierBrandRootJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CouponSupplierBrandRoot>() {
    /**
     * selectName returns index 0 for coupon_supplier_brand and -1 for any key not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coupon_supplier_brand")

    private val couponSupplierBrandAdapter: JsonAdapter<CouponSupplierBrand> =
        moshi.adapter(CouponSupplierBrand::class.java, emptySet(), "couponSupplierBrand")

    override fun fromJson(reader: JsonReader): CouponSupplierBrandRoot {
        var couponSupplierBrand: CouponSupplierBrand? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for the brand is rejected here, while a missing key is
                // caught after the loop; if the key repeats, the last value wins.
                0 ->
                    couponSupplierBrand =
                        couponSupplierBrandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponSupplierBrand",
                            "coupon_supplier_brand",
                            reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The root is built only after endObject has consumed the whole object; if the key never
        // appeared, missingProperty throws instead of building a root without a brand.
        return CouponSupplierBrandRoot(couponSupplierBrand = couponSupplierBrand
            ?: throw Util.missingProperty("couponSupplierBrand", "coupon_supplier_brand", reader))
    }

    override fun toJson(writer: JsonWriter, value: CouponSupplierBrandRoot?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupon_supplier_brand")
        couponSupplierBrandAdapter.toJson(writer, value.couponSupplierBrand)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CouponSupplierBrandRoot").append(')')
    }
}
