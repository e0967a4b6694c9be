/*
 * Converts between a JSON object with the keys content_type, redirect_url and picture and a
 * CouponContent. The three keys sit at positions 0 to 2 of a prebuilt options table, so reading
 * matches each name once and picks the child adapter by its index. Writing emits the same keys in
 * the same order. content_type must be present and non-null. The other two may be absent or null.
 */
package com.telletix.locari.data.model

class CouponContentJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<com.telletix.locari.data.model.CouponContent>() {

    /**
     * Order matters: selectName returns the position in this list, and the when branches 0, 1 and
     * 2 in fromJson depend on it.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("content_type",
            "redirect_url",
            "picture")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java,
            kotlin.collections.emptySet(), "type")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java,
            kotlin.collections.emptySet(), "redirectUrl")

    private val nullablePictureAdapter: com.squareup.moshi.JsonAdapter<com.telletix.locari.data.model.common.Picture?> = moshi.adapter(com.telletix.locari.data.model.common.Picture::class.java,
            kotlin.collections.emptySet(), "picture")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): com.telletix.locari.data.model.CouponContent {
        var type: kotlin.String? = null
        var redirectUrl: kotlin.String? = null
        var picture: com.telletix.locari.data.model.common.Picture? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A content_type that is present but null fails here at once with a data error,
                // rather than being reported as missing.
                0 -> type = this.stringAdapter.fromJson(reader) ?:
                        throw com.squareup.moshi.internal.Util.unexpectedNull("type", "content_type",
                                reader)
                1 -> redirectUrl = this.nullableStringAdapter.fromJson(reader)
                2 -> picture = this.nullablePictureAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key just overwrites the earlier value, so the last one wins. An absent
        // content_type is only detected here, after the whole object has been consumed.
        return com.telletix.locari.data.model.CouponContent(type ?:
                throw com.squareup.moshi.internal.Util.missingProperty("type", "content_type", reader),
                redirectUrl,
                picture)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: com.telletix.locari.data.model.CouponContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content_type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("redirect_url")
        this.nullableStringAdapter.toJson(writer, value_.redirectUrl)
        writer.name("picture")
        this.nullablePictureAdapter.toJson(writer, value_.picture)
        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // A capacity of 35 is the exact length of the result: 21 characters of prefix, 13 for the
        // class name and one for the parenthesis.
        return buildString(35) { append("GeneratedJsonAdapter(").append("CouponContent").append(')') }
    }
}
