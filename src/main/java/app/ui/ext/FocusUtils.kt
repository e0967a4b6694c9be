/*
 * Focuses an EditText and puts the cursor after its last character.
 */
package app.ui.ext

import android.widget.EditText

fun EditText.focusAndSelectEnd() {
    requestFocus()
    setSelection(text.length)
}
