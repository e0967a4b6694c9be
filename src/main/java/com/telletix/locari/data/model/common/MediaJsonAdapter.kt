/*
 * Converts Media to and from a JSON object with a required string "type" and a required nested
 * "versions" object. Reading decodes each known key with its own delegate adapter and skips all
 * others. It builds Media only after endObject, once both values are known. Writing always emits
 * "type" then "versions". Both properties must be present and non-null, unlike the optional fields
 * in the neighbouring adapters.
 */
package com.telletix.locari.data.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediaJsonAdapter(moshi: Moshi) : JsonAdapter<Media>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "versions")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )
    private val mediaVersionsAdapter: JsonAdapter<MediaVersions> = moshi.adapter(
        MediaVersions::class.java,
        emptySet(),
        "versions"
    )

    override fun toString(): String =
        buildString(27) {
            append("GeneratedJsonAdapter(")
            append("Media")
            append(')')
        }

    override fun fromJson(reader: JsonReader): Media {
        var type: String? = null
        var versions: MediaVersions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails at once with unexpectedNull,
                // rather than leaving the local null to be reported later as missing.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                1 -> versions = mediaVersionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "versions",
                    "versions",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so missingProperty is thrown; for
        // example, {"type":"image"} fails on "versions".
        return Media(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            versions = versions ?: throw Util.missingProperty("versions", "versions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Media?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("versions")
        mediaVersionsAdapter.toJson(writer, value_.versions)
        writer.endObject()
    }
}
