/*
 * Maps a JSON object with the keys writer and since_id to FavoriteWritersResponse.Inner and back.
 * fromJson reads the keys in any order into local variables and builds the object only after the
 * closing brace, so both keys must be present. toJson writes the two keys in a fixed order through
 * the same child adapters.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.common.Writer

class FavoriteWritersResponse_InnerJsonAdapter(moshi: Moshi) :
    JsonAdapter<FavoriteWritersResponse.Inner>() {

    /**
     * Positions here are the numbers fromJson switches on: 0 means writer and 1 means since_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("writer", "since_id")
    private val writerAdapter: JsonAdapter<Writer> = moshi.adapter(Writer::class.java, emptySet(), "writer")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "since_id")

    override fun fromJson(reader: JsonReader): FavoriteWritersResponse.Inner {
        reader.beginObject()
        var writer: Writer? = null
        var sinceId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, while an explicit JSON null throws
                // a JsonDataException at once.
                0 -> writer = writerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("writer_", "writer", reader)
                1 -> sinceId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("since_id", "since_id", reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen throws here, e.g. an object holding only writer fails on since_id.
        return FavoriteWritersResponse.Inner(
            writer = writer ?: throw Util.missingProperty("writer_", "writer", reader),
            since_id = sinceId ?: throw Util.missingProperty("since_id", "since_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, inner: FavoriteWritersResponse.Inner?) {
        if (inner == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("writer")
        writerAdapter.toJson(writer, inner.writer)
        writer.name("since_id")
        longAdapter.toJson(writer, inner.since_id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FavoriteWritersResponse.Inner)"
}
