/*
 * Converts between JSON objects and UnregisteredUsersRequest values using Moshi. uuid is the only
 * required key. registration_id and ad_id become null whether they are absent or hold JSON null.
 * Reading matches keys against the option table and builds the request after endObject. Writing
 * emits uuid, registration_id and ad_id in that order.
 */
package com.telletix.locari.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnregisteredUsersRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnregisteredUsersRequest>() {
    /**
     * Positions 0 to 2 are the indices that the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "registration_id",
        "ad_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    /**
     * This adapter is shared by registration_id and ad_id, although it is labelled with the first
     * of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "registration_id")

    override fun fromJson(reader: JsonReader): UnregisteredUsersRequest {
        var uuid: String? = null
        var registrationId: String? = null
        var adId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null uuid throws here, before any later keys are read.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                    "uuid", reader)
                1 -> registrationId = nullableStringAdapter.fromJson(reader)
                2 -> adId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"registration_id":"r"} reaches this point and throws a missing-property
        // error for uuid.
        return UnregisteredUsersRequest(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                registration_id = registrationId,
                ad_id = adId
        )
    }

    /**
     * Null optional fields are still named. Whether they reach the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UnregisteredUsersRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("registration_id")
        nullableStringAdapter.toJson(writer, value_.registration_id)
        writer.name("ad_id")
        nullableStringAdapter.toJson(writer, value_.ad_id)
        writer.endObject()
    }

    /**
     * 46 = 21 prefix characters + 24 for "UnregisteredUsersRequest" + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UnregisteredUsersRequest").append(')')
    }

}
