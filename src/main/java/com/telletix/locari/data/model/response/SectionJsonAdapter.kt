/*
 * Converts a JSON object with two required string keys, "type" and "view", into Section and back.
 * A single String adapter serves both fields, since they share a type and the same rules. Each
 * must be present and non-null, and unknown keys are skipped. For example, {"type": "list"} fails
 * with missingProperty for "view" once the object is closed.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SectionJsonAdapter(moshi: Moshi) : JsonAdapter<Section>() {
  private val options = JsonReader.Options.of("type", "view")
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")

  override fun fromJson(reader: JsonReader): Section {
    var type: String? = null
    var view: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("type", "type", reader)
        // This uses the same stringAdapter as "type"; only the name passed to unexpectedNull tells
        // the two failures apart.
        1 -> view = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("view", "view", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Section(
      type = type ?: throw Util.missingProperty("type", "type", reader),
      view = view ?: throw Util.missingProperty("view", "view", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Section?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    // Both keys are written unconditionally and in this order, regardless of the order in which
    // they were read.
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("view")
    stringAdapter.toJson(writer, value.view)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"Section"})"
}
