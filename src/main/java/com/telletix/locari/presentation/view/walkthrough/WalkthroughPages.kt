/*
 * Renders a multi-page onboarding flow. WalkthroughPage reads the current page index from the view
 * model's state flow, picks one of three page composables, draws position dots, and shows a button
 * that passes control back to the view model through onNext. The view model owns the page index,
 * page count and last index, so this code only renders that state. Each page composable keeps its
 * own Animatable alphas and runs one LaunchedEffect that fades its parts in one after another,
 * because each animateTo suspends until it finishes. Only one page branch is composed at a time,
 * so switching pages drops the old page's animation state and the new page starts hidden.
 */
package com.telletix.locari.presentation.view.walkthrough

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telletix.locari.R
import app.defaults.AppColors
import com.telletix.locari.presentation.component.PrimaryButton
import kotlinx.coroutines.delay

@Composable
fun WalkthroughPage(
    viewModel: WalkthroughViewModel
) {
    // The Context is read here, during composition, because the onClick lambda below is not
    // composable and cannot read LocalContext itself.
    val context = LocalContext.current
    // Collecting with lifecycle awareness stops updates while the screen is below the started
    // state, and resumes with the latest page when it comes back.
    val pageState by viewModel.currentPage.collectAsStateWithLifecycle()
    val page = pageState.index
    // This count only decides how many dots are drawn. The page shown is chosen from the index
    // alone.
    val count = viewModel.pages

    // 本体
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Column measures the unweighted Divider and button first, so the weight gives this
        // Box the height left over for the page and its dots.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f, fill = false)
        ) {
            // ページ
            Box(
                modifier = Modifier.align(Alignment.Center)
            ) {
                // Index 0 selects the first page and 1 the second. Any other value, including 2,
                // larger values and negatives, falls to the third page. Each branch is a separate
                // group, so returning to a page recreates its remembered Animatables and replays
                // its fade-in.
                when (page) {
                    0 -> {
                        WalkthroughPage1()
                    }
                    1 -> {
                        WalkthroughPage2()
                    }
                    else -> {
                        WalkthroughPage3()
                    }
                }
            }
            // ドット
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp)
            ) {
                // With count 1 no dots are shown. With count 2 the first two are shown, and with
                // count 3 or more all three. The dot whose index equals page gets the primary
                // colour.
                if (count >= 2) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(if (page == 0) AppColors.primary() else AppColors.secondary())
                    )
                }
                // The 12dp start padding spaces this dot from the previous one. The first dot has
                // no padding, so the row's left edge lines up with it.
                if (count >= 2) {
                    Box(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(if (page == 1) AppColors.primary() else AppColors.secondary())
                    )
                }
                // A page index above 2 still shows the third page, but none of the dots gets the
                // primary colour.
                if (count >= 3) {
                    Box(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(if (page == 2) AppColors.primary() else AppColors.secondary())
                    )
                }
            }
        }
        Divider()
        // The label is chosen by comparing against lastPageIndex. If lastPageIndex is 2, pages 0
        // and 1 show the next label and page 2 shows the start label.
        PrimaryButton(
            text = stringResource(
                    id = if (page < viewModel.lastPageIndex) R.string.common_next else R.string.common_start
            ),
            onClick = {
                viewModel.onNext(context)
            },
            modifier = Modifier
                .widthIn(max = 600.dp)
                .padding(16.dp)
        )
    }
}

/**
 * With the default hidden = true, the first page fades in its title, then its message, pauses,
 * then fades in the overlay image. Passing false starts every alpha at 1, so the content appears
 * at once and the animations have nothing left to change.
 */
