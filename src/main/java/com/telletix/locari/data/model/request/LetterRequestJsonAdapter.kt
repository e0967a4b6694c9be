/*
 * Converts between a JSON object holding a single "letter" key and a LetterRequest. In both
 * directions the nested object is delegated to whatever adapter the Moshi instance supplies for
 * Inner. Unknown keys are skipped, and a missing or null letter throws.
 */
package com.telletix.locari.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.request.LetterRequest.Inner

class LetterRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LetterRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("letter")

    /**
     * The adapter is looked up once, at construction, so Moshi must be able to resolve an adapter
     * for Inner when this adapter is created.
     */
    private val innerAdapter: JsonAdapter<Inner> = moshi.adapter(Inner::class.java, emptySet(),
        "letter")

    override fun fromJson(reader: JsonReader): LetterRequest {
        var letter: Inner? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> letter = innerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("letter",
                    "letter", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"letter":{...},"x":1} ignores x, while {} fails here with a
        // missing-property error for letter.
        return LetterRequest(
                letter = letter ?: throw Util.missingProperty("letter", "letter", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LetterRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("letter")
        innerAdapter.toJson(writer, value_.letter)
        writer.endObject()
    }

    /**
     * 35 = 21 prefix characters + 13 for "LetterRequest" + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LetterRequest").append(')')
    }

}
