/*
 * Converts Links objects to and from JSON, reading four optional string keys through one shared
 * nullable String adapter. Each key read clears its own bit in a mask. When all four keys appear,
 * the constructor is called directly. Otherwise the cached defaults-aware constructor fills in the
 * missing fields. Writing always emits the four keys in the same order.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Sets defaults on immutable types with reflection using the
 * [synthetic DefaultConstructorMarker][Constructor.newInstance].
 */
class LinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Links>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("self",
            "next_page",
            "coupons",
            "coupon_supplier_brands")

    /**
     * A single adapter serves all four fields, since each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "self")

    @Volatile
    private var constructorRef: Constructor<Links>? = null

    override fun fromJson(reader: JsonReader): Links? {
        var self: String? = null
        var nextPage: String? = null
        var coupons: String? = null
        var couponSupplierBrands: String? = null

        // Bits 0 to 3 stand for self, nextPage, coupons and couponSupplierBrands; a bit still set
        // after the loop makes that field take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is already cleared.
            when (reader.selectName(options)) {
                0 -> {
                    self = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null is passed
                    // through as null rather than as the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    nextPage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    coupons = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    couponSupplierBrands = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed together with their values, so the loop stays in
                    // step with the reader.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits were cleared. For example, a body with only self and
        // coupons leaves 0xfffffffa, with bits 1 and 3 set, so nextPage and couponSupplierBrands
        // come from their defaults through the reflective path below.
        if (mask0 == 0xfffffff0.toInt()) {
          return Links(
              self = self,
              nextPage = nextPage,
              coupons = coupons,
              couponSupplierBrands = couponSupplierBrands
          )
        }

        // Looked up on first use and cached in the volatile field; a race only repeats the lookup.
        val localConstructor = this.constructorRef ?:
            Links::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the declared parameter order, then the mask, then null for the marker
        // parameter.
        return localConstructor.newInstance(
            self,
            nextPage,
            coupons,
            couponSupplierBrands,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Links?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("self")
        nullableStringAdapter.toJson(writer, value.self)
        writer.name("next_page")
        nullableStringAdapter.toJson(writer, value.nextPage)
        writer.name("coupons")
        nullableStringAdapter.toJson(writer, value.coupons)
        writer.name("coupon_supplier_brands")
        nullableStringAdapter.toJson(writer, value.couponSupplierBrands)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Links").append(')')
    }
}
