/*
 * Binds native ad media to a MediaView: a null scale type means CENTER_CROP, and null content
 * leaves prior media.
 */
@file:JvmName("MediaBindingAdapter")

package app.ui.ext

import android.widget.ImageView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.MediaView

inline fun MediaView.setMediaViewContent(mediaContent:MediaContent?, scaleType:ImageView.ScaleType?) {
    setImageScaleType(scaleType ?: ImageView.ScaleType.CENTER_CROP)
    mediaContent?.also { setMediaContent(it) }
}
