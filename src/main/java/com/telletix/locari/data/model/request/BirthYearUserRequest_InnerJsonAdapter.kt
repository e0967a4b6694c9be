/*
 * Maps the nested object with a single birthday string to a BirthYearUserRequest.Inner and back.
 * Keys other than birthday are skipped. birthday must be present and non-null, and any string is
 * accepted as is.
 */
package com.telletix.locari.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BirthYearUserRequest_InnerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BirthYearUserRequest.Inner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("birthday")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "birthday")


  /**
   * Capacity 48 is 21 + 26 + 1, the length with BirthYearUserRequest.Inner inserted.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BirthYearUserRequest.Inner").append(')') }

  override fun fromJson(reader: JsonReader): BirthYearUserRequest.Inner {
    reader.beginObject()
    var birthday: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for birthday raises an unexpected-null error; a repeated key keeps the last
        // value.
        0 -> birthday = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("birthday", "birthday", reader)
      }
    }
    reader.endObject()
    // Fails as a missing property when no birthday key was seen.
    return BirthYearUserRequest.Inner(
        birthday = birthday ?: throw Util.missingProperty("birthday", "birthday", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BirthYearUserRequest.Inner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("birthday")
    stringAdapter.toJson(writer, value_.birthday)
    writer.endObject()
  }
}
