/*
 * Supplies two composable lambdas as shared values: a preview that renders
 * PostCollectionDetailScreen with the preview view model, a FailingFeedbackDisplay, an empty
 * Boolean flow and no-op callbacks, and a primary-coloured circular progress indicator for use
 * inside an AnimatedVisibility content scope.
 */
package com.telletix.locari.presentation.view.collection_detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.telletix.locari.provider.FailingFeedbackDisplay
import kotlinx.coroutines.flow.flow

internal object ComposableSingletons {
    val previewContent: @Composable () -> Unit = {
        PostCollectionDetailScreen(
            PreviewPostCollectionDetailViewModel(),
            FailingFeedbackDisplay(),
            flow<Boolean> { },
            { _, _ -> },
            { _, _ -> },
            { },
        )
    }

    val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            color = MaterialTheme.colors.primary,
        )
    }
}
