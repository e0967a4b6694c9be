/*
 * Converts FortuneWithDate objects to and from JSON objects with the keys "fortune" and "date",
 * and hands each value to a Moshi adapter for its type. Reading collects both fields and a bit
 * mask of which constructor parameters were absent. When "date" was seen, the class constructor is
 * called directly. Otherwise a reflective call to the defaults-aware constructor lets date take
 * its declared default. Writing always emits both keys in a fixed order.
 */
package com.telletix.locari.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import java.lang.reflect.Constructor

/**
 * Sets defaults on immutable types with reflection using the
 * [synthetic DefaultConstructorMarker][Constructor.newInstance].
 */
class FortuneWithDateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FortuneWithDate>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("fortune",
            "date")

    private val fortuneAdapter: JsonAdapter<Fortune> =
        moshi.adapter(Fortune::class.java, emptySet(), "fortune")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "date")

    @Volatile
    private var constructorRef: Constructor<FortuneWithDate>? = null

    override fun fromJson(reader: JsonReader): FortuneWithDate? {
        var fortune: Fortune? = null
        var date: LocalDateTime? = null

        // One bit per constructor parameter, where a set bit asks the defaults constructor to use
        // that parameter's default; starting at -1 marks every parameter as absent until its key
        // is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for fortune is rejected at once with an error naming the key,
                    // rather than being treated like an absent key.
                    fortune = fortuneAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fortune",
                        "fortune", reader)
                }
                1 -> {
                    date = nullableLocalDateTimeAdapter.fromJson(reader)
                    // Clears bit 1, the date parameter, even when the value read is null, so an
                    // explicit null replaces date's default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when the date key was read, since clearing bit 1 from -1 gives 0xfffffffd;
        // fortune's bit is never cleared and does not decide this branch.
        if (mask0 == 0xfffffffd.toInt()) {
          return FortuneWithDate(
              fortune = fortune ?: throw Util.missingProperty("fortune", "fortune", reader),
              date = date
          )
        }

        // The reflective constructor is looked up on first use and cached; two threads racing here
        // each find an equivalent constructor, and the volatile field makes the stored one visible
        // to other threads.
        val localConstructor = this.constructorRef ?:
            FortuneWithDate::class.java.getDeclaredConstructor(Fortune::class.java,
                LocalDateTime::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask goes in as the Int after the declared parameters and null fills the marker
        // slot; a missing fortune still throws before the call.
        return localConstructor.newInstance(
            fortune ?: throw Util.missingProperty("fortune", "fortune", reader),
            date,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: FortuneWithDate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("fortune")
        fortuneAdapter.toJson(writer, value.fortune)
        writer.name("date")
        nullableLocalDateTimeAdapter.toJson(writer, value.date)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FortuneWithDate").append(')')
    }
}
