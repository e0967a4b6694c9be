/*
 * Converts a JSON object holding one required "sections" array to PostFooterResponse and back.
 * Each array element is read and written through a list adapter for PostFooterSection, fetched
 * from Moshi once at construction. Other keys in the input are skipped. The array may be empty but
 * may be neither null nor absent.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PostFooterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PostFooterResponse>() {
  private val options = JsonReader.Options.of("sections")
  private val listOfPostFooterSectionAdapter = moshi.adapter<List<PostFooterSection>>(
    Types.newParameterizedType(List::class.java, PostFooterSection::class.java),
    emptySet(),
    "sections"
  )

  override fun fromJson(reader: JsonReader): PostFooterResponse {
    var sections: List<PostFooterSection>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A "sections": null value throws here, while a missing key throws only after endObject;
        // either way no PostFooterResponse is built.
        0 -> sections = listOfPostFooterSectionAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("sections", "sections", reader)
        -1 -> {
          // An unmatched name is not consumed by selectName, so skipName must come before
          // skipValue or the reader would be positioned on the wrong token.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PostFooterResponse(
      sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PostFooterResponse?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("sections")
    listOfPostFooterSectionAdapter.toJson(writer, value.sections)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"PostFooterResponse"})"
}
