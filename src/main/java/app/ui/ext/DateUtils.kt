/*
 * Birth-date checks. isValidDate builds a LocalDate, so impossible dates throw and return false,
 * then applies the plausibility rule of accepting dates after exactly 100 years ago, up to today.
 */
package app.ui.ext

import java.time.LocalDate
import java.time.format.DateTimeFormatter

fun isValidDate(year: Int, month: Int, day: Int): Boolean {
    return try {
        // java.time を使って厳密な日付妥当性チェックを行う
        // e.g. 2/31 のような存在しない日付だと例外が飛ぶためここで弾かれる
        val date = LocalDate.of(year, month, day)
        isPlausibleBirthDate(date)
    } catch (e: Exception) {
        false
    }
}

fun isPlausibleBirthDate(date: LocalDate?): Boolean {
    if (date == null) return false

    return try {
        val now = LocalDate.now()
        // 100 年以上前の日付と将来日付は弾く
        date.isAfter(now.minusYears(100)) && !date.isAfter(now)
    } catch (e: Exception) {
        false
    }
}

fun LocalDate.formatDate(pattern: String): String = format(
    DateTimeFormatter.ofPattern(pattern)
)
