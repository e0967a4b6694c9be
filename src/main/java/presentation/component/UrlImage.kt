/*
 * Shows a remote image through Glide in Compose, sized to the incoming layout constraints. It adds
 * a solid-colour placeholder, an optional bitmap transformation and a drawable shown when loading
 * fails. In layout preview it skips Glide and draws a fixed local drawable instead. The pixel size
 * of the constraints decides both the placeholder size and how the failure drawable is built.
 */
package presentation.component

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import app.image.SizedColorDrawable
import app.ui.ext.ImageBindingAdapter
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.Transformation
import com.telletix.locari.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun UrlImage(
    url: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    transformation: Transformation<Bitmap>? = null,
    contentScale: ContentScale = ContentScale.Fit,
    @DrawableRes placeholderRes: Int? = null,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    if (LocalView.current.isInEditMode) {
        Image(
            painter = painterResource(id = R.drawable.fortunetelling_month_cover_1),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale
        )
    } else {
        BoxWithConstraints(modifier = modifier) {
            val widthPixel = with(density) { maxWidth.roundToPx() }
            val heightPixel = with(density) { maxHeight.roundToPx() }
            // A zero or equal side counts as square. For example, 0×300 px becomes 300×300, and
            // 0×0 falls back to 1×1, so the placeholder never gets a zero size.
            val isSquare = widthPixel == 0 || heightPixel == 0 || widthPixel == heightPixel
            val (width, height) = if (isSquare) {
                val size = maxOf(widthPixel, heightPixel).takeIf { it != 0 } ?: 1
                size to size
            } else {
                widthPixel to heightPixel
            }
            GlideImage(
                modifier = Modifier.fillMaxSize(),
                model = url,
                contentDescription = contentDescription,
                contentScale = contentScale,
                transition = CrossFade(tween(durationMillis = 200)),
            ) {
                // The placeholder is an A10-coloured drawable given the computed width and height.
                it.placeholder(SizedColorDrawable(ContextCompat.getColor(context, R.color.A10), width, height))
                    .run {
                        // Without a transformation, the request passes through unchanged.
                        if (transformation != null) transform(transformation) else this
                    }
                    .run {
                        // A placeholder resource of 0 disables the placeholder
                        if (placeholderRes != 0) {
                            // A null placeholderRes falls back to bg_no_image as the failure
                            // drawable.
                            val resourceId = placeholderRes ?: R.drawable.bg_no_image
                            // Square areas use the resource id directly. Other areas get a
                            // resource request built at the exact constraint pixels, which are
                            // both non-zero in this branch.
                            if (isSquare) {
                                error(resourceId)
                            } else {
                                val placeholder = ImageBindingAdapter.buildResourceRequest(
                                    context,
                                    resourceId,
                                    widthPixel,
                                    heightPixel,
                                    false,
                                    true
                                )
                                error(placeholder)
                            }
                        } else {
                            // With a resource of 0, no error drawable is set on the request.
                            this
                        }
                    }
            }
        }
    }
}
