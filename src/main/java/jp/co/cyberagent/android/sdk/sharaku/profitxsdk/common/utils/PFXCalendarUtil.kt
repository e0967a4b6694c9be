/*
 * Formats the current UTC time shifted by a number of seconds as an English text timestamp in UTC.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object PFXCalendarUtil {

    fun toStringTimeIntervalSinceNow(interval: Int): String {
        // Adding interval to now gives the target moment; a negative interval yields a past time,
        // and 3600 one hour ahead.
        val specificLocaleCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val format = SimpleDateFormat("EE, dd MMM yyyy H:mm:ss z", Locale.ENGLISH)
        specificLocaleCalendar.add(Calendar.SECOND, interval)
        // Without this the formatter would print in the device's default zone rather than UTC.
        format.timeZone = specificLocaleCalendar.timeZone
        return format.format(specificLocaleCalendar.time)
    }
}
