/*
 * Renders a year, month and day entry, each text field followed by a fixed label, and reports a
 * LocalDate or null to the caller. The three texts are separate state. Every edit trims the
 * changed part, rebuilds a date from all three parts, runs it through the optional isValid check
 * and passes the result to onValueChange. Any parse failure or rejection is passed on as null.
 * Focus moves forward from year to month and from month to day once a part is complete, and
 * Backspace in an empty month or day field moves focus back.
 */
package presentation.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate

/**
 * The caller's keyboardOptions reach only the day field, with its keyboard type replaced by
 * NumberPassword. Year and month always use fieldKeyboardOptions with ImeAction.Next. When isValid
 * is null, any real calendar date is accepted.
 */
@Composable
fun DateInput(
    modifier: Modifier = Modifier,
    date: LocalDate?,
    onValueChange: (LocalDate?) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done
    ),
    isValid: ((LocalDate) -> Boolean)? = null
) {
    val focusManager = LocalFocusManager.current
    // The date argument seeds the three texts only on first composition. remember has no key here,
    // so passing a different date later does not replace text already in the fields.
    var year by remember { mutableStateOf(date?.year?.toString() ?: "") }
    var month by remember { mutableStateOf(date?.monthValue?.toString() ?: "") }
    var day by remember { mutableStateOf(date?.dayOfMonth?.toString() ?: "") }

    val fieldTextStyle = MaterialTheme.typography.body1.copy(
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Center
    )
    val labelTextStyle = MaterialTheme.typography.body2.copy(
        color = MaterialTheme.colors.onSurface
    )
    val fieldKeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.NumberPassword,
        imeAction = ImeAction.Next
    )

    Column(
        modifier = modifier
    ) {
        Row(
            verticalAlignment = Alignment.Bottom
        ) {
            Input(
                text = year,
                onValueChange = remember(year, month, day) {
                    onYearChange@{ newValue: String ->
                        if (year == newValue) return@onYearChange
                        // The equality check above compares the untrimmed newValue. Anything past
                        // four characters is dropped here, so pasting "20245" stores "2024".
                        year = newValue.take(4)
                        // toInt throws on an empty or non-numeric part, and LocalDate.of throws on
                        // an impossible date. Both land in onFailure. For example, year "2023",
                        // month "2", day "29" fails because 2023 is not a leap year, and the
                        // caller receives null.
                        runCatching {
                            LocalDate.of(year.toInt(), month.toInt(), day.toInt())
                        }.mapCatching { newDate ->
                            if (isValid?.invoke(newDate) != false) {
                                newDate
                            } else {
                                // A rejected date becomes a successful null result, so onSuccess
                                // forwards null rather than onFailure.
                                null
                            }
                        }.onSuccess { newDate ->
                            onValueChange(newDate)
                        }.onFailure {
                            onValueChange(null)
                        }
                        // The check uses the untrimmed newValue. Typing the fourth digit of "2024"
                        // advances to month, but a paste longer than four characters is trimmed
                        // without advancing.
                        if (newValue.length == 4) {
                            focusManager.moveFocus(FocusDirection.Next)
                        }
                    }
                },
                modifier = Modifier.width(70.dp),
                textStyle = fieldTextStyle,
                keyboardOptions = fieldKeyboardOptions,
                singleLine = true
            )
            // Each label has 4 dp of bottom padding. Because the Row aligns children to the
            // bottom, this lifts the label slightly above the field's bottom edge.
            Text(
                text = "年",
                modifier = Modifier.padding(
                    start = 8.dp,
                    end = 8.dp,
                    bottom = 4.dp
                ),
                style = labelTextStyle
            )
            Input(
                text = month,
                onValueChange = remember(year, month, day) {
                    onMonthChange@{ newValue: String ->
                        if (month == newValue) return@onMonthChange
                        // Input longer than two characters is cut to its first two, so "123" is
                        // stored as "12".
                        month = newValue.take(2)
                        // Rebuilds and checks the date exactly as the year handler does, so a
                        // month of "13" or "0" yields null.
                        runCatching {
                            LocalDate.of(year.toInt(), month.toInt(), day.toInt())
                        }.mapCatching { newDate ->
                            if (isValid?.invoke(newDate) != false) {
                                newDate
                            } else {
                                null
                            }
                        }.onSuccess { newDate ->
                            onValueChange(newDate)
                        }.onFailure {
                            onValueChange(null)
                        }
                        // A single digit from 2 to 9 cannot start a two-digit month, so the month is already complete
                        if (newValue.length == 2 ||
                            newValue.toIntOrNull()?.let { number -> number in 2..9 } == true
                        ) {
                            focusManager.moveFocus(FocusDirection.Next)
                        }
                    }
                },
                modifier = Modifier
                    .width(52.dp)
                    .onPreviewKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown &&
                            event.key == Key.Backspace &&
                            month.isEmpty()
                        ) {
                            // When the field is already empty, Backspace on key press jumps back
                            // to the previous field. Returning true consumes the event.
                            focusManager.moveFocus(FocusDirection.Previous)
                            true
                        } else {
                            false
                        }
                    },
                textStyle = fieldTextStyle,
                keyboardOptions = fieldKeyboardOptions,
                singleLine = true
            )
            Text(
                text = "月",
                modifier = Modifier.padding(
                    start = 8.dp,
                    end = 8.dp,
                    bottom = 4.dp
                ),
                style = labelTextStyle
            )
            // The day field never moves focus forward on its own. Its IME action comes from the
            // caller's keyboardOptions, ImeAction.Done by default.
            Input(
                text = day,
                onValueChange = remember(year, month, day) {
                    onDayChange@{ newValue: String ->
                        if (day == newValue) return@onDayChange
                        // Trims to two characters like month, so a day of "31" in a 30-day month
                        // makes LocalDate.of throw and sends null.
                        day = newValue.take(2)
                        runCatching {
                            LocalDate.of(year.toInt(), month.toInt(), day.toInt())
                        }.mapCatching { newDate ->
                            if (isValid?.invoke(newDate) != false) {
                                newDate
                            } else {
                                null
                            }
                        }.onSuccess { newDate ->
                            onValueChange(newDate)
                        }.onFailure {
                            onValueChange(null)
                        }
                    }
                },
                modifier = Modifier
                    .width(52.dp)
                    .onPreviewKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown &&
                            event.key == Key.Backspace &&
                            day.isEmpty()
                        ) {
                            // Backspace in an empty day field moves focus to month, where the same
                            // handler can continue on to year. The year field has no such handler,
                            // so the jump back stops there.
                            focusManager.moveFocus(FocusDirection.Previous)
                            true
                        } else {
                            false
                        }
                    },
                textStyle = fieldTextStyle,
                keyboardOptions = keyboardOptions.copy(
                    keyboardType = KeyboardType.NumberPassword
                ),
                singleLine = true
            )
            // As the last item in the row, the day label has no end padding, unlike the year and
            // month labels.
            Text(
                text = "日",
                modifier = Modifier.padding(
                    start = 8.dp,
                    bottom = 4.dp
                ),
                style = labelTextStyle
            )
        }
    }
}
