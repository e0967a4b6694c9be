/*
 * Converts between JSON objects and UpdateUserRequest values using Moshi, with every field
 * optional. Reading collects any of the five known keys into nullable locals and skips the rest.
 * The request is then built without any required-field check, so an empty object gives a request
 * with all fields null. Writing emits the five keys in a fixed order.
 */
package com.telletix.locari.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateUserRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateUserRequest>() {
    /**
     * The order here gives the indices 0 to 4 that fromJson branches on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("auth_token", "registration_id", "email", "password",
            "can_send_email")

    /**
     * This adapter serves all four string fields, although it is labelled with auth_token.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "auth_token")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "can_send_email")

    override fun fromJson(reader: JsonReader): UpdateUserRequest {
        var authToken: String? = null
        var registrationId: String? = null
        var email: String? = null
        var password: String? = null
        var canSendEmail: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null and an absent key both leave the field null, so after reading, a caller
            // cannot tell the two apart.
            when (reader.selectName(options)) {
                0 -> authToken = nullableStringAdapter.fromJson(reader)
                1 -> registrationId = nullableStringAdapter.fromJson(reader)
                2 -> email = nullableStringAdapter.fromJson(reader)
                3 -> password = nullableStringAdapter.fromJson(reader)
                4 -> canSendEmail = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpdateUserRequest(
                auth_token = authToken,
                registration_id = registrationId,
                email = email,
                password = password,
                can_send_email = canSendEmail
        )
    }

    /**
     * Every key is named even when its value is null. Whether the null pairs reach the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UpdateUserRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("auth_token")
        nullableStringAdapter.toJson(writer, value_.auth_token)
        writer.name("registration_id")
        nullableStringAdapter.toJson(writer, value_.registration_id)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value_.password)
        writer.name("can_send_email")
        nullableBooleanAdapter.toJson(writer, value_.can_send_email)
        writer.endObject()
    }

    /**
     * 39 = 21 prefix characters + 17 for "UpdateUserRequest" + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UpdateUserRequest").append(')')
    }


}
