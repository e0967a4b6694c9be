/*
 * Maps a JSON object with a single imps array to an ActiveImpSendRequest and back. Each array
 * element is handled by the element adapter that Moshi resolves for ActiveImp. The imps key must
 * be present and not null.
 */
package com.telletix.locari.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActiveImpSendRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActiveImpSendRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("imps")

  /**
   * The adapter is looked up by the parameterized type List<ActiveImp>, so Moshi supplies its list
   * adapter around the element adapter.
   */
  private val listOfActiveImpAdapter: JsonAdapter<List<ActiveImp>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ActiveImp::class.java), emptySet(), "imps")


  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ActiveImpSendRequest").append(')') }

  override fun fromJson(reader: JsonReader): ActiveImpSendRequest {
    reader.beginObject()
    var imps: List<ActiveImp>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null array is rejected. An empty array is accepted and yields an empty list.
        0 -> imps = listOfActiveImpAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("imps", "imps", reader)
      }
    }
    reader.endObject()
    return ActiveImpSendRequest(
        imps = imps ?: throw Util.missingProperty("imps", "imps", reader)
    )
  }

  /**
   * Writes imps even when the list is empty; a null request throws unless the adapter is wrapped
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ActiveImpSendRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imps")
    listOfActiveImpAdapter.toJson(writer, value_.imps)
    writer.endObject()
  }
}
