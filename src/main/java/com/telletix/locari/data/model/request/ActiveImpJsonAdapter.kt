/*
 * Maps a JSON object to an ActiveImp and back, matching keys by their index in the options table.
 * Unknown keys are skipped. Absent or null values leave the nullable properties null. frame must
 * be present and non-null. toJson emits all seven keys in table order.
 */
package com.telletix.locari.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActiveImpJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActiveImp>() {
  /**
   * Each index here must match the when branch in fromJson that reads it, for example index 3 is
   * frame.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("post_campaign_id",
      "post_id", "position", "frame", "network", "ad_id", "rpc")

  /**
   * Boxed adapter shared by post_campaign_id and post_id; the Int one below serves both position
   * and rpc.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "post_campaign_id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "position")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "frame")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "network")


  /**
   * Capacity 31 is 21 + 9 + 1, the length of the adapter name with ActiveImp inserted.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ActiveImp").append(')') }

  override fun fromJson(reader: JsonReader): ActiveImp {
    reader.beginObject()
    var post_campaign_id: Long? = null
    var post_id: Long? = null
    var position: Int? = null
    var frame: String? = null
    var network: String? = null
    var ad_id: String? = null
    var rpc: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> post_campaign_id = nullableLongAdapter.fromJson(reader)
        1 -> post_id = nullableLongAdapter.fromJson(reader)
        2 -> position = nullableIntAdapter.fromJson(reader)
        3 -> frame = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("frame", "frame", reader)
        4 -> network = nullableStringAdapter.fromJson(reader)
        5 -> ad_id = nullableStringAdapter.fromJson(reader)
        6 -> rpc = nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ActiveImp(
        post_campaign_id = post_campaign_id,
        post_id = post_id,
        position = position,
        frame = frame ?: throw Util.missingProperty("frame", "frame", reader),
        network = network,
        ad_id = ad_id,
        rpc = rpc
    )
  }

  /**
   * Null input throws; nullSafe gives a wrapper that writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: ActiveImp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("post_campaign_id")
    nullableLongAdapter.toJson(writer, value_.post_campaign_id)
    writer.name("post_id")
    nullableLongAdapter.toJson(writer, value_.post_id)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value_.position)
    writer.name("frame")
    stringAdapter.toJson(writer, value_.frame)
    writer.name("network")
    nullableStringAdapter.toJson(writer, value_.network)
    writer.name("ad_id")
    nullableStringAdapter.toJson(writer, value_.ad_id)
    writer.name("rpc")
    nullableIntAdapter.toJson(writer, value_.rpc)
    writer.endObject()
  }
}
