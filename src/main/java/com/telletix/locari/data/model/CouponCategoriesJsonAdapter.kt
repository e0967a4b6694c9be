/*
 * Converts a CouponCategories value to and from a JSON object with the keys coupon_categories and
 * _links. The list and the links object are handed to adapters taken from the Moshi instance at
 * construction. Reading walks the object's names once, stores each recognised value and records in
 * a bit mask whether _links appeared. That mask picks the construction path: the plain constructor
 * when _links was read, otherwise a reflectively found constructor that also takes the mask,
 * cached in constructorRef. Writing emits both keys in a fixed order.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CouponCategoriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CouponCategories>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coupon_categories",
        "_links")

    private val listOfCouponCategoryRootAdapter: JsonAdapter<List<CouponCategoryRoot>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CouponCategoryRoot::class.java),
            emptySet(), "couponCategories")

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(),
            "links")

    /**
     * This is filled on the first read that lacks _links; Volatile makes a constructor stored by
     * one thread visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<CouponCategories>? = null

    override fun fromJson(reader: JsonReader): CouponCategories {
        var couponCategories: List<CouponCategoryRoot>? = null
        var links: Links? = null
        // All bits start set, and reading _links clears bit 1, so -1 becomes 0xfffffffd.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    couponCategories = listOfCouponCategoryRootAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("couponCategories",
                                    "coupon_categories", reader)
                }
                1 -> {
                    links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
                            "_links", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals this only when _links was read, which is why the cast of links to
        // non-null below is reached only with a value.
        if (mask == 0xfffffffd.toInt()) {
            return CouponCategories(
                couponCategories ?: throw Util.missingProperty("couponCategories", "coupon_categories",
                        reader),
                links as Links
            )
        } else {
            // The trailing Int and marker parameters match the constructor Kotlin generates for
            // default arguments; with bit 1 still set, the null links passed in gives way to the
            // default declared on the class.
            val localConstructor: Constructor<CouponCategories> = this.constructorRef ?:
                    CouponCategories::class.java.getDeclaredConstructor(List::class.java,
                    Links::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                couponCategories ?: throw Util.missingProperty("couponCategories", "coupon_categories", reader),
                links,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CouponCategories?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupon_categories")
        listOfCouponCategoryRootAdapter.toJson(writer, value_.couponCategories)
        writer.name("_links")
        linksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }

    /**
     * The capacity 38 is the exact result length: 21 characters of prefix, 16 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(").append("CouponCategories").append(')').toString()
}
