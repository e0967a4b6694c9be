/*
 * Parses a FortuneRoot object holding a status code, an optional error message and optional
 * Fortune data, and writes it back under the same three keys. Only status is required. The nested
 * "data" object is passed to the adapter that Moshi supplies for Fortune, and a JSON null or
 * absent "data" leaves the field null.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FortuneRootJsonAdapter(moshi: Moshi) : JsonAdapter<FortuneRoot>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "error_msg", "data")

  /**
   * An explicit null status does not turn into a default number; reading it ends the parse with an
   * error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "status")

  /**
   * The third argument says errorMsg, while the JSON key is error_msg.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMsg")

  private val nullableFortuneAdapter: JsonAdapter<Fortune?> = moshi.adapter(Fortune::class.java,
      emptySet(), "data")

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("FortuneRoot").append(')') }

  public override fun fromJson(reader: JsonReader): FortuneRoot {
    var status: Int? = null
    var errorMsg: String? = null
    var data: Fortune? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
        }
        1 -> {
          errorMsg = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          data = nullableFortuneAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing status key ends in missingProperty. For example, {"error_msg":"x"} fails even
    // though the other two fields could both be null.
    return FortuneRoot(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        errorMsg = errorMsg,
        data = data,
        )
  }

  public override fun toJson(writer: JsonWriter, value_: FortuneRoot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    // status is a non-null Int, so this always writes a number, while the next two keys may carry
    // JSON null.
    intAdapter.toJson(writer, value_.status)
    writer.name("error_msg")
    nullableStringAdapter.toJson(writer, value_.errorMsg)
    writer.name("data")
    nullableFortuneAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
