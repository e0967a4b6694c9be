/*
 * Converts CouponTab to and from a JSON object with snake_case keys, using delegate adapters from
 * the Moshi instance for the strings, the picture and the three optional nested objects. fromJson
 * reads the object once and matches each key by its index in options. It keeps the values in local
 * variables and builds CouponTab only after endObject, so key order in the input does not matter.
 * toJson writes all seven keys back in a fixed order.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.common.Picture

class CouponTabJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CouponTab>() {
    /**
     * The order of these names fixes the indices that selectName returns, and the when branches in
     * fromJson depend on them, so inserting a name here means renumbering every branch below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "hash",
            "name",
            "cover_picture",
            "type",
            "coupon_category",
            "coupon_supplier_brand",
            "coupon_tag",
        )
    /**
     * One string adapter serves hash, name and type; the last argument is only the property name
     * Moshi uses in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "hash",
        )
    private val pictureAdapter: JsonAdapter<Picture> = moshi.adapter(Picture::class.java, emptySet(), "coverPicture")
    /**
     * These delegates are nullable, so the three coupon fields may be JSON null or absent and then
     * stay null, unlike the four required fields.
     */
    private val nullableCouponCategoryAdapter: JsonAdapter<CouponCategory?> =
        moshi.adapter(CouponCategory::class.java, emptySet(), "couponCategory")
    private val nullableCouponSupplierBrandAdapter: JsonAdapter<CouponSupplierBrand?> =
        moshi.adapter(
            CouponSupplierBrand::class.java,
            emptySet(),
            "couponSupplierBrand",
        )
    private val nullableCouponTagAdapter: JsonAdapter<CouponTag?> =
        moshi.adapter(CouponTag::class.java, emptySet(), "couponTag")

    override fun fromJson(reader: JsonReader): CouponTab {
        var hash: String? = null
        var name: String? = null
        var coverPicture: Picture? = null
        var type: String? = null
        var couponCategory: CouponCategory? = null
        var couponSupplierBrand: CouponSupplierBrand? = null
        var couponTag: CouponTag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required field fails in one of two ways: an explicit JSON null throws
                // unexpectedNull here, and a key that never appears throws missingProperty when
                // the object is built. If a key repeats, the later value overwrites the earlier
                // one.
                0 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 ->
                    coverPicture =
                        pictureAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "coverPicture",
                            "cover_picture",
                            reader,
                        )
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                4 -> couponCategory = nullableCouponCategoryAdapter.fromJson(reader)
                5 -> couponSupplierBrand = nullableCouponSupplierBrandAdapter.fromJson(reader)
                6 -> couponTag = nullableCouponTagAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown key and its whole value, nested objects included, are
                    // skipped, so extra fields in the input do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CouponTab(
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            coverPicture = coverPicture ?: throw Util.missingProperty("coverPicture", "cover_picture", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            couponCategory = couponCategory,
            couponSupplierBrand = couponSupplierBrand,
            couponTag = couponTag,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CouponTab?,
    ) {
        // Only a non-null value can be written; wrapping the adapter with nullSafe() makes it emit
        // JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover_picture")
        pictureAdapter.toJson(writer, value.coverPicture)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("coupon_category")
        nullableCouponCategoryAdapter.toJson(writer, value.couponCategory)
        writer.name("coupon_supplier_brand")
        nullableCouponSupplierBrandAdapter.toJson(writer, value.couponSupplierBrand)
        writer.name("coupon_tag")
        nullableCouponTagAdapter.toJson(writer, value.couponTag)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 is the exact length of the result: 20 for GeneratedJsonAdapter, 9 for CouponTab and
        // one for each parenthesis.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("CouponTab").append(')')
        }
    }
}
