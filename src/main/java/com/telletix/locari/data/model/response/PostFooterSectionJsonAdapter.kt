/*
 * Converts the JSON object of one footer section into PostFooterSection and back, pairing a
 * required "section" object with an optional "data" object. fromJson reads keys in any order into
 * locals and skips unknown ones. It checks "section" only after the object closes. toJson always
 * writes "section" first, then "data".
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PostFooterSectionJsonAdapter(moshi: Moshi) : JsonAdapter<PostFooterSection>() {
  private val options = JsonReader.Options.of("section", "data")
  private val sectionAdapter = moshi.adapter<Section>(Section::class.java, emptySet(), "section")
  private val nullableDataAdapter = moshi.adapter<Data>(Data::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): PostFooterSection {
    var section: Section? = null
    var data: Data? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> section = sectionAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("section", "section", reader)
        // There is no null check here, so an absent key and "data": null both leave data as null
        // in the result.
        1 -> data = nullableDataAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"data": {...}} the loop completes normally and this line then throws
    // missingProperty for "section".
    return PostFooterSection(
      section = section ?: throw Util.missingProperty("section", "section", reader),
      data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: PostFooterSection?) {
    // Writing a null section throws before anything is emitted, so the writer is left untouched.
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("section")
    sectionAdapter.toJson(writer, value.section)
    writer.name("data")
    nullableDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"PostFooterSection"})"
}
