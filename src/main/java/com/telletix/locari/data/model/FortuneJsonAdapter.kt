/*
 * Reads and writes Fortune as a JSON object of four strings, all required and non-null. fromJson
 * fills one local per key. It fails on an explicit null as soon as that value is read, fails on an
 * absent key once the object ends, and ignores unknown keys. A single string adapter serves every
 * field, and toJson writes the four keys in the same order as options.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FortuneJsonAdapter(moshi: Moshi) : JsonAdapter<Fortune>() {
  private val options: JsonReader.Options = JsonReader.Options.of("general", "love",
      "business", "lucky_spot")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "general")

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Fortune").append(')') }

  public override fun fromJson(reader: JsonReader): Fortune {
    var general: String? = null
    var love: String? = null
    var business: String? = null
    var luckySpot: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          general = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("general",
              "general", reader)
        }
        1 -> {
          love = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("love",
              "love", reader)
        }
        2 -> {
          business = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("business",
              "business", reader)
        }
        3 -> {
          // The JSON key is lucky_spot while the property is luckySpot, so the error names both.
          luckySpot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("luckySpot",
              "lucky_spot", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in parameter order, so for {"general":"a"} the error names love,
    // not business or lucky_spot.
    return Fortune(
        general = general ?: throw Util.missingProperty("general", "general", reader),
        love = love ?: throw Util.missingProperty("love", "love", reader),
        business = business ?: throw Util.missingProperty("business", "business",
            reader),
        luckySpot = luckySpot ?: throw Util.missingProperty("luckySpot", "lucky_spot",
            reader),
        )
  }

  public override fun toJson(writer: JsonWriter, value_: Fortune?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("general")
    stringAdapter.toJson(writer, value_.general)
    writer.name("love")
    stringAdapter.toJson(writer, value_.love)
    writer.name("business")
    stringAdapter.toJson(writer, value_.business)
    writer.name("lucky_spot")
    // The property luckySpot goes back out under lucky_spot, the key that fromJson reads.
    stringAdapter.toJson(writer, value_.luckySpot)
    writer.endObject()
  }
}
