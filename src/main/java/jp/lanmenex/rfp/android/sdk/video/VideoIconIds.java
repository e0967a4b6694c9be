/*
 * Drawable IDs for the mute toggle icons in the video ad controls.
 */
package jp.lanmenex.rfp.android.sdk.video;

import com.telletix.locari.R;

public final class VideoIconIds {
    public static final int volumeOnIcon = R.drawable.rfp_volume_on;
    public static final int volumeOffIcon = R.drawable.rfp_volume_off;
}
