/*
 * Builds a Cover from a JSON object by reading its four known keys with nullable adapters from
 * Moshi and skipping every other key, then writes it back in a fixed key order. position travels
 * as a string in JSON but is held as a CoverPosition: fromJson maps it through CoverPosition.get,
 * and toJson writes its serialName. Keys may arrive in any order, and a repeated key overwrites
 * the earlier value. No field is required, so fromJson raises no missing-property error of its
 * own.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.telletix.locari.data.model.common.Media
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.Source

/**
 * Reads and writes Cover. All four fields are nullable, so a missing key and an explicit JSON
 * null both give null.
 */
public class CoverJsonAdapter(moshi: Moshi) : JsonAdapter<Cover>() {
  /**
   * The indices 0 to 3 returned by selectName follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("position", "media",
      "sources", "vertical_picture")

  /**
   * Used only for position; the string read here becomes a CoverPosition only after the whole
   * object has been read.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "position")

  private val nullableListOfMediaAdapter: JsonAdapter<List<Media>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(), "media")

  private val nullableListOfSourceAdapter: JsonAdapter<List<Source>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Source::class.java), emptySet(), "sources")

  private val nullableMediaVersionAdapter: JsonAdapter<MediaVersion?> =
      moshi.adapter(MediaVersion::class.java, emptySet(), "vertical_picture")

  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Cover").append(')') }

  public override fun fromJson(reader: JsonReader): Cover {
    var position: String? = null
    var media: List<Media>? = null
    var sources: List<Source>? = null
    var vertical_picture: MediaVersion? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          position = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          media = nullableListOfMediaAdapter.fromJson(reader)
        }
        2 -> {
          sources = nullableListOfSourceAdapter.fromJson(reader)
        }
        3 -> {
          vertical_picture = nullableMediaVersionAdapter.fromJson(reader)
        }
        -1 -> {
          // The reader still sits on the unknown name, so both the name and its value must be
          // consumed before the next hasNext.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // position?.let skips the lookup when the key was absent or null, so CoverPosition.get is only
    // called with a real string.
    return Cover(
        position = position?.let { CoverPosition.get(it) },
        media = media,
        sources = sources,
        vertical_picture = vertical_picture,
        )
  }

  public override fun toJson(writer: JsonWriter, value_: Cover?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written on each call, with JSON null for null fields. The output therefore
    // always has all four names, even when the input had none of them.
    writer.name("position")
    // A null position writes JSON null; otherwise it writes the serialName string that fromJson
    // would later pass back to CoverPosition.get.
    nullableStringAdapter.toJson(writer, value_.position?.serialName)
    writer.name("media")
    nullableListOfMediaAdapter.toJson(writer, value_.media)
    writer.name("sources")
    nullableListOfSourceAdapter.toJson(writer, value_.sources)
    writer.name("vertical_picture")
    nullableMediaVersionAdapter.toJson(writer, value_.vertical_picture)
    writer.endObject()
  }
}
