/*
 * Collects a date through three text fields for year, month and day, moving focus between them as
 * digits are typed or deleted. Every edit recomputes whether the submit button is enabled by
 * parsing the three fields and checking them with the imported isValidDate. Submit parses the
 * fields again into a LocalDate and hands it to the caller's callback. The constructor must set
 * the content view before any field is touched, because each view property is found lazily by id
 * in that content.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.ui.ext.focusAndSelectEnd
import app.ui.ext.hideKeyboard
import app.ui.ext.isValidDate
import app.ui.ext.showKeyboard
import com.google.android.material.textfield.TextInputEditText
import com.telletix.locari.R
import java.time.LocalDate

/**
 * Dialog to get date input from user.
 * @constructor Create [DateInputDialog] instance.
 */
class DateInputDialog constructor(
    context: Context,
    @LayoutRes layoutId: Int,
    date: LocalDate?
) : ContainerDialog(context), DialogInterface.OnShowListener {

    /**
     * Resolved on first access, which happens in init after setContentView; the !! throws if the
     * given layout lacks the id.
     */
    private val yearText: TextInputEditText by lazy {
        findViewById<TextInputEditText>(R.id.year)!!
    }

    private val monthText: TextInputEditText by lazy {
        findViewById<TextInputEditText>(R.id.month)!!
    }

    private val dayText: TextInputEditText by lazy {
        findViewById<TextInputEditText>(R.id.day)!!
    }

    private val submitButton: Button by lazy {
        findViewById<Button>(R.id.submit)!!
    }

    private val cancelButton: TextView by lazy {
        findViewById<TextView>(R.id.cancel)!!
    }

    /**
     * toInt throws on an empty or non-digit field, so for example an empty day field gives false
     * and submit stays disabled until all three fields hold numbers.
     */
    private fun isValidDate(rawYear: String, rawMonth: String, rawDay: String): Boolean {
        return try {
            val year = rawYear.toInt(10)
            val month = rawMonth.toInt(10)
            val day = rawDay.toInt(10)
            isValidDate(year, month, day)
        } catch (e: NumberFormatException) {
            false
        }
    }

    private fun onYearTyped(s: Editable?) {
        // Typing the fourth year digit, as in "2024", moves focus to the month field.
        if (s?.length == 4) {
            monthText.focusAndSelectEnd()
        }
        updateSubmitState()
    }

    /**
     * Runs after every edit of the month field and on delete key release: an emptied field sends
     * focus back to year, and a two-digit month such as "11" moves it on to day.
     */
    private fun onMonthBackspace(s: Editable?) {
        if (s == null || s.isEmpty()) {
            yearText.focusAndSelectEnd()
        } else if (s.length == 2) {
            dayText.focusAndSelectEnd()
        }
        updateSubmitState()
    }

    private fun onMonthKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only key release is handled, so one backspace press is processed once; returning false
        // leaves the key unconsumed, so the field still does its own deletion.
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
            onMonthBackspace(monthText.text)
        }
        return false
    }

    private fun onDayBackspace(s: Editable?) {
        // Emptying the day field sends focus back to the month field.
        if (s == null || s.isEmpty()) {
            monthText.focusAndSelectEnd()
        }
        updateSubmitState()
    }

    private fun onDayKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
            onDayBackspace(dayText.text)
        }
        return false
    }

    private fun onYearKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
            // A delete key release in the year field re-runs the same handler as typing, which
            // re-evaluates the submit state.
            onYearTyped(yearText.text)
        }
        return false
    }

    private fun onSubmitClick(view: View) {
        hideKeyboard(this)
        val date = selectedDate
        // With no valid date the dialog simply closes and no callback runs.
        if (date == null) {
            dismiss()
            return
        }
        // invoke returns Unit, which is never null, so dismiss runs only when no callback is set;
        // with a callback the dialog stays open and the callback decides.
        onDateSelected?.invoke(date) ?: dismiss()
    }

    private fun onCancelClick(view: View) {
        hideKeyboard(this)
        dismiss()
    }

    private var onDateSelected: ((LocalDate) -> Unit)? = null

    private val selectedDate: LocalDate?
        get() {
            // Catching Throwable turns both parse failures and exceptions from LocalDate.of into
            // null.
            return try {
                val year = yearText.text.toString().toInt(10)
                val month = monthText.text.toString().toInt(10)
                val day = dayText.text.toString().toInt(10)
                if (isValidDate(year, month, day)) LocalDate.of(year, month, day) else null
            } catch (e: Throwable) {
                null
            }
        }

    override fun onShow(dialog: DialogInterface) {
        showKeyboard(this, yearText)
        // The prefilled fields are set before any watcher is added, so this is the first
        // evaluation of the submit state for them.
        updateSubmitState()
    }

    private fun updateSubmitState() {
        submitButton.isEnabled = isValidDate(
            yearText.text.toString(),
            monthText.text.toString(),
            dayText.text.toString()
        )
    }

    init {
        setOnShowListener(this)
        val contentView = LayoutInflater.from(context).inflate(layoutId, null)
        setContentView(contentView)
        // Touches outside the dialog do not close it; only cancel, submit or other dismiss paths
        // do.
        setCanceledOnTouchOutside(false)
        // Values are written without zero padding, so March gives "3" and the 5th gives "5". These
        // run before the watchers are attached, which means prefilling moves no focus.
        date?.let { today ->
            yearText.setText(java.lang.String.valueOf(today.year))
            monthText.setText(java.lang.String.valueOf(today.monthValue))
            dayText.setText(java.lang.String.valueOf(today.dayOfMonth))
        }
        yearText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) = onYearTyped(s)
        })
        yearText.setOnKeyListener { view, i, keyEvent ->
            onYearKey(
                view,
                i,
                keyEvent
            )
        }
        monthText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                onMonthBackspace(s)
            }
        })
        monthText.setOnKeyListener { view, i, keyEvent ->
            onMonthKey(
                view,
                i,
                keyEvent
            )
        }
        dayText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) = onDayBackspace(s)
        })
        dayText.setOnKeyListener { view, i, keyEvent ->
            onDayKey(
                view,
                i,
                keyEvent
            )
        }
        submitButton.setOnClickListener { v -> onSubmitClick(v) }
        cancelButton.setOnClickListener { v -> onCancelClick(v) }
    }

    /**
     * Set [onDateSelectedListener]. it will be called when user click submit button and passed date is valid.
     * @param onDateSelectedListener If null is set, the dialog is dismissed on submit.
     */
    fun setOnDateSelectedListener(onDateSelectedListener: ((LocalDate) -> Unit)?) {
        onDateSelected = onDateSelectedListener
    }
}