@Composable
fun WalkthroughPage1(hidden: Boolean = true) {
    val initialAlpha = if (hidden) 0f else 1f
    val titleAlpha = remember { Animatable(initialAlpha) }
    val messageAlpha = remember { Animatable(initialAlpha) }
    val imageAlpha = remember { Animatable(initialAlpha) }

    // The constant key runs this effect once per time the page enters composition. It is cancelled
    // if the page leaves midway. The steps run one after another: title fully visible at 1500ms,
    // message at 2500ms, and the image starts at 3000ms and finishes at 4000ms.
    LaunchedEffect(true) {
        delay(500)
        titleAlpha.animateTo(1f, animationSpec = tween(1000))
        messageAlpha.animateTo(1f, animationSpec = tween(1000))
        delay(500)
        imageAlpha.animateTo(1f, animationSpec = tween(1000))
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
    ) {
        // widthIn caps the content at 600dp before fillMaxWidth, so wide screens get a centred
        // 600dp column and narrow ones use their full width.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .widthIn(max = 600.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.walkthrough_view_title1),
                modifier = Modifier
                    .padding(start = 16.dp, top = 48.dp, end = 16.dp)
                    .graphicsLayer {
                        alpha = titleAlpha.value
                        // The offset shrinks as alpha rises. At alpha 0 the text sits 40px above
                        // its place, at 0.5 it sits 20px above, and at 1 it is in place, so it
                        // slides down as it fades in.
                        translationY = -40 * (1 - titleAlpha.value)
                    },
                color = AppColors.primary(),
                style = MaterialTheme.typography.h2
            )
            Text(
                text = stringResource(id = R.string.walkthrough_view_message1),
                modifier = Modifier
                    .padding(top = 24.dp)
                    .graphicsLayer {
                        alpha = messageAlpha.value
                        translationY = -40 * (1 - messageAlpha.value)
                    },
                color = AppColors.text(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            // The two images share one Box, so the second is drawn over the first, anchored to the
            // top-right corner with 48dp and 20dp insets.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // This image has no graphicsLayer, so it is visible from the start while the
                // others fade in.
                Image(
                    painter = painterResource(id = 2131231351),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentScale = ContentScale.FillWidth
                )
                // FillBounds stretches the drawable to its measured bounds and ignores its aspect
                // ratio. Only this image uses imageAlpha.
                Image(
                    painter = painterResource(id = R.drawable.vc_walkthrough_thankyou),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 48.dp, end = 20.dp)
                        .graphicsLayer { alpha = imageAlpha.value },
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

/**
 * The second page uses one alpha for both title and message, so they fade together without
 * sliding. The image then fades and slides in after them.
 */
@Composable
fun WalkthroughPage2(hidden: Boolean = true) {
    val initialAlpha = if (hidden) 0f else 1f
    val textAlpha = remember { Animatable(initialAlpha) }
    val imageAlpha = remember { Animatable(initialAlpha) }

    // The text finishes at 1500ms and the image at 2500ms. The image waits because the text
    // animation suspends until it is done.
    LaunchedEffect(true) {
        delay(500)
        textAlpha.animateTo(1f, animationSpec = tween(1000))
        imageAlpha.animateTo(1f, animationSpec = tween(1000))
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .widthIn(max = 600.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.walkthrough_view_title2),
                modifier = Modifier
                    .padding(start = 16.dp, top = 48.dp, end = 16.dp)
                    .graphicsLayer { alpha = textAlpha.value },
                color = AppColors.primary(),
                style = MaterialTheme.typography.h2
            )
            Text(
                text = stringResource(id = R.string.walkthrough_view_message2),
                modifier = Modifier
                    .padding(top = 24.dp)
                    .graphicsLayer { alpha = textAlpha.value },
                color = AppColors.text(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            // The column scope's CenterHorizontally alignment centres the image even though its
            // content is scaled to fill the width.
            Image(
                painter = painterResource(id = 2131231347),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp, bottom = 32.dp)
                    .graphicsLayer {
                        alpha = imageAlpha.value
                        translationY = -40 * (1 - imageAlpha.value)
                    },
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * The third page fades its text first, then three stacked images one at a time, each sliding down
 * 40px as it appears.
 */
@Composable
fun WalkthroughPage3(hidden: Boolean = true) {
    val initialAlpha = if (hidden) 0f else 1f
    val textAlpha = remember { Animatable(initialAlpha) }
    val topImageAlpha = remember { Animatable(initialAlpha) }
    val centerImageAlpha = remember { Animatable(initialAlpha) }
    val bottomImageAlpha = remember { Animatable(initialAlpha) }

    // Each animateTo waits for the one before it. The text finishes at 1500ms, then the top,
    // centre and bottom images at 2500, 3500 and 4500ms.
    LaunchedEffect(true) {
        delay(500)
        textAlpha.animateTo(1f, animationSpec = tween(1000))
        topImageAlpha.animateTo(1f, animationSpec = tween(1000))
        centerImageAlpha.animateTo(1f, animationSpec = tween(1000))
        bottomImageAlpha.animateTo(1f, animationSpec = tween(1000))
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .widthIn(max = 600.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.walkthrough_view_title3),
                modifier = Modifier
                    .padding(start = 16.dp, top = 48.dp, end = 16.dp)
                    .graphicsLayer { alpha = textAlpha.value },
                color = AppColors.primary(),
                style = MaterialTheme.typography.h2
            )
            Text(
                text = stringResource(id =  R.string.walkthrough_view_message3),
                modifier = Modifier
                    .padding(top = 24.dp)
                    .graphicsLayer { alpha = textAlpha.value },
                color = AppColors.text(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            // The image area fills the space it is offered but never grows beyond 560dp tall. The
            // three images are placed by alignment inside it.
            Box(
                modifier = Modifier
                    .heightIn(max = 560.dp)
                    .fillMaxSize()
            ) {
                Image(
                    painter = painterResource(id = 2131231349),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .align(BiasAlignment(0f, -0.8f))
                        .graphicsLayer {
                            alpha = topImageAlpha.value
                            translationY = -40 * (1 - topImageAlpha.value)
                        },
                    contentScale = ContentScale.FillWidth
                )
                Image(
                    painter = painterResource(id = 2131231348),
                    contentDescription = null,
                    modifier = Modifier
                        .align(BiasAlignment(0.4f, 0f))
                        .graphicsLayer {
                            alpha = centerImageAlpha.value
                            translationY = -40 * (1 - centerImageAlpha.value)
                        },
                    contentScale = ContentScale.FillWidth
                )
                Image(
                    painter = painterResource(id = 2131231350),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(bottom = 32.dp)
                        .align(Alignment.BottomCenter)
                        .graphicsLayer {
                            alpha = bottomImageAlpha.value
                            translationY = -40 * (1 - bottomImageAlpha.value)
                        },
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }
}
