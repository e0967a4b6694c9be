/*
 * Layout resource IDs; VideoAdView inflates videoAdLayout as its content.
 */
package jp.lanmenex.rfp.android.sdk.video;

import com.telletix.locari.R;

public final class VideoLayoutIds {
    public static final int secondaryLayout = R.layout.rfp_secondary_layout;
    public static final int videoAdLayout = R.layout.rfp_video_ad_layout;
}
