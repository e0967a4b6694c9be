/*
 * Converts between a coupon's JSON object and a Coupon, mapping nineteen keys onto the
 * constructor's parameters in order. fromJson stores each value in a local variable and uses a bit
 * mask to track which of three defaulted parameters appeared: regular_price_visible, price_visible
 * and _links. If all three were read, it calls the ordinary constructor. Otherwise it calls
 * Kotlin's default-argument constructor through reflection, passing the mask so that the absent
 * ones take Coupon's defaults, and caches that constructor. toJson writes every property back
 * under the same keys.
 */
package com.telletix.locari.data.model

import java.lang.reflect.Constructor

class CouponJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<com.telletix.locari.data.model.Coupon>() {

    /**
     * Indices in this list are the branch numbers in fromJson. Inserting or reordering a key
     * shifts every later branch, and the change must be mirrored there.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("id", "item_name", "item_description",
            "use_condition", "regular_price", "discount_price", "discount_percentage",
            "regular_price_visible", "price_visible", "expires_at", "start_at", "end_at", "picture",
            "coupon_category", "coupon_supplier_brand", "coupon_tag", "coupon_contents",
            "related_posts", "_links")

    /**
     * Each adapter below is shared by every property of its type; for example,
     * nullableStringAdapter serves item_description, use_condition, expires_at, start_at and
     * end_at. The third argument only names a property in the error raised when Moshi finds no
     * adapter.
     */
    private val longAdapter: com.squareup.moshi.JsonAdapter<kotlin.Long> = moshi.adapter(kotlin.Long::class.java,
            kotlin.collections.emptySet(), "id")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java,
            kotlin.collections.emptySet(), "itemName")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java,
            kotlin.collections.emptySet(), "itemDescription")

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null. So all three
     * price fields may be null or absent.
     */
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int?> = moshi.adapter(kotlin.Int::class.javaObjectType,
            kotlin.collections.emptySet(), "regularPrice")

    private val booleanAdapter: com.squareup.moshi.JsonAdapter<kotlin.Boolean> = moshi.adapter(kotlin.Boolean::class.java,
            kotlin.collections.emptySet(), "regularPriceVisible")

    private val nullablePictureAdapter: com.squareup.moshi.JsonAdapter<com.telletix.locari.data.model.common.Picture?> = moshi.adapter(com.telletix.locari.data.model.common.Picture::class.java,
            kotlin.collections.emptySet(), "picture")

    private val nullableCouponCategoryAdapter: com.squareup.moshi.JsonAdapter<com.telletix.locari.data.model.CouponCategory?> = moshi.adapter(com.telletix.locari.data.model.CouponCategory::class.java,
            kotlin.collections.emptySet(), "couponCategory")

    private val nullableCouponSupplierBrandAdapter: com.squareup.moshi.JsonAdapter<com.telletix.locari.data.model.CouponSupplierBrand?> = moshi.adapter(com.telletix.locari.data.model.CouponSupplierBrand::class.java,
            kotlin.collections.emptySet(), "couponSupplierBrand")

    private val nullableCouponTagAdapter: com.squareup.moshi.JsonAdapter<com.telletix.locari.data.model.CouponTag?> = moshi.adapter(com.telletix.locari.data.model.CouponTag::class.java,
            kotlin.collections.emptySet(), "couponTag")

    /**
     * Types.newParameterizedType builds List<CouponContentRoot> so that Moshi can resolve an
     * element adapter. Each element is read as an object that wraps coupon_content.
     */
    private val nullableListOfCouponContentRootAdapter: com.squareup.moshi.JsonAdapter<kotlin.collections.List<com.telletix.locari.data.model.CouponContentRoot>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.List::class.java,
            com.telletix.locari.data.model.CouponContentRoot::class.java),
            kotlin.collections.emptySet(), "couponContents")

    private val nullableListOfPostSummaryAdapter: com.squareup.moshi.JsonAdapter<kotlin.collections.List<com.telletix.locari.data.model.response.PostSummary>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.List::class.java,
            com.telletix.locari.data.model.response.PostSummary::class.java),
            kotlin.collections.emptySet(), "relatedPosts")

    private val linksAdapter: com.squareup.moshi.JsonAdapter<com.telletix.locari.data.model.Links> = moshi.adapter(com.telletix.locari.data.model.Links::class.java,
            kotlin.collections.emptySet(), "links")

    /**
     * Volatile so that a constructor found by one thread's reflective call is seen by later calls
     * on other threads, which then skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<com.telletix.locari.data.model.Coupon>? =
            null

    override fun fromJson(reader: com.squareup.moshi.JsonReader): com.telletix.locari.data.model.Coupon {
        var id: kotlin.Long? = null
        var itemName: kotlin.String? = null
        var itemDescription: kotlin.String? = null
        var useCondition: kotlin.String? = null
        var regularPrice: kotlin.Int? = null
        var discountPrice: kotlin.Int? = null
        var discountPercentage: kotlin.Int? = null
        // These two start as false only to fill non-null slots in the reflective call. When their
        // keys are absent, their mask bits stay set and the constructor replaces this value with
        // Coupon's default.
        var regularPriceVisible: kotlin.Boolean? = false
        var priceVisible: kotlin.Boolean? = false
        var expiresAt: kotlin.String? = null
        var startAt: kotlin.String? = null
        var endAt: kotlin.String? = null
        var picture: com.telletix.locari.data.model.common.Picture? = null
        var couponCategory: com.telletix.locari.data.model.CouponCategory? = null
        var couponSupplierBrand: com.telletix.locari.data.model.CouponSupplierBrand? = null
        var couponTag: com.telletix.locari.data.model.CouponTag? = null
        var couponContents: kotlin.collections.List<com.telletix.locari.data.model.CouponContentRoot>? =
                null
        var relatedPosts: kotlin.collections.List<com.telletix.locari.data.model.response.PostSummary>? =
                null
        var links: com.telletix.locari.data.model.Links? = null
        // A cleared bit marks a parameter with a default value that was read
        var mask0 = -1

        // Bit n of mask0 belongs to constructor parameter n, counting id as 0. Only bits 7, 8 and
        // 18 are ever cleared below, and every other bit stays set.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Non-null keys (id, item_name) throw at once on a JSON null. A nullable key given
                // null stays null and cannot be told apart from an absent key.
                0 -> id = this.longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id",
                        "id", reader)
                1 -> itemName = this.stringAdapter.fromJson(reader) ?:
                        throw com.squareup.moshi.internal.Util.unexpectedNull("itemName", "item_name",
                                reader)
                2 -> itemDescription = this.nullableStringAdapter.fromJson(reader)
                3 -> useCondition = this.nullableStringAdapter.fromJson(reader)
                4 -> regularPrice = this.nullableIntAdapter.fromJson(reader)
                5 -> discountPrice = this.nullableIntAdapter.fromJson(reader)
                6 -> discountPercentage = this.nullableIntAdapter.fromJson(reader)
                7 -> {
                    regularPriceVisible = this.booleanAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("regularPriceVisible",
                                    "regular_price_visible", reader)
                    // 0x80 is bit 7, the position of regularPriceVisible among the parameters.
                    // Clearing it makes the default constructor use the value read here.
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    priceVisible = this.booleanAdapter.fromJson(reader) ?:
                            throw com.squareup.moshi.internal.Util.unexpectedNull("priceVisible",
                                    "price_visible", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> expiresAt = this.nullableStringAdapter.fromJson(reader)
                10 -> startAt = this.nullableStringAdapter.fromJson(reader)
                11 -> endAt = this.nullableStringAdapter.fromJson(reader)
                12 -> picture = this.nullablePictureAdapter.fromJson(reader)
                13 -> couponCategory = this.nullableCouponCategoryAdapter.fromJson(reader)
                14 -> couponSupplierBrand = this.nullableCouponSupplierBrandAdapter.fromJson(reader)
                15 -> couponTag = this.nullableCouponTagAdapter.fromJson(reader)
                16 -> couponContents = this.nullableListOfCouponContentRootAdapter.fromJson(reader)
                17 -> relatedPosts = this.nullableListOfPostSummaryAdapter.fromJson(reader)
                18 -> {
                    links = this.linksAdapter.fromJson(reader) ?:
                            throw com.squareup.moshi.internal.Util.unexpectedNull("links", "_links", reader)
                    // 0x40000 is bit 18, the position of links. A repeated key clears the same bit
                    // again, so the mask is unchanged while the value is overwritten.
                    mask0 = mask0 and 0x40000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked value: -1 with 0x80, 0x100 and 0x40000 cleared gives 0xFFFBFE7F, the state after
        // all three defaulted keys were read. toInt is needed because this literal is too large
        // for an Int and so is a Long. Any other mask takes the reflective path. On this branch,
        // the !! on the three defaulted values cannot fail, because each bit was cleared only
        // after a non-null value was stored.
        if (mask0 == 0xfffbfe7f.toInt()) {
            // All parameters with default values were read
            return com.telletix.locari.data.model.Coupon(id ?: throw com.squareup.moshi.internal.Util.missingProperty("id",
                    "id", reader), itemName ?: throw com.squareup.moshi.internal.Util.missingProperty("itemName",
                    "item_name", reader), itemDescription, useCondition, regularPrice, discountPrice,
                    discountPercentage, regularPriceVisible!!, priceVisible!!, expiresAt, startAt,
                    endAt, picture, couponCategory, couponSupplierBrand, couponTag, couponContents,
                    relatedPosts, links!!)
        } else {
            // Reflective access
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            // This lookup normally runs only on the first call that lacks a defaulted key. The
            // parameter types must match Coupon's default-argument constructor exactly: primitive
            // long and boolean for the non-null properties, boxed Integer for the nullable ints
            // and the erased List for both lists, followed by the Int mask and the
            // DefaultConstructorMarker class.
            if (localConstructor == null) {
                localConstructor = com.telletix.locari.data.model.Coupon::class.java.getDeclaredConstructor(
                        kotlin.Long::class.javaPrimitiveType!!,
                        kotlin.String::class.java, kotlin.String::class.java,
                        kotlin.String::class.java,
                        kotlin.Int::class.javaObjectType,
                        kotlin.Int::class.javaObjectType, kotlin.Int::class.javaObjectType,
                        kotlin.Boolean::class.javaPrimitiveType!!,
                        kotlin.Boolean::class.javaPrimitiveType!!,
                        kotlin.String::class.java, kotlin.String::class.java,
                        kotlin.String::class.java,
                        com.telletix.locari.data.model.common.Picture::class.java,
                        com.telletix.locari.data.model.CouponCategory::class.java,
                        com.telletix.locari.data.model.CouponSupplierBrand::class.java,
                        com.telletix.locari.data.model.CouponTag::class.java,
                        kotlin.collections.List::class.java, kotlin.collections.List::class.java,
                        com.telletix.locari.data.model.Links::class.java,
                        Integer.TYPE, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // id and item_name are still checked before the call, so a missing one is reported by
            // its JSON key. The mask goes in as the extra Int and the marker argument is null. Any
            // exception thrown by the constructor reaches the caller wrapped by reflection, not
            // directly.
            return localConstructor.newInstance(
                    id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader),
          itemName ?: throw com.squareup.moshi.internal.Util.missingProperty("itemName", "item_name",
                  reader),
          itemDescription,
          useCondition,
          regularPrice,
          discountPrice,
          discountPercentage,
          regularPriceVisible,
          priceVisible,
          expiresAt,
          startAt,
          endAt,
          picture,
          couponCategory,
          couponSupplierBrand,
          couponTag,
          couponContents,
          relatedPosts,
          links,
          mask0,
          /* DefaultConstructorMarker */ null
      )
        }
    }

    /**
     * Null values are passed to the writer, which drops the key along with them unless
     * serializeNulls is enabled. The three defaulted properties are always given a key here, so
     * reading the output back lets fromJson clear all three bits.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: com.telletix.locari.data.model.Coupon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value_.id)
        writer.name("item_name")
        this.stringAdapter.toJson(writer, value_.itemName)
        writer.name("item_description")
        this.nullableStringAdapter.toJson(writer, value_.itemDescription)
        writer.name("use_condition")
        this.nullableStringAdapter.toJson(writer, value_.useCondition)
        writer.name("regular_price")
        this.nullableIntAdapter.toJson(writer, value_.regularPrice)
        writer.name("discount_price")
        this.nullableIntAdapter.toJson(writer, value_.discountPrice)
        writer.name("discount_percentage")
        this.nullableIntAdapter.toJson(writer, value_.discountPercentage)
        writer.name("regular_price_visible")
        this.booleanAdapter.toJson(writer, value_.regularPriceVisible)
        writer.name("price_visible")
        this.booleanAdapter.toJson(writer, value_.priceVisible)
        writer.name("expires_at")
        this.nullableStringAdapter.toJson(writer, value_.expiresAt)
        writer.name("start_at")
        this.nullableStringAdapter.toJson(writer, value_.startAt)
        writer.name("end_at")
        this.nullableStringAdapter.toJson(writer, value_.endAt)
        writer.name("picture")
        this.nullablePictureAdapter.toJson(writer, value_.picture)
        writer.name("coupon_category")
        this.nullableCouponCategoryAdapter.toJson(writer, value_.couponCategory)
        writer.name("coupon_supplier_brand")
        this.nullableCouponSupplierBrandAdapter.toJson(writer, value_.couponSupplierBrand)
        writer.name("coupon_tag")
        this.nullableCouponTagAdapter.toJson(writer, value_.couponTag)
        writer.name("coupon_contents")
        this.nullableListOfCouponContentRootAdapter.toJson(writer, value_.couponContents)
        writer.name("related_posts")
        this.nullableListOfPostSummaryAdapter.toJson(writer, value_.relatedPosts)
        writer.name("_links")
        this.linksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // 28 is the exact length of the result: 21 for the prefix, 6 for Coupon and 1 for the
        // closing parenthesis.
        return buildString(28) { append("GeneratedJsonAdapter(").append("Coupon").append(')') }
    }
}
