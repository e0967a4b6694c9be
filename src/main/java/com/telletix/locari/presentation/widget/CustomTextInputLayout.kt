/*
 * A text input layout that tells its registered listeners when the error display is turned on or
 * off. It also never leaves the helper text empty and centers the prefix text vertically.
 * Listeners receive the layout and the new state, but only when that state actually changes.
 */
package com.telletix.locari.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import com.telletix.locari.R

class CustomTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @SuppressLint("PrivateResource") defStyleAttr: Int = R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {
    /**
     * Listeners run in the order they were added, and adding the same one twice makes it run
     * twice.
     */
    private val listeners = ArrayList<(CustomTextInputLayout, Boolean) -> Unit>()

    fun addErrorListener(listener: (CustomTextInputLayout, Boolean) -> Unit): Boolean =
        listeners.add(listener)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // If the prefix view is not present it is skipped. When it is, full height with centered
        // gravity lines its text up with the input.
        findViewById<AppCompatTextView>(R.id.textinput_prefix_text)?.also { view ->
            view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            view.gravity = Gravity.CENTER
        }

        // An empty helper text is replaced by a blank one
        helperText = if (helperText.isNullOrEmpty()) " " else helperText
    }

    override fun setErrorEnabled(enabled: Boolean) {
        // This has to be read before super runs, because super changes isErrorEnabled. For
        // example, calling setErrorEnabled(true) twice notifies the listeners only once.
        val isNewEnabled = (isErrorEnabled != enabled)
        super.setErrorEnabled(enabled)

        if (isNewEnabled) {
            // The list is still unset while the parent constructor runs.
            @Suppress("UNNECESSARY_SAFE_CALL", "SENSELESS_COMPARISON")
            listeners?.forEach { it.invoke(this, enabled) }
        }
    }

    override fun setHelperText(helperText: CharSequence?) {
        // An empty helper text is replaced by a blank one
        val helperText = if (helperText.isNullOrEmpty()) " " else helperText
        super.setHelperText(helperText)
    }
}
