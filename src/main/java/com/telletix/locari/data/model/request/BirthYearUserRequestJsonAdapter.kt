/*
 * Maps a JSON object whose only key is unregistered_user to a BirthYearUserRequest and back. The
 * nested object is handed to the adapter Moshi resolves for BirthYearUserRequest.Inner. The key
 * must be present and non-null, and other keys are skipped.
 */
package com.telletix.locari.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BirthYearUserRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BirthYearUserRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("unregistered_user")

  /**
   * Resolved through Moshi, so whatever adapter is registered for Inner handles the nested object.
   */
  private val innerAdapter: JsonAdapter<BirthYearUserRequest.Inner> =
      moshi.adapter(BirthYearUserRequest.Inner::class.java, emptySet(), "unregistered_user")


  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BirthYearUserRequest").append(')') }

  override fun fromJson(reader: JsonReader): BirthYearUserRequest {
    reader.beginObject()
    var unregistered_user: BirthYearUserRequest.Inner? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here fails immediately; an absent key fails only after endObject, through
        // missingProperty.
        0 -> unregistered_user = innerAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("unregistered_user", "unregistered_user", reader)
      }
    }
    reader.endObject()
    return BirthYearUserRequest(
        unregistered_user = unregistered_user ?: throw Util.missingProperty("unregistered_user",
            "unregistered_user", reader)
    )
  }

  /**
   * A null request throws; nullSafe gives a wrapper that writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: BirthYearUserRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unregistered_user")
    innerAdapter.toJson(writer, value_.unregistered_user)
    writer.endObject()
  }
}
