/*
 * Adds Glide request listeners: one plays a 300 ms cross-fade only for a first, freshly fetched
 * drawable and otherwise leaves display to Glide; the other hands the loaded drawable to a
 * callback as a Bitmap, or null on failure, while Glide still sets the target itself.
 */
package app.ui.ext

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image.ResizedDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition

fun RequestBuilder<Drawable>.addCrossFadeListener(): RequestBuilder<Drawable> {
	return addListener(object : RequestListener<Drawable> {
		override fun onLoadFailed(
			e: GlideException?,
			model: Any?,
			target: Target<Drawable>,
			isFirstResource: Boolean
		): Boolean {
			return false
		}

		override fun onResourceReady(
			resource: Drawable,
			model: Any,
			target: Target<Drawable>?,
			dataSource: DataSource,
			isFirstResource: Boolean
		): Boolean {
			// Cached results from disk data or memory are shown by Glide with no fade; returning
			// false leaves setting the target to Glide.
			if (dataSource == DataSource.DATA_DISK_CACHE) {
				return false
			}
			if (dataSource == DataSource.MEMORY_CACHE) {
				return false
			}
			// Only the first resource fades, so a later image that follows an earlier one, such as
			// a thumbnail, is set without animation.
			if (isFirstResource.not()) {
				return false
			}
			val options = DrawableCrossFadeFactory.Builder(300)
				.setCrossFadeEnabled(true)
				.build()
			ResizedDrawableFactory<Drawable>(options).build(dataSource, isFirstResource)
				.transition(resource, target as? Transition.ViewAdapter)
			// True tells Glide the listener has handled display, so Glide does not also put the
			// resource on the target.
			return true
		}
	})
}

fun RequestBuilder<Drawable>.addBitmapListener(onLoaded: ((Bitmap?) -> Unit)?): RequestBuilder<Drawable> {
	return addListener(object : RequestListener<Drawable> {
		override fun onLoadFailed(
			e: GlideException?,
			model: Any?,
			target: Target<Drawable>,
			isFirstResource: Boolean
		): Boolean {
			return if (onLoaded != null) {
				onLoaded(null)
				false
			} else {
				false
			}
		}

		override fun onResourceReady(
			resource: Drawable,
			model: Any,
			target: Target<Drawable>?,
			dataSource: DataSource,
			isFirstResource: Boolean
		): Boolean {
			if (onLoaded != null) {
				onLoaded(resource.toBitmap())
			}
			return false
		}
	})
}
