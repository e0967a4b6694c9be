// Stand-in for the Google Mobile Ads SDK's NativeAdView (play-services-ads, not served here): the layout that holds
// a native ad's asset views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View advertiserView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /**
     * Only stores the ad, unlike the SDK, which also starts impression and click tracking over the
     * asset views.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }

    public void destroy() {
        nativeAd = null;
    }
}
