/*
 * Reads and writes CouponSupplierBrands by combining a list adapter for the brand wrappers with a
 * Links adapter. fromJson records in a bit mask whether _links arrived. If it did, fromJson calls
 * the ordinary constructor. If not, it calls Kotlin's synthetic default-argument constructor so
 * that Links() is filled in. That constructor is found by reflection once and kept in
 * constructorRef.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CouponSupplierBrandsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CouponSupplierBrands>() {
    private val options: JsonReader.Options = JsonReader.Options.of("coupon_supplier_brands", "_links")

    private val listOfCouponSupplierBrandRootAdapter: JsonAdapter<List<CouponSupplierBrandRoot>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CouponSupplierBrandRoot::class.java),
            emptySet(), "couponSupplierBrands")

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(), "links")

    @Volatile
    private var constructorRef: Constructor<CouponSupplierBrands>? = null

    override fun fromJson(reader: JsonReader): CouponSupplierBrands {
        var couponSupplierBrands: List<CouponSupplierBrandRoot>? = null
        var links: Links? = null
        // Starts with every bit set; bit 1 stands for the links parameter, and a set bit tells the
        // default-argument constructor to use that parameter's default.
        var local_mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    couponSupplierBrands = listOfCouponSupplierBrandRootAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("couponSupplierBrands", "coupon_supplier_brands", reader)
                }
                1 -> {
                    links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                    // Clearing bit 1 (and with -3, which is ~2) records that _links was given, so
                    // -1 becomes -3.
                    local_mask = local_mask and -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means links was read, so {"coupon_supplier_brands":[],"_links":{}} takes this branch,
        // while {"coupon_supplier_brands":[]} leaves the mask at -1 and takes the else branch.
        if (local_mask == -3) {
            @Suppress("UNCHECKED_CAST")
            return CouponSupplierBrands(couponSupplierBrands =
                couponSupplierBrands ?: throw Util.missingProperty("couponSupplierBrands",
                    "coupon_supplier_brands", reader), links = links as Links)
        } else {
            // The parameter list is the two properties, the int mask and a
            // DefaultConstructorMarker, which is what Kotlin emits for default arguments; links is
            // passed as null and replaced by Links() because its mask bit is still set.
            val localConstructor: Constructor<CouponSupplierBrands> = this.constructorRef ?:
                CouponSupplierBrands::class.java.getDeclaredConstructor(List::class.java, Links::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                couponSupplierBrands ?: throw Util.missingProperty("couponSupplierBrands",
                    "coupon_supplier_brands", reader),
                links,
                local_mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CouponSupplierBrands?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupon_supplier_brands")
        listOfCouponSupplierBrandRootAdapter.toJson(writer, value.couponSupplierBrands)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CouponSupplierBrands").append(')')
    }
}
