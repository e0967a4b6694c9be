/*
 * Maps one feed tab JSON object, with optional name, relative_path and hash strings, to FeedTab
 * and back. Every field is optional, so fromJson never throws for a missing or null key. One
 * string adapter serves all three fields in both directions.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeedTabJsonAdapter(moshi: Moshi) : JsonAdapter<FeedTab>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "relative_path", "hash")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): FeedTab {
        reader.beginObject()
        var name: String? = null
        var relativePath: String? = null
        var hash: String? = null
        // An empty object {} yields FeedTab(null, null, null), and a repeated key keeps its last
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> relativePath = nullableStringAdapter.fromJson(reader)
                2 -> hash = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume unmatched names, so the name and its value are
                    // skipped together.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeedTab(
            name = name,
            relative_path = relativePath,
            hash = hash
        )
    }

    override fun toJson(writer: JsonWriter, tab: FeedTab?) {
        // Only the tab itself must be non-null; each of its fields may be null.
        if (tab == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, tab.name)
        writer.name("relative_path")
        nullableStringAdapter.toJson(writer, tab.relative_path)
        writer.name("hash")
        nullableStringAdapter.toJson(writer, tab.hash)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeedTab)"
}
