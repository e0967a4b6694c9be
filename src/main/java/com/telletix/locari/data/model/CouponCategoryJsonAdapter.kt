/*
 * Reads and writes a CouponCategory as a JSON object with id, name and _links, using Moshi
 * adapters for Long, String and Links. Unknown names are skipped, and an explicit JSON null for
 * any known key is rejected at once. id and name are required, so a missing one fails only after
 * the object is closed. _links is tracked in a mask, so its absence lets the class default apply
 * through the default-argument constructor, which is looked up once and then cached.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CouponCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CouponCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name", "_links")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(),
            "links")

    @Volatile
    private var constructorRef: Constructor<CouponCategory>? = null

    override fun fromJson(reader: JsonReader): CouponCategory {
        var id: Long? = null
        var name: String? = null
        var links: Links? = null
        // Bit 2 stands for links, the third constructor parameter, so reading _links turns -1 into
        // 0xfffffffb.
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
                    // longAdapter yields a boxed Long, so a JSON null arrives here as null and
                    // becomes an error instead of reaching the primitive id.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                2 -> {
                    links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links",
                            "_links", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Any other value means _links was absent, so the cast of links below is reached only
        // after it was read.
        if (mask == 0xfffffffb.toInt()) {
            return CouponCategory(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                links as Links
            )
        } else {
            // Long::class.javaPrimitiveType selects the primitive long parameter, and this lookup
            // fails if the constructor's parameter list changes without this signature following
            // it.
            val localConstructor: Constructor<CouponCategory> = this.constructorRef ?:
                    CouponCategory::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, Links::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                links,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CouponCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("_links")
        linksAdapter.toJson(writer, value_.links)
        writer.endObject()
    }

    /**
     * 36 is exactly the result's length: 21 for the prefix, 14 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter(").append("CouponCategory").append(')').toString()
}
