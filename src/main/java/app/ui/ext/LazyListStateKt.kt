/*
 * Calls a callback when a lazy list scrolls to its last item.
 */
package app.ui.ext

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter

/**
 * recompose から detecting の更新をフックするだけだよ
 */
@Composable
fun LazyListState.onScrollEnd(callback: () -> Unit): LazyListState {
    // True only if not every item is visible and the last visible index is the final one, so a
    // list that fits fully on screen never fires.
    val detecting = remember {
        derivedStateOf {
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            if (lastVisibleItem == null) {
                false
            } else if (layoutInfo.visibleItemsInfo.size < layoutInfo.totalItemsCount) {
                lastVisibleItem.index == layoutInfo.totalItemsCount - 1
            } else {
                false
            }
        }
    }
    val currentCallback = rememberUpdatedState(callback)
    LaunchedEffect(detecting) {
        // snapshotFlow emits only on change, so the callback runs once per false-to-true switch;
        // the updated state picks up new callbacks without restarting the effect.
        snapshotFlow { detecting.value }
            .filter { it }
            .collect {
                currentCallback.value.invoke()
            }
    }
    return this
}
