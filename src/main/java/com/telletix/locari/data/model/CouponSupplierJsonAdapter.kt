/*
 * Converts a CouponSupplier to and from a JSON object with keys id and name, using Moshi's Long
 * and String adapters. Both keys are required and may not be null. fromJson accepts them in any
 * order, skips unknown keys and throws when one is missing. toJson always writes both.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CouponSupplierJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CouponSupplier>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): CouponSupplier {
        var id: Long? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for id fails here with unexpectedNull, which is a different
                // error from the missingProperty raised after the loop when the key is absent.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is checked before name, so when both are missing the error names id.
        return CouponSupplier(id = id ?: throw Util.missingProperty("id", "id", reader), name = name ?:
            throw Util.missingProperty("name", "name", reader))
    }

    override fun toJson(writer: JsonWriter, value: CouponSupplier?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CouponSupplier").append(')')
    }
}
