/*
 * Maps a Delivery to and from a JSON object with six snake_case keys. fromJson collects each value
 * into a local variable, skips unrecognised keys, and builds Delivery once the object ends. frame
 * is the only required field, while the other five accept either absence or JSON null. toJson
 * writes all six keys on every call, using JSON null for null fields, in an order that differs
 * from the options list.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DeliveryJsonAdapter(moshi: Moshi) : JsonAdapter<Delivery>() {
  private val options: JsonReader.Options = JsonReader.Options.of("post_campaign_id", "frame",
      "revenue_per_click", "via", "frame_name", "unit_id")

  /**
   * Shared by the three optional string fields post_campaign_id, frame_name and unit_id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "post_campaign_id")

  /**
   * Non-null adapter used only for frame, so a JSON null there is an error rather than a null
   * value.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "frame")

  /**
   * Uses the boxed Double type so that a JSON null revenue_per_click can come back as null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "revenue_per_click")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "via")

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Delivery").append(')') }

  public override fun fromJson(reader: JsonReader): Delivery {
    var postCampaignId: String? = null
    var frame: String? = null
    var revenuePerClick: Double? = null
    var via: List<String>? = null
    var frameName: String? = null
    var unitId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          postCampaignId = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // A frame key that is present but null fails here with unexpectedNull, which names both
          // the property and the JSON key, both "frame" here.
          frame = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frame", "frame",
              reader)
        }
        2 -> {
          revenuePerClick = nullableDoubleAdapter.fromJson(reader)
        }
        3 -> {
          via = nullableListOfStringAdapter.fromJson(reader)
        }
        4 -> {
          frameName = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          unitId = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If frame is still null here, the key never appeared and missingProperty is thrown. For
    // example, {"via":["a"]} fails, while {"frame":"x"} yields a Delivery with the other five
    // fields null.
    return Delivery(
        post_campaign_id = postCampaignId,
        frame = frame ?: throw Util.missingProperty("frame", "frame", reader),
        frame_name = frameName,
        revenue_per_click = revenuePerClick,
        via = via,
        unit_id = unitId,
        )
  }

  public override fun toJson(writer: JsonWriter, value_: Delivery?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("post_campaign_id")
    nullableStringAdapter.toJson(writer, value_.post_campaign_id)
    writer.name("frame")
    stringAdapter.toJson(writer, value_.frame)
    // frame_name is written right after frame rather than at its options index 4; the key order
    // does not matter when the output is read back, since fromJson matches keys by name.
    writer.name("frame_name")
    nullableStringAdapter.toJson(writer, value_.frame_name)
    writer.name("revenue_per_click")
    nullableDoubleAdapter.toJson(writer, value_.revenue_per_click)
    writer.name("via")
    nullableListOfStringAdapter.toJson(writer, value_.via)
    writer.name("unit_id")
    nullableStringAdapter.toJson(writer, value_.unit_id)
    writer.endObject()
  }
}
