/*
 * Converts Coupons to and from a JSON object with the keys "coupons" and "_links", handing each
 * value to an adapter that Moshi builds for its type. fromJson accepts the keys in any order,
 * skips unknown ones, and records in a bit mask whether "_links" was seen. coupons is required in
 * every case. A missing links falls back to the default declared by Coupons through a reflective
 * constructor cached in constructorRef. toJson writes both keys on every call.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CouponsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Coupons>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coupons", "_links")

  private val listOfCouponRootAdapter: JsonAdapter<List<CouponRoot>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CouponRoot::class.java), emptySet(), "coupons")

  private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(),
      "links")

  /**
   * Volatile so that a constructor found on one thread is seen by others. Concurrent first calls
   * may each look it up, and any of the results works the same.
   */
  @Volatile
  private var constructorRef: Constructor<Coupons>? = null

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Coupons").append(')') }

  public override fun fromJson(reader: JsonReader): Coupons {
    var coupons: List<CouponRoot>? = null
    var links: Links? = null
    // Each cleared bit marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          coupons = listOfCouponRootAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coupons",
              "coupons", reader)
        }
        1 -> {
          links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links",
              reader)
          // Bit 1 stands for the links parameter, so -1 and 0x2.inv() gives 0xFFFFFFFD.
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xFFFFFFFD only after links was read as non-null, so the cast below never
    // meets null and the ordinary constructor is enough.
    if (mask0 == 0xFFFFFFFD.toInt()) {
      return Coupons(
          coupons = coupons ?: throw Util.missingProperty("coupons", "coupons", reader),
          links = links as Links
      )
    } else {
      // Some defaults are needed, so go through the synthetic defaults constructor
      val localConstructor: Constructor<Coupons>? = constructorRef
      // When "_links" is absent the mask stays -1 with bit 1 set, so the synthetic constructor
      // ignores the null links passed to it and uses the declared default instead.
      return if (localConstructor == null) {
        Coupons::class.java.getDeclaredConstructor(List::class.java, Links::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it }
      } else {
        localConstructor
      }.newInstance(
          coupons ?: throw Util.missingProperty("coupons", "coupons", reader),
          links,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Coupons?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coupons")
    listOfCouponRootAdapter.toJson(writer, value_.coupons)
    writer.name("_links")
    linksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
