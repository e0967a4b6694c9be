/*
 * Reports to Compose whether the app can currently post notifications on its push channel. On
 * Android 13 and later, the POST_NOTIFICATIONS grant comes from the Accompanist permission state,
 * which recomposes when it changes. The system switch and the channel importance are read in a
 * lifecycle observer on each ON_RESUME, so a change made in system settings shows up when the user
 * comes back. The observer stays attached while this composable is in composition.
 */
package app.image

import android.app.NotificationManager
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.telletix.locari.R

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberNotificationState(): Boolean {
    // Previewの編集モードでは常にTrueを返す
    if (LocalView.current.isInEditMode) return true
    val context = LocalContext.current
    // Starts false and stays false until the first ON_RESUME is observed.
    var state by remember { mutableStateOf(false) }

    val notificationChannelId: String =
        remember(context) { context.getString(R.string.push_channel_id) }
    val notificationManager = remember(context) { NotificationManagerCompat.from(context) }
    val isPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        rememberPermissionState("android.permission.POST_NOTIFICATIONS").status.isGranted
    } else true

    // A missing channel gives a null importance, which differs from IMPORTANCE_NONE and so counts
    // as enabled.
    val observer = remember {
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // 通知が許可されていて、チャンネルが無効化されていない場合
                val enabled = notificationManager.areNotificationsEnabled() &&
                        notificationManager.getNotificationChannel(notificationChannelId)
                            ?.importance
                            .let { it != NotificationManager.IMPORTANCE_NONE }

                state = enabled
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    DisposableEffect(lifecycle) {
        // addObserver delivers the events up to the current state, so an already resumed screen
        // runs the check at once.
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // Below Android 13 the permission part is always true, so only the system check decides.
    return state && isPermissionGranted
}
