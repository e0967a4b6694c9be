/*
 * Modifier extensions that report when a composable first becomes visible in its window and that
 * drop rapid repeat clicks. Both impression modifiers take each layout's bounds in root and
 * intersect them with the root view's visible rectangle. They then compute the percent of the
 * element's own area that is on screen, at most once per 100 ms through throttle. Remember keys
 * reset the reported state, so new keys allow a fresh impression.
 */
package app.ui.ext

import android.graphics.Rect
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect as ComposeRect
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Modifier.onImpression(
  vararg keys: Any?,
  onImpression: () -> Unit,
): Modifier = composed {
  val scope = rememberCoroutineScope()
  val lifecycle by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
  // Below RESUMED the receiver is returned unchanged; state remembered inside this branch is
  // dropped when it leaves composition, so a later resume can report again.
  if (lifecycle.isAtLeast(Lifecycle.State.RESUMED)) {
    var isImpressed by remember(keys = keys) {
      mutableStateOf(false)
    }
    val viewRoot = LocalView.current.rootView
    // Computed once per root view, so the rectangle is not refreshed if the window later resizes.
    val viewRootBounds = remember(viewRoot) {
      val rect = Rect()
      if (viewRoot.getGlobalVisibleRect(rect)) rect.toComposeRect() else ComposeRect.Zero
    }
    val throttledCheck = throttle(
      100L,
      scope,
      Dispatchers.Main,
    ) { (rect, size): Pair<ComposeRect, IntSize> ->
      val intersectedRect = if (viewRootBounds.overlaps(rect)) {
        viewRootBounds.intersect(rect)
      } else {
        ComposeRect.Zero
      }
      val area = intersectedRect.height * intersectedRect.width
      val totalArea = size.width.toLong() * size.height
      // Example: a 200×100 element with 200×60 visible gives 100*12000/20000 = 60, which passes
      // the 50 threshold.
      val percentShown = if (totalArea > 0L) 100 * area / totalArea else 0f
      when {
        percentShown >= 50 && !isImpressed -> {
          onImpression()
          isImpressed = true
        }

        // Reset only at zero visibility, so scrolling between 1 and 49 percent never fires a
        // second impression.
        isImpressed && percentShown == 0f -> {
          isImpressed = false
        }

        else -> {}
      }
    }
    onGloballyPositioned {
      throttledCheck((it.boundsInRoot() to it.size))
    }
  } else this
}

fun Modifier.onViewableImpression(
  vararg keys: Any?,
  time: Long = 1000L,
  onImpression: () -> Unit,
): Modifier = composed {
  val scope = rememberCoroutineScope()
  // Holds null while under 50 percent, or the time the element first reached 50 percent.
  var lastVisibleTime by remember(keys = keys) {
    mutableStateOf<Long?>(null)
  }
  var isImpressed by remember(keys = keys) {
    mutableStateOf(false)
  }
  val viewRoot = LocalView.current.rootView
  val viewRootBounds = remember(viewRoot) {
    val rect = Rect()
    if (viewRoot.getGlobalVisibleRect(rect)) rect.toComposeRect() else ComposeRect.Zero
  }
  // Returns true while the element is visible but has not been reported yet;
  // lastVisibleTime == -1L marks an impression that has already been reported.
  val checkVisibility = { rect: ComposeRect, size: IntSize ->
    val now = System.currentTimeMillis()
    val intersectedRect = if (viewRootBounds.overlaps(rect)) {
      viewRootBounds.intersect(rect)
    } else {
      ComposeRect.Zero
    }
    val area = intersectedRect.height * intersectedRect.width
    val totalArea = size.width.toLong() * size.height
    val percentShown = if (totalArea > 0L) 100 * area / totalArea else 0f
    when {
      // Full hiding also clears -1, letting a later reappearance report again.
      percentShown == 0f -> {
        lastVisibleTime = null
      }
      // Checked before the 50 percent test so partial visibility after reporting does not clear
      // the reported mark.
      lastVisibleTime == -1L -> {}
      percentShown >= 50f -> {
        if (lastVisibleTime == null) lastVisibleTime = now
        else if (now - (lastVisibleTime ?: now) >= time) {
          onImpression()
          lastVisibleTime = -1L
        }
      }
      else -> {
        lastVisibleTime = null
      }
    }
    lastVisibleTime != null && lastVisibleTime != -1L
  }
  var delayedJob: Job? = null
  val throttledCheck = throttle(
    100L,
    scope,
    Dispatchers.Main,
  ) { (rect, size): Pair<ComposeRect, IntSize> ->
    val isNeedVisibilityCheck = checkVisibility(rect, size)
    if (isNeedVisibilityCheck) {
      delayedJob?.cancel()
      // Re-runs the check after the wait with the same bounds, so the impression can fire even
      // when no further layout callback arrives; cancelling first keeps only the latest pending
      // check.
      delayedJob = scope.launch {
        delay(time)
        checkVisibility(rect, size)
      }
    }
  }
  onGloballyPositioned {
    throttledCheck((it.boundsInRoot() to it.size))
  }
}

fun Modifier.singleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "singleClickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    }
) {
    // Ignores clicks that come within 700 ms of the previous accepted click.
    val throttledClick: () -> Unit = {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= 700L) {
            lastClickTime = now
            onClick()
        }
    }
    
    // Remembered so press state survives recomposition; the current indication draws the usual
    // press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = LocalIndication.current
    
    // composed chains this clickable onto the receiver, with throttledClick in place of the raw
    // callback.
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = throttledClick
    )
}
