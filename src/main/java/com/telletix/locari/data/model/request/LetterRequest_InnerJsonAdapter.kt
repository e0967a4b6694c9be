/*
 * Converts between JSON objects with "post_id" and "body" keys and LetterRequest.Inner values
 * using Moshi. Both keys are required. A JSON null throws while its value is read, and an absent
 * key throws once the object closes. Writing emits post_id, then body.
 */
package com.telletix.locari.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.request.LetterRequest.Inner

class LetterRequest_InnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Inner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("post_id", "body")

    /**
     * post_id is read as a Long, so a JSON number with a fraction, or one outside the Long range,
     * fails in this adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "post_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "body")

    override fun fromJson(reader: JsonReader): Inner {
        var postId: Long? = null
        var body: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value wins.
            when (reader.selectName(options)) {
                0 -> postId = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("post_id", "post_id", reader)
                1 -> body = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("body", "body", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"post_id":7} builds nothing and throws a missing-property error for body.
        return Inner(
                post_id = postId ?: throw Util.missingProperty("post_id", "post_id", reader),
                body = body ?: throw Util.missingProperty("body", "body", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Inner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("post_id")
        longAdapter.toJson(writer, value_.post_id)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.endObject()
    }

    /**
     * 41 = 21 prefix characters + 19 for "LetterRequest.Inner" + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LetterRequest.Inner").append(')')
    }

}
