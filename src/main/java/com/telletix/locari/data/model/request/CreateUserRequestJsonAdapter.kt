/*
 * Converts between JSON objects and CreateUserRequest values using Moshi. Reading walks the object
 * once, matches each key against a fixed option table into local variables, and builds the request
 * only after the closing brace. Writing emits the five keys in a fixed order. Email and password
 * are required and non-null, while can_send_email, registration_id and ad_id are left null whether
 * the key is absent or holds JSON null.
 */
package com.telletix.locari.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateUserRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateUserRequest>() {
    /**
     * The position of each name is the index that fromJson's when branches match on, so reordering
     * these names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password",
        "can_send_email", "registration_id", "ad_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    /**
     * The boxed Boolean type lets this adapter return null for a JSON null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "can_send_email")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "registration_id")

    override fun fromJson(reader: JsonReader): CreateUserRequest {
        var email: String? = null
        var password: String? = null
        var canSendEmail: Boolean? = null
        var registrationId: String? = null
        var adId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. An explicit null
            // email or password throws here at once rather than counting as missing.
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)
                1 -> password = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("password", "password", reader)
                2 -> canSendEmail = nullableBooleanAdapter.fromJson(reader)
                3 -> registrationId = nullableStringAdapter.fromJson(reader)
                4 -> adId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the name, which is why skipName
                    // comes first. skipValue then discards the whole value, nested objects
                    // included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run only after endObject, so {"email":"a@b"} reads fully and then
        // fails with a missing-property error for password.
        return CreateUserRequest(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                can_send_email = canSendEmail,
                registration_id = registrationId,
                ad_id = adId
        )
    }

    /**
     * Null optional fields are still named here. Whether they appear in the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: CreateUserRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("can_send_email")
        nullableBooleanAdapter.toJson(writer, value_.can_send_email)
        writer.name("registration_id")
        nullableStringAdapter.toJson(writer, value_.registration_id)
        writer.name("ad_id")
        nullableStringAdapter.toJson(writer, value_.ad_id)
        writer.endObject()
    }

    /**
     * The capacity of 39 is exactly 21 prefix characters, plus 17 for the type name, plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CreateUserRequest").append(')')
    }

}
