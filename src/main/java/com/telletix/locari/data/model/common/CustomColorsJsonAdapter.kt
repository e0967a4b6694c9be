/*
 * Converts CustomColors to and from a JSON object with two optional string-array keys,
 * "foreground" and "background". Reading walks the object once, matches each key against the
 * options table and decodes its value with one shared list adapter. Writing emits both keys in a
 * fixed order. A missing or null key yields a null list.
 */
package com.telletix.locari.data.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CustomColorsJsonAdapter(moshi: Moshi) : JsonAdapter<CustomColors>() {
    private val options: JsonReader.Options = JsonReader.Options.of("foreground", "background")
    /**
     * One adapter serves both keys; the third argument only names the property in Moshi's error
     * messages.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "foreground"
    )

    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(")
            append("CustomColors")
            append(')')
        }

    override fun fromJson(reader: JsonReader): CustomColors {
        var foreground: List<String>? = null
        var background: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index, or -1 for an unknown key without consuming it,
            // which is why skipName must run before skipValue; a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> foreground = nullableListOfStringAdapter.fromJson(reader)
                1 -> background = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CustomColors(foreground, background)
    }

    override fun toJson(writer: JsonWriter, value_: CustomColors?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("foreground")
        // Null lists still go through the adapter, so whether the key appears depends on the
        // writer's serializeNulls setting.
        nullableListOfStringAdapter.toJson(writer, value_.foreground)
        writer.name("background")
        nullableListOfStringAdapter.toJson(writer, value_.background)
        writer.endObject()
    }
}
