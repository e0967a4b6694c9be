/*
 * Maps the date object of the featured-posts response, with prev, current and next keys, to
 * FeaturedPostsResponse.FeatureDate and back. prev and current are required strings, while next
 * may be null or absent. So fromJson enforces only the first two, and toJson always passes next to
 * the adapter even when it holds null.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeaturedPostsResponse_FeatureDateJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeaturedPostsResponse.FeatureDate>() {

    /**
     * Indexes 0, 1 and 2 map to prev, current and next in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prev", "current", "next")
    /**
     * Shared by prev and current, which are both read and written through this one instance.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "prev")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "next")

    override fun fromJson(reader: JsonReader): FeaturedPostsResponse.FeatureDate {
        reader.beginObject()
        var prev: String? = null
        var current: String? = null
        var next: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> prev = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prev", "prev", reader)
                1 -> current = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current", "current", reader)
                // No check here: {"prev":"a","current":"b"} and the same object with "next":null
                // both give next = null.
                2 -> next = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys, such as any extra field in the date object, are skipped rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeaturedPostsResponse.FeatureDate(
            prev = prev ?: throw Util.missingProperty("prev", "prev", reader),
            current = current ?: throw Util.missingProperty("current", "current", reader),
            next = next
        )
    }

    override fun toJson(writer: JsonWriter, date: FeaturedPostsResponse.FeatureDate?) {
        if (date == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("prev")
        stringAdapter.toJson(writer, date.prev)
        writer.name("current")
        stringAdapter.toJson(writer, date.current)
        writer.name("next")
        nullableStringAdapter.toJson(writer, date.next)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeaturedPostsResponse.FeatureDate)"
}
