/*
 * Loads images into ImageViews with Glide. loadCoverImage, loadMediaVersion and loadPostMedia work
 * out sizes and transformations, then hand off to loadImage. loadImage skips the request when the
 * view's tag already holds the same key, shows a sized color drawable and waits for layout if
 * needed. It then builds a request with an error fallback, an optional thumbnail and listeners.
 * TagBitmapCallback writes the key only after a bitmap arrives, and disposeRequest clears that key
 * along with the request.
 */
package app.ui.ext

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.telletix.locari.R
import com.telletix.locari.data.model.CoverPosition
import com.telletix.locari.data.model.common.Media
import com.telletix.locari.data.model.common.MediaVersion
import com.telletix.locari.data.model.common.getHeight
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.common.getWidth
import com.telletix.locari.data.model.postElementWideImageMediaInfo
import com.telletix.locari.data.model.getPostThumbnailMediaInfo
import app.image.createCoverTransformation
import app.image.ResourceTransformation
import app.image.SizedColorDrawable
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * 이미지 로딩/표시 관련 Glide 바인딩 어댑터.
 */
object ImageBindingAdapter {
    /** 마지막으로 로딩이 끝난 요청 값을 저장하는 뷰 태그 키 */
    private val imageTagKey = -505851594

    /** ResourceTransformation 을 적용한 리소스 이미지 요청을 만든다. */
    fun buildResourceRequest(
        context: Context,
        @DrawableRes resId: Int,
        width: Int,
        height: Int,
        isContain: Boolean,
        isNotZoom: Boolean
    ): RequestBuilder<Drawable> {
        // Loads a drawable resource at a fixed size with IMMEDIATE priority. loadImage uses it as
        // the error request when the target size is not square.
        val transform = ResourceTransformation(resId, width, height, isContain, isNotZoom)
        return Glide.with(context)
            .load(resId)
            .priority(Priority.IMMEDIATE)
            .override(width, height)
            .transform(transform)
    }

    /**
     * Clears the tag first, so a later loadImage with the same key is not skipped.
     * IllegalArgumentException is logged at info level and any other exception at warn level.
     */
    fun disposeRequest(view: ImageView?) {
        try {
            view?.let {
                it.setTag(imageTagKey, null)
                Glide.with(it).clear(it)
                it.setImageDrawable(null)
            }
        } catch (e: IllegalArgumentException) {
            Timber.i("Failed Glide request dispose : ${e.localizedMessage}")
        } catch (e: Exception) {
            Timber.w(e, "Failed Glide request dispose")
        }
    }

    /** 이미지 드로어블을 설정한다. */
    fun ImageView.setDrawable(resource: Drawable) {
        setImageDrawable(resource)
        resource.restartAnimation()
    }

