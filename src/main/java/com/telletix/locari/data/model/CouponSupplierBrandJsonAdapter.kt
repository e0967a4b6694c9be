/*
 * Moshi adapter that converts between a JSON object and CouponSupplierBrand. fromJson reads the
 * keys in any order into locals. It then either calls the constructor directly or, when "_links"
 * was absent, calls Kotlin's synthetic defaults constructor by reflection so that links gets its
 * declared default. That reflected constructor is cached in a volatile field and reused across
 * calls. toJson writes the six keys in a fixed order.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.common.Picture
import java.lang.reflect.Constructor

class CouponSupplierBrandJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CouponSupplierBrand>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "name", "geo_location_url", "coupon_supplier", "logo_picture",
      "_links")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "geoLocationUrl")

  private val nullableCouponSupplierAdapter: JsonAdapter<CouponSupplier?> =
      moshi.adapter(CouponSupplier::class.java, emptySet(), "couponSupplier")

  private val pictureAdapter: JsonAdapter<Picture> = moshi.adapter(Picture::class.java, emptySet(),
      "logoPicture")

  private val linksAdapter: JsonAdapter<Links> = moshi.adapter(Links::class.java, emptySet(),
      "links")

  @Volatile
  private var constructorRef: Constructor<CouponSupplierBrand>? = null

  override fun fromJson(reader: JsonReader): CouponSupplierBrand {
    var id: Long? = null
    var name: String? = null
    var geoLocationUrl: String? = null
    var couponSupplier: CouponSupplier? = null
    var logoPicture: Picture? = null
    var links: Links? = null
    // Mask passed to the synthetic constructor, where a set bit means "use the default". All bits
    // start set, and only bit 5 (links, 0x20) is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Required fields throw as soon as they meet an explicit null, while an absent key is
          // caught after endObject by missingProperty.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          // Nullable fields accept JSON null and stay null when their key is missing, so they need
          // no mask bit.
          geoLocationUrl = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          couponSupplier = nullableCouponSupplierAdapter.fromJson(reader)
        }
        4 -> {
          logoPicture = pictureAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "logoPicture", "logo_picture", reader)
        }
        5 -> {
          links = linksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links",
              reader)
          // Records that links was supplied: -1 and 0xffffffdf gives 0xffffffdf, which is -33.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals -33 only when "_links" was read, so links is non-null here and no reflection
    // is needed.
    if (mask0 == 0xffffffdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CouponSupplierBrand(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          geoLocationUrl = geoLocationUrl,
          couponSupplier = couponSupplier,
          logoPicture = logoPicture ?: throw Util.missingProperty("logoPicture", "logo_picture",
              reader),
          links = links as Links
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CouponSupplierBrand> = this.constructorRef ?:
          CouponSupplierBrand::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, CouponSupplier::class.java, Picture::class.java,
          Links::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the declared parameter order, followed by the mask and a null marker.
      // With links absent, the mask stays -1 and the null links argument is replaced by the
      // default.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          geoLocationUrl,
          couponSupplier,
          logoPicture ?: throw Util.missingProperty("logoPicture", "logo_picture", reader),
          links,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CouponSupplierBrand?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written under the same JSON names that fromJson matches, so output read back
    // through this adapter yields an equal value.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("geo_location_url")
    nullableStringAdapter.toJson(writer, value_.geoLocationUrl)
    writer.name("coupon_supplier")
    nullableCouponSupplierAdapter.toJson(writer, value_.couponSupplier)
    writer.name("logo_picture")
    pictureAdapter.toJson(writer, value_.logoPicture)
    writer.name("_links")
    linksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CouponSupplierBrand)"
}
