/*
 * Converts between JSON objects and FetchTokenRequest values using Moshi. fromJson scans the keys
 * once through the option table, skips unknown ones, then checks the required fields and builds
 * the request. toJson writes email, password and registration_id in that order.
 */
package com.telletix.locari.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FetchTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FetchTokenRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password",
        "registration_id")

    /**
     * This one non-null String adapter serves both email and password, although it is labelled
     * with the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "registration_id")

    override fun fromJson(reader: JsonReader): FetchTokenRequest {
        var email: String? = null
        var password: String? = null
        var registrationId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Email and password reject an explicit null immediately, while registration_id treats
            // null and absence alike.
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("email", "email", reader)
                1 -> password = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("password", "password", reader)
                2 -> registrationId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing email or password throws here, after the whole object has been read. For
        // example, {"email":"x","password":"y"} yields a request whose registration_id is null.
        return FetchTokenRequest(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                registration_id = registrationId
        )
    }

    /**
     * Passing a null value throws instead of writing JSON null. A null registration_id is handed
     * to the writer as a null value.
     */
    override fun toJson(writer: JsonWriter, value_: FetchTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("registration_id")
        nullableStringAdapter.toJson(writer, value_.registration_id)
        writer.endObject()
    }

    /**
     * 39 = 21 prefix characters + 17 for "FetchTokenRequest" + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("FetchTokenRequest").append(')')
    }

}
