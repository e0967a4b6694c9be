/*
 * Converts between a JSON object with a single coupon_content key and a CouponContentRoot. The
 * nested object is handed to the adapter Moshi supplies for CouponContent. Reading keeps that one
 * value and discards any other key along with its value. It then requires that the key appeared
 * with a non-null value.
 */
package com.telletix.locari.data.model

class CouponContentRootJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<com.telletix.locari.data.model.CouponContentRoot>() {

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("coupon_content")

    private val couponContentAdapter: com.squareup.moshi.JsonAdapter<com.telletix.locari.data.model.CouponContent> = moshi.adapter(com.telletix.locari.data.model.CouponContent::class.java,
            kotlin.collections.emptySet(), "couponContent")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): com.telletix.locari.data.model.CouponContentRoot {
        var couponContent: com.telletix.locari.data.model.CouponContent? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null is rejected here. Failures inside the nested adapter, such as a
                // missing content_type, pass through unchanged.
                0 -> couponContent = this.couponContentAdapter.fromJson(reader) ?:
                        throw com.squareup.moshi.internal.Util.unexpectedNull("couponContent",
                                "coupon_content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must come first so the reader moves past the unmatched name.
                    // skipValue then discards its value, which may be a whole nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return com.telletix.locari.data.model.CouponContentRoot(couponContent ?:
                throw com.squareup.moshi.internal.Util.missingProperty("couponContent",
                        "coupon_content", reader))
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: com.telletix.locari.data.model.CouponContentRoot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupon_content")
        this.couponContentAdapter.toJson(writer, value_.couponContent)
        writer.endObject()
    }

    override fun toString(): kotlin.String {
        return buildString(39) { append("GeneratedJsonAdapter(").append("CouponContentRoot").append(')') }
    }
}
