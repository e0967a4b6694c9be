package presentation.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * An outlined text field. error maps the text to a message shown under the field (null: valid);
 * onValidChange hears each change of validity, onFocusChanged each change of focus.
 */
@Composable
fun Input(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    error: ((String) -> String?)? = null,
    onValidChange: ((Boolean) -> Unit)? = null,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
) {
    // error runs on every recomposition against the current text; with no error function the field
    // is always treated as valid.
    val message = error?.invoke(value.text)
    // The caller's modifier sizes the Column holding both the field and its message, not the field
    // alone.
    InputMessage(message, onValidChange, modifier) {
        // maxLines is forced to 1 for a single-line field, so the two settings never disagree.
        OutlinedTextField(
            value, onValueChange, Modifier.fillFocus(onFocusChanged), enabled, textStyle = textStyle,
            label = label, placeholder = placeholder, trailingIcon = trailingIcon, isError = message != null,
            visualTransformation = visualTransformation, keyboardOptions = keyboardOptions,
            singleLine = singleLine, maxLines = if (singleLine) 1 else maxLines,
        )
    }
}

/**
 * A String-based variant with no label, placeholder, validity callback or focus callback.
 */
@Composable
fun Input(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    trailingIcon: (@Composable () -> Unit)? = null,
    error: ((String) -> String?)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
) {
    val message = error?.invoke(text)
    // Passing null means validity is never reported, though the message still shows.
    InputMessage(message, null, modifier) {
        // The field takes no modifier of its own, because the caller's modifier already went to
        // the Column.
        OutlinedTextField(
            text, onValueChange, enabled = enabled, textStyle = textStyle, trailingIcon = trailingIcon,
            isError = message != null, keyboardOptions = keyboardOptions, singleLine = singleLine,
        )
    }
}

/**
 * The same field with only an underline, on a transparent background.
 */
@Composable
fun UnderlineInput(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    error: ((String) -> String?)? = null,
    onValidChange: ((Boolean) -> Unit)? = null,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    val message = error?.invoke(value.text)
    InputMessage(message, onValidChange, modifier) {
        // This field is always single-line, whatever the caller passes.
        TextField(
            value, onValueChange, Modifier.fillFocus(onFocusChanged), enabled, label = label,
            placeholder = placeholder, trailingIcon = trailingIcon, isError = message != null,
            visualTransformation = visualTransformation, keyboardOptions = keyboardOptions, singleLine = true,
            colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent),
        )
    }
}

@Composable
private fun InputMessage(
    message: String?,
    onValidChange: ((Boolean) -> Unit)?,
    modifier: Modifier,
    field: @Composable () -> Unit,
) {
    // The key is validity, not the message. The callback runs on first composition and then only
    // when validity flips, not when one error text replaces another. The block keeps the
    // onValidChange from the composition that launched it.
    LaunchedEffect(message == null) { onValidChange?.invoke(message == null) }
    Column(modifier) {
        field()
        if (message != null) {
            // The message sits under the field in the theme's error colour at caption size.
            Text(message, color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
        }
    }
}

/**
 * With no listener the modifier comes back unchanged, so no focus handling is added.
 */
private fun Modifier.fillFocus(onFocusChanged: ((Boolean) -> Unit)?): Modifier =
    if (onFocusChanged == null) this else onFocusChanged { onFocusChanged(it.isFocused) }
