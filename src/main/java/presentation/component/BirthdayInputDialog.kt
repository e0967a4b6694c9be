/*
 * Shows a dialog for picking a birthday. The date input edits a draft date held in local state,
 * and the set button passes the draft to onValueChange. The draft resets whenever the initial date
 * or the visibility changes. Focus moves into the input when the content opens, and focus is
 * cleared before a value is sent.
 */
package presentation.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.ui.ext.isPlausibleBirthDate
import com.telletix.locari.R
import java.time.LocalDate

@Composable
fun BirthdayInputDialog(
    visible: Boolean,
    initialDate: LocalDate?,
    onDismissRequest: () -> Unit,
    onValueChange: (LocalDate) -> Unit,
    confirm: (() -> Unit)? = null,
    cancel: (() -> Unit)? = null
) {
    val focusManager = LocalFocusManager.current

    val focusRequester = remember { FocusRequester() }

    // Reopening the dialog or receiving a new initialDate throws away earlier edits. For example,
    // if a date is typed and the dialog is closed and reopened, it shows initialDate again.
    var selectedDate by remember(initialDate, visible) {
        mutableStateOf(initialDate)
    }

    // Back press dismisses the dialog, but a tap outside does not. confirm and cancel become the
    // shown and hidden callbacks.
    Dialog(
        visible = visible,
        title = stringResource(R.string.birthday_setting_dialog_title),
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        ),
        actions = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The button is enabled only for a non-null draft that differs from initialDate.
                // When initialDate is null, any chosen date enables it.
                PrimaryButton(
                    label = stringResource(R.string.birthday_setting_dialog_set),
                    onClick = {
                        focusManager.clearFocus()

                        selectedDate?.let { onValueChange(it) }
                    },
                    enabled = selectedDate != null && selectedDate != initialDate
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Close only dismisses the dialog and never sends the draft.
                TextButton(
                    label = stringResource(R.string.common_close),
                    onClick = onDismissRequest
                )
            }
        },
        onDismissRequest = onDismissRequest,
        onShown = confirm,
        onHidden = cancel
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Keyed on Unit, so focus is requested once per entry into composition, not on each
            // edit.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
            // Edits only update the draft.
            DateInput(
                modifier = Modifier
                    .align(Alignment.Center)
                    .focusRequester(focusRequester),
                date = selectedDate,
                onValueChange = { selectedDate = it },
                isValid = ::isPlausibleBirthDate
            )
        }
    }
}
