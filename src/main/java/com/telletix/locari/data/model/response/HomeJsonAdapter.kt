/*
 * Converts a Home JSON object to and from the model, with hide_ads and sponsor_name optional and
 * custom_colors required. fromJson matches each key against options and hands its value to the
 * delegate adapter for that field. It builds Home only after the object closes, so a missing
 * required key is caught at that point. toJson writes the three keys back in a fixed order,
 * whatever order the input used.
 */
package com.telletix.locari.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.telletix.locari.data.model.common.CustomColors

class HomeJsonAdapter(moshi: Moshi) : JsonAdapter<Home>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hide_ads",
        "sponsor_name",
        "custom_colors"
    )
    /**
     * javaObjectType requests the boxed Boolean, so a JSON null for hide_ads is read as null
     * instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(),
        "hide_ads"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "sponsor_name"
    )

    private val customColorsAdapter: JsonAdapter<CustomColors> = moshi.adapter(
        CustomColors::class.java, emptySet(),
        "custom_colors"
    )

    override fun fromJson(reader: JsonReader): Home {
        reader.beginObject()
        var hideAds: Boolean? = null
        var sponsorName: String? = null
        var customColors: CustomColors? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hideAds = nullableBooleanAdapter.fromJson(reader)
                1 -> sponsorName = nullableStringAdapter.fromJson(reader)
                // An explicit null fails right here, while an absent key is caught only after the
                // loop by missingProperty.
                2 -> customColors = customColorsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("custom_colors", "custom_colors", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Home(
            hide_ads = hideAds,
            sponsor_name = sponsorName,
            custom_colors = customColors
                ?: throw Util.missingProperty("custom_colors", "custom_colors", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Home?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hide_ads")
        // A null hide_ads or sponsor_name goes through the nullable delegate, which writes a JSON
        // null for it.
        nullableBooleanAdapter.toJson(writer, value_.hide_ads)
        writer.name("sponsor_name")
        nullableStringAdapter.toJson(writer, value_.sponsor_name)
        writer.name("custom_colors")
        customColorsAdapter.toJson(writer, value_.custom_colors)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Home)"
}
