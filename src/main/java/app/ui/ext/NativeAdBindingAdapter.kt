/*
 * Registers the headline, advertiser and media views on a NativeAdView and only then sets the ad,
 * so the ad is bound after its asset views are known; with a null ad the views are only assigned.
 */
@file:JvmName("NativeAdBindingAdapter")

package app.ui.ext

import android.view.View
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * [NativeAdView] に関する拡張関数
 */
fun NativeAdView.bindNativeAdViews(
    nativeAd: NativeAd?,
    headline: View?,
    advertiser: View?,
    media: MediaView?
) {
    headlineView = headline
    advertiserView = advertiser
    mediaView = media
    if (nativeAd != null) setNativeAd(nativeAd)
}
