/*
 * Adds two PaddingValues side by side, resolving start and end with the current layout direction.
 */
package app.ui.ext

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLayoutDirection

/**
 * 2つの[PaddingValues]を加算します。
 *
 * @param other パディングを加算する対象の [PaddingValues]。
 * @return 加算・結合された [PaddingValues]。
 */
@Composable
infix fun PaddingValues.plus(other: PaddingValues): PaddingValues {
    // Reading LocalLayoutDirection is why this must be called from a composable.
    val layoutDirection = LocalLayoutDirection.current
    // Each side is summed separately: start 8.dp plus start 16.dp gives start 24.dp. The result is
    // relative, so start and end follow the layout direction.
    return PaddingValues(
        start = calculateStartPadding(layoutDirection) +
                other.calculateStartPadding(layoutDirection),
        top = calculateTopPadding() + other.calculateTopPadding(),
        end = calculateEndPadding(layoutDirection) +
                other.calculateEndPadding(layoutDirection),
        bottom = calculateBottomPadding() + other.calculateBottomPadding()
    )
}
