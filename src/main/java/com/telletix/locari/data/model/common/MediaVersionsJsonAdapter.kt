/*
 * Converts MediaVersions, a set of named image variants, to and from a JSON object. Seventeen
 * keys, from "w160" to "fallback", map by their position in the options table to seventeen locals.
 * One shared nullable MediaVersion adapter decodes each of them, and unknown keys are skipped.
 * Every variant is optional, so a missing or null key leaves that slot null. Writing emits all
 * seventeen keys in the order of the options table. For example, {"w160":{"width":160},"x":1} sets
 * w160, ignores "x" and leaves the other sixteen slots null.
 */
package com.telletix.locari.data.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaVersionsJsonAdapter(moshi: Moshi) : JsonAdapter<MediaVersions>() {
    /**
     * The when branches in fromJson rely on these positions, so inserting or reordering a name
     * means renumbering them; note that "r250" is 7 and "r160" is 8, out of numeric order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "w160",
        "w213",
        "w250",
        "w414",
        "r60",
        "r120",
        "r150",
        "r250",
        "r160",
        "r185",
        "r310",
        "r700",
        "w640",
        "w750",
        "w1026",
        "w1242",
        "fallback"
    )
    /**
     * One adapter is reused for all seventeen keys; "w160" only labels error messages.
     */
    private val nullableMediaVersionAdapter: JsonAdapter<MediaVersion?> = moshi.adapter(
        MediaVersion::class.java,
        emptySet(),
        "w160"
    )

    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(")
            append("MediaVersions")
            append(')')
        }

    override fun fromJson(reader: JsonReader): MediaVersions {
        var w160: MediaVersion? = null
        var w213: MediaVersion? = null
        var w250: MediaVersion? = null
        var w414: MediaVersion? = null
        var r60: MediaVersion? = null
        var r120: MediaVersion? = null
        var r150: MediaVersion? = null
        var r250: MediaVersion? = null
        var r160: MediaVersion? = null
        var r185: MediaVersion? = null
        var r310: MediaVersion? = null
        var r700: MediaVersion? = null
        var w640: MediaVersion? = null
        var w750: MediaVersion? = null
        var w1026: MediaVersion? = null
        var w1242: MediaVersion? = null
        var fallback: MediaVersion? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The order of branches inside when does not matter. The -1 branch covers any key not
            // in the table. It must skip the name before the value because selectName leaves an
            // unmatched name unread.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Duplicate keys are not rejected; the last occurrence wins.
                0 -> w160 = nullableMediaVersionAdapter.fromJson(reader)
                1 -> w213 = nullableMediaVersionAdapter.fromJson(reader)
                2 -> w250 = nullableMediaVersionAdapter.fromJson(reader)
                3 -> w414 = nullableMediaVersionAdapter.fromJson(reader)
                4 -> r60 = nullableMediaVersionAdapter.fromJson(reader)
                5 -> r120 = nullableMediaVersionAdapter.fromJson(reader)
                6 -> r150 = nullableMediaVersionAdapter.fromJson(reader)
                7 -> r250 = nullableMediaVersionAdapter.fromJson(reader)
                8 -> r160 = nullableMediaVersionAdapter.fromJson(reader)
                9 -> r185 = nullableMediaVersionAdapter.fromJson(reader)
                10 -> r310 = nullableMediaVersionAdapter.fromJson(reader)
                11 -> r700 = nullableMediaVersionAdapter.fromJson(reader)
                12 -> w640 = nullableMediaVersionAdapter.fromJson(reader)
                13 -> w750 = nullableMediaVersionAdapter.fromJson(reader)
                14 -> w1026 = nullableMediaVersionAdapter.fromJson(reader)
                15 -> w1242 = nullableMediaVersionAdapter.fromJson(reader)
                16 -> fallback = nullableMediaVersionAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are passed by position, so this sequence must match the MediaVersions
        // constructor's parameter order. Swapping two of these same-typed slots would still
        // compile but would put variants in the wrong fields.
        return MediaVersions(w160,
            w213,
            w250,
            w414,
            r60,
            r120,
            r150,
            r250,
            r160,
            r185,
            r310,
            r700,
            w640,
            w750,
            w1026,
            w1242,
            fallback)
    }

    override fun toJson(writer: JsonWriter, value_: MediaVersions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names follow the options-table order; null variants pass through the nullable adapter,
        // so with the writer's serializeNulls off they are dropped together with their names.
        writer.beginObject()
        writer.name("w160")
        nullableMediaVersionAdapter.toJson(writer, value_.w160)
        writer.name("w213")
        nullableMediaVersionAdapter.toJson(writer, value_.w213)
        writer.name("w250")
        nullableMediaVersionAdapter.toJson(writer, value_.w250)
        writer.name("w414")
        nullableMediaVersionAdapter.toJson(writer, value_.w414)
        writer.name("r60")
        nullableMediaVersionAdapter.toJson(writer, value_.r60)
        writer.name("r120")
        nullableMediaVersionAdapter.toJson(writer, value_.r120)
        writer.name("r150")
        nullableMediaVersionAdapter.toJson(writer, value_.r150)
        writer.name("r250")
        nullableMediaVersionAdapter.toJson(writer, value_.r250)
        writer.name("r160")
        nullableMediaVersionAdapter.toJson(writer, value_.r160)
        writer.name("r185")
        nullableMediaVersionAdapter.toJson(writer, value_.r185)
        writer.name("r310")
        nullableMediaVersionAdapter.toJson(writer, value_.r310)
        writer.name("r700")
        nullableMediaVersionAdapter.toJson(writer, value_.r700)
        writer.name("w640")
        nullableMediaVersionAdapter.toJson(writer, value_.w640)
        writer.name("w750")
        nullableMediaVersionAdapter.toJson(writer, value_.w750)
        writer.name("w1026")
        nullableMediaVersionAdapter.toJson(writer, value_.w1026)
        writer.name("w1242")
        nullableMediaVersionAdapter.toJson(writer, value_.w1242)
        writer.name("fallback")
        nullableMediaVersionAdapter.toJson(writer, value_.fallback)
        writer.endObject()
    }
}
