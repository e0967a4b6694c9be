/*
 * Reads and writes CouponTabs, which holds the list of tab wrappers plus links. Because links has
 * a Kotlin default, fromJson uses the bit mask mask0 to record whether links came from the JSON.
 * It then calls the normal constructor if links was read. If not, it calls Kotlin's synthetic
 * default-arguments constructor, which it finds by reflection and caches in constructorRef. toJson
 * always writes both keys.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CouponTabsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CouponTabs>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "coupon_feed_tabs",
            "_links",
        )
    /**
     * The list type is built with Types.newParameterizedType so that Moshi resolves an element
     * adapter for CouponTabRoot instead of treating the list as raw.
     */
    private val listOfCouponTabRootAdapter: JsonAdapter<List<CouponTabRoot>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CouponTabRoot::class.java,
            ),
            emptySet(),
            "couponFeedTabs",
        )
    private val linksAdapter: JsonAdapter<Links> =
        moshi.adapter(
            Links::class.java,
            emptySet(),
            "links",
        )

    /**
     * Volatile so that a constructor looked up by one thread is seen by the others; if two threads
     * race, both look up the same constructor and either one may be stored.
     */
    @Volatile
    private var constructorRef: Constructor<CouponTabs>? = null

    override fun fromJson(reader: JsonReader): CouponTabs {
        // All bits start set, which means "use the default"; clearing bit 1 (value 2) marks links,
        // the second constructor parameter, as supplied.
        var mask0 = -1
        var couponFeedTabs: List<CouponTabRoot>? = null
        var links: Links? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    couponFeedTabs =
                        listOfCouponTabRootAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "couponFeedTabs",
                            "coupon_feed_tabs",
                            reader,
                        )
                1 -> {
                    links =
                        linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "links",
                            "_links",
                            reader,
                        )
                    // -1 and 0xfffffffd gives 0xfffffffd, the exact value that the check after
                    // endObject tests for.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With _links present, the mask equals 0xfffffffd and links is non-null, which makes the
        // cast below hold. Without it, the mask stays -1 and the reflective path lets the
        // constructor substitute Links().
        if (mask0 == 0xfffffffd.toInt()) {
            return CouponTabs(
                couponFeedTabs = couponFeedTabs ?: throw Util.missingProperty(
                    "couponFeedTabs",
                    "coupon_feed_tabs",
                    reader,
                ),
                links = links as Links,
            )
        } else {
            // The parameter types must match the synthetic constructor: the two properties, the
            // int mask and the marker type. null is passed for the marker, and links may be null
            // because the mask tells the constructor to use its default.
            val localConstructor: Constructor<CouponTabs> =
                this.constructorRef ?: CouponTabs::class.java.getDeclaredConstructor(
                    List::class.java,
                    Links::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                couponFeedTabs ?: throw Util.missingProperty(
                    "couponFeedTabs",
                    "coupon_feed_tabs",
                    reader,
                ),
                links,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: CouponTabs?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupon_feed_tabs")
        listOfCouponTabRootAdapter.toJson(writer, value.couponFeedTabs)
        writer.name("_links")
        linksAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("CouponTabs").append(')')
        }
    }
}
