/*
 * Holds two composable lambdas in a private object. One renders PostCollectionListPage with a
 * preview view model, a FailingFeedbackDisplay and a refresh flow that emits nothing. The other
 * draws a circular progress indicator in the theme's outline color.
 */
package com.telletix.locari.presentation.view.collection

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.telletix.locari.provider.FailingFeedbackDisplay
import kotlinx.coroutines.flow.flow

private object PostCollectionListComposables {
    // region preview
    val prevew: @Composable () -> Unit = {
        PostCollectionListPage(
            viewModel = PreviewPostCollectionListViewModel(),
            display = FailingFeedbackDisplay(),
            refreshActions = flow {},
            onClickPostCollection = {},
        )
    }
    // endregion

    // region common
    val progressIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.outline)
    }
    // endregion
}
