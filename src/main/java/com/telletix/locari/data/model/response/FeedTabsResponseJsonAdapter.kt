/*
 * Maps the feed-tabs response, an object whose only key feed_tabs holds an array of tab objects,
 * to FeedTabsResponse and back. The array goes through a list adapter built for List<FeedTab>,
 * which reads each entry with Moshi's adapter for FeedTab. The array itself is required, and an
 * empty array is allowed.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeedTabsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FeedTabsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("feed_tabs")
    private val listOfFeedTabAdapter: JsonAdapter<List<FeedTab>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, FeedTab::class.java),
        emptySet(),
        "feed_tabs"
    )

    override fun fromJson(reader: JsonReader): FeedTabsResponse {
        reader.beginObject()
        var feedTabs: List<FeedTab>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted as an empty list, while a JSON null here throws.
                0 -> feedTabs = listOfFeedTabAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "feed_tabs",
                    "feed_tabs",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing feed_tabs throws here, e.g. for {} or {"other":1}, since unknown keys are
        // skipped above.
        return FeedTabsResponse(feed_tabs = feedTabs ?: throw Util.missingProperty("feed_tabs", "feed_tabs", reader))
    }

    override fun toJson(writer: JsonWriter, response: FeedTabsResponse?) {
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("feed_tabs")
        listOfFeedTabAdapter.toJson(writer, response.feed_tabs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeedTabsResponse)"
}
