/*
 * Draws a progress bar from two cached images stacked in a frame. The background image covers the
 * whole view, and the progress image starts with zero width. Each progress update resizes the
 * progress image in proportion to the elapsed time, and both images are stretched to fit their
 * bounds.
 */
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvovia.ad.internal.ViewProgressListener;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutImages;
import com.elvovia.ad.internal.cache.CachedImageView;
import com.elvovia.ad.internal.cache.ImageCache;

public final class ImagePairView extends FrameLayout implements ViewProgressListener {
    public final CachedImageView progressImageView;

    public ImagePairView(Context context, ImageCache imageCache, CustomLayoutImages customLayoutImages) {
        super(context);
        ImageView backgroundImageView = imageCache.createImageView(context, customLayoutImages.backgroundImage);
        this.progressImageView = imageCache.createImageView(context, customLayoutImages.progressImage);
        backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.progressImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(backgroundImageView, new FrameLayout.LayoutParams(-1, -1));
        addView(this.progressImageView, new FrameLayout.LayoutParams(0, -1));
    }

    @Override
    public final void updateProgress(int progressMS, int videoDurationMS) {
        ViewGroup.LayoutParams layoutParams = this.progressImageView.getLayoutParams();
        // The width grows linearly with progress, so a 300-pixel view at 15000 of 60000 ms gives
        // 75. Multiplying before dividing keeps integer precision.
        layoutParams.width = (getWidth() * progressMS) / videoDurationMS;
        this.progressImageView.setLayoutParams(layoutParams);
    }
}
