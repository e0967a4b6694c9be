/*
 * Two Compose dialog wrappers that draw nothing unless `visible` is true, so the caller owns
 * visibility and must clear it in `onDismissRequest`. `ConfirmDialog` fills a Material
 * `AlertDialog`, dropping the title or negative button when their text is null. `Dialog` lays out
 * an optional title, the content and optional actions on a padded `Surface`. It also compares each
 * new `visible` value with the last one to fire `onShown` or `onHidden`.
 */
package presentation.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.defaults.textColor

/**
 * Each button runs its own callback first and then `onDismissRequest`, so one `visible = false` in
 * `onDismissRequest` closes the dialog on every path.
 */
@Composable
fun ConfirmDialog(
    visible: Boolean,
    title: String? = null,
    text: String,
    positiveText: String,
    negativeText: String? = null,
    onClick: () -> Unit,
    onNegativeClick: (() -> Unit)? = null,
    onDismissRequest: () -> Unit
) {
    if (visible) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            title = remember(title) {
                // A null title yields a null slot, so `AlertDialog` leaves out the title area;
                // keying `remember` on `title` rebuilds the lambda only when the text changes.
                title?.let {
                    @Composable {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSurface)
                        )
                    }
                }
            },
            text = {
                Text(
                    text = text,
                    style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onSurface)
                )
            },
            confirmButton = {
                TextButton(onClick = { onClick(); onDismissRequest() }) {
                    Text(text = positiveText)
                }
            },
            dismissButton = remember(negativeText, onNegativeClick) {
                // With no `negativeText` there is no dismiss button; with text but no
                // `onNegativeClick`, a tap still closes the dialog.
                negativeText?.let {
                    @Composable {
                        TextButton(onClick = { onNegativeClick?.invoke(); onDismissRequest() }) {
                            Text(text = it, color = textColor)
                        }
                    }
                }
            }
        )
    }
}

@Composable
fun Dialog(
    visible: Boolean,
    title: String? = null,
    properties: DialogProperties = DialogProperties(),
    actions: @Composable (() -> Unit)? = null,
    onDismissRequest: () -> Unit,
    onShown: (() -> Unit)? = null,
    onHidden: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // This is the last `visible` value the effect has seen, starting false. A first composition
    // with `visible = true` therefore fires `onShown` once, and one with false fires nothing.
    var visibleState by remember { mutableStateOf(false) }

    // Runs on each change of `visible`; for example, true to false finds `visibleState` true and
    // calls `onHidden`.
    LaunchedEffect(visible) {
        if (visibleState && !visible) {
            onHidden?.invoke()
        } else if (!visibleState && visible) {
            onShown?.invoke()
        }
        // Set after the comparison so the next change is checked against this value.
        visibleState = visible
    }

    if (visible) {
        Dialog(onDismissRequest = onDismissRequest, properties = properties) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.medium
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp)
                ) {
                    title?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(bottom = 24.dp),
                            style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSurface)
                        )
                    }
                    content()

                    //actions
                    actions?.let {
                        // The 24 dp gap is added only when `actions` are given, so content without
                        // actions ends flush with the padding.
                        Spacer(modifier = Modifier.height(24.dp))
                        actions()
                    }
                }
            }
        }
    }
}
