/*
 * Keeps two composable lambdas as single instances in a private object. One renders TopFeedPage
 * with a preview view model, a FailingFeedbackDisplay, an empty scroll flow and callbacks that do
 * nothing. The other draws a progress indicator in the theme's outlineVariant color inside an
 * AnimatedVisibility scope.
 */
package app.pickup.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.telletix.locari.presentation.view.home.home.pickup.PickupPreviewViewModel
import com.telletix.locari.presentation.view.home.home.pickup.TopFeedPage
import com.telletix.locari.provider.FailingFeedbackDisplay
import kotlinx.coroutines.flow.flow

private object PickupFragmentSingletons {
    val pickupPreviewLambda: @Composable () -> Unit = {
        TopFeedPage(
            vm = PickupPreviewViewModel(),
            snackbarManager = FailingFeedbackDisplay(),
            scrollToTopEvent = flow { },
            onSend = { _, _ -> },
            onActiveImp = { _, _ -> },
            onAction = { _ -> },
        )
    }

    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            color = MaterialTheme.colorScheme.outlineVariant,
        )
    }
}
