/*
 * Formats a Duration as m:ss or h:mm:ss, with optional milliseconds; a null duration gives "0:00"
 * even when milliseconds are requested.
 */
package app.ui.ext

import java.time.Duration

/**
 * 再生時間Textを表示用の短いフォーマットに変換
 *
 * # 変換例
 * | input   | output   |
 * | -      | -       |
 * | 10秒  | 0:10    |
 * | 15分  | 15:00   |
 * | 3時間 | 3:00:00 |
 */
fun Duration?.formatDuration(withMillis: Boolean): String {
    if (this == null) return "0:00"
    val s = seconds
    val hours = s / 60 / 60
    val minutes = (s % 3600) / 60
    val seconds = s % 60
    var result = if (hours > 0) {
        "%d:%02d:%02d".format(hours, minutes, seconds)
    } else {
        "%d:%02d".format(minutes, seconds)
    }
    if (withMillis) {
        // Example: 3725.45 s gives "1:02:05", then ".450" is appended.
        result += ".%03d".format(
            if (this.toMillis() == 0L) 0L else this.toMillis() % 1000
        )
    }
    return result
}