    /** 커버 이미지를 표시한다. */
    @JvmStatic
    fun ImageView.loadCoverImage(
        url: String?,
        position: CoverPosition?,
        imageRatio: Double?,
        thumbnailImageUrl: String?
    ) {
        val screenWidth = context.getScreenWidth()
        // Uses the ConstraintLayout max width when it is positive, otherwise the screen width, and
        // then takes the smaller of the two. For example, with a screen of 1080 and a max of 720
        // the width is 720. With no ratio the height is 720 × 9/16 = 405.
        val parentWidth = (this.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintMaxWidth
            ?.takeIf { it > 0 } ?: screenWidth
        val width = min(parentWidth, screenWidth)
        val height = (width * (imageRatio ?: 9.0 / 16.0)).toInt()

        val transform =
            createCoverTransformation(position ?: CoverPosition.CENTER, width, height)

        // With a null placeholderResId, loadImage falls back to R.drawable.placeholder as the
        // error image.
        loadImage(
            view = this,
            url = url,
            transformation = transform,
            placeholderResId = null,
            width = width,
            height = height,
            thumbnailUrl = thumbnailImageUrl
        )
    }

    /**
     * 이미지 틴트 색상을 설정한다.
     */
    @JvmStatic
    fun ImageView.setTint(tint: Int?) {
        // A null tint leaves the current tint list untouched.
        tint?.let { setImageTintList(ColorStateList.valueOf(it)) }
    }

    /**
     * MediaVersion 기반 이미지 로딩.
     */
    @JvmStatic
    fun loadMediaVersion(
        view: ImageView,
        mediaVersion: MediaVersion?,
        transformation: Transformation<Bitmap>? = null,
        placeholderResId: Int? = null,
        thumbnailUrl: String? = null,
        onLoaded: ((bitmap: Bitmap?) -> Unit)? = null
    ) {
        // A null mediaVersion yields a null url, which sends loadImage down its
        // transparent-drawable path.
        loadImage(
            view = view,
            url = mediaVersion?.getUrl(),
            transformation = transformation,
            placeholderResId = placeholderResId ?: R.drawable.placeholder,
            width = mediaVersion.getWidth(),
            height = mediaVersion.getHeight(),
            thumbnailUrl = thumbnailUrl,
            onLoaded = onLoaded
        )
    }

    /**
     * Glide 로 이미지를 로딩한다.
     */
    @JvmStatic
    fun loadImage(
        view: ImageView?,
        url: String?,
        transformation: Transformation<Bitmap>? = null,
        placeholderResId: Int? = null,
        width: Int = 0,
        height: Int = 0,
        thumbnailUrl: String? = null,
        onLoaded: ((bitmap: Bitmap?) -> Unit)? = null
    ) {
        if (view == null) return

        // 같은 요청을 다시 로딩하지 않도록 url + transformation + width + height 조합을 태그 값으로 쓴다
        val tagValue =
            -1899043268 +
                    (url?.hashCode() ?: 0) * 10 +
                    (transformation?.hashCode() ?: 0) * 100 +
                    width * 1000 +
                    height * 10000

        // The tag is written only by TagBitmapCallback after a bitmap is delivered. A load still
        // in flight, or one that failed, does not block a repeat call. The key is summed in Int
        // arithmetic, which wraps on overflow.
        if (view.getTag(imageTagKey) == tagValue) return

        // 너비/높이 중 하나가 0 이거나 둘이 같으면 큰 쪽 기준의 정사각형으로 맞춘다 (둘 다 0 이면 1)
        val isSquare = width == 0 || height == 0 || width == height
        val (newWidth, newHeight) = if (isSquare) {
            // For example, 300×0 becomes 300×300, 0×0 becomes 1×1, and 200×200 stays as it is.
            val size = max(width, height).takeIf { it != 0 } ?: 1
            size to size
        } else {
            width to height
        }

        // With no url, a transparent drawable is loaded through Glide so it replaces any earlier
        // request on the view. The transformation still applies, onLoaded gets null, and the tag
        // is left unchanged.
        if (url == null) {
            Timber.w("setPicture url is null")
            val drawable = SizedColorDrawable(
                ContextCompat.getColor(view.context, android.R.color.transparent),
                newWidth,
                newHeight
            )

            var request = Glide.with(view)
                .load(drawable)
            if (transformation != null) {
                request = request.transform(transformation)
            }
            request.dontAnimate().into(view).clearOnDetach()

            // Posting runs the callback after this call returns, through the view's message queue.
            view.post {
                onLoaded?.invoke(null)
            }
            return
        }

        // 로딩 전 임시 색상 Drawable 설정
        val tmpDrawable = SizedColorDrawable(
            ContextCompat.getColor(view.context, R.color.A5),
            newWidth,
            newHeight
        )
        // The A5-colored drawable shows immediately and is reused as the Glide placeholder below.
        view.setImageDrawable(tmpDrawable)

        // If the view has not been laid out, or has a layout pending, the request is deferred
        // until its next layout pass.
        val needLayout = !ViewCompat.isLaidOut(view) || view.isLayoutRequested

        // Returns without loading when the activity obtained from actLauncher is null or
        // destroyed.
        fun buildRequest(imageView: ImageView, imageUrl: String) {
            val activity: Activity? = imageView.actLauncher
            if (activity == null || activity.isDestroyed) return

            val context = imageView.context
            var request = Glide.with(imageView)
                .load(imageUrl)

            // 리소스 ID 가 0 이면 기본 이미지를 지정하지 않는다
            if (placeholderResId == null || placeholderResId != 0) {
                val ph = placeholderResId ?: R.drawable.placeholder
                request = if (isSquare) {
                    request.error(ph)
                } else {
                    request.error(
                        buildResourceRequest(context, ph, width, height, false, true)
                    )
                }
            }

            var finalRequest: RequestBuilder<Drawable> = request
                .placeholder(tmpDrawable)

            if (transformation != null) {
                finalRequest = finalRequest.transform(transformation)
            }

            // The thumbnail request gets no transformation and no size.
            if (thumbnailUrl != null) {
                val thumbRequest = Glide.with(imageView).load(thumbnailUrl)
                finalRequest = finalRequest.thumbnail(thumbRequest)
            }

            // Listeners are chained with onLoaded before TagBitmapCallback. clearOnDetach ties the
            // request to the view's attachment.
            finalRequest.addCrossFadeListener()
                .addBitmapListener(onLoaded)
                .addBitmapListener(TagBitmapCallback(imageView, tagValue))
                .into(imageView)
                .clearOnDetach()
        }

        if (needLayout) {
            // The listener removes itself on the first layout change, so the request is built only
            // once.
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    buildRequest(view, url)
                }
            })
        } else {
            buildRequest(view, url)
        }
    }

    /**
     * Records tagValue on the view once a bitmap is delivered. A failed load records nothing.
     */
    internal class TagBitmapCallback(
        private val imageView: ImageView,
        private val tagValue: Int
    ) : (Bitmap?) -> Unit {

        private fun setBitmapTag(bitmap: Bitmap?) {
            // Only a non-null bitmap records the key; a null result leaves the previous tag in
            // place.
            if (bitmap != null) imageView.setTag(imageTagKey, tagValue)
        }

        override fun invoke(bitmap: Bitmap?) {
            setBitmapTag(bitmap)
        }
    }

    @JvmStatic
    fun ImageView.loadPostMedia(url: String?, media: List<Media>?, imagePosition: CoverPosition?, imageType: String?) {
        if (url != null) {
            loadImage(
                view = this,
                url = url,
                transformation = createCoverTransformation(imagePosition ?: CoverPosition.CENTER),
            )
        } else {
            when (imageType) {
                "wide" -> media.postElementWideImageMediaInfo
                "thumbnail" -> media.getPostThumbnailMediaInfo()
                else -> media.getPostThumbnailMediaInfo()
            }.also {
                loadMediaVersion(
                    view = this,
                    mediaVersion = it,
                    transformation = createCoverTransformation(imagePosition ?: CoverPosition.CENTER)
                )
            }
        }
    }
}
