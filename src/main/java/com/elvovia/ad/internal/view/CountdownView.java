/*
 * Shows a countdown badge for video playback, with a RingProgressView filling the frame and a
 * single-line TextView centred on top of it. Each progress update writes the remaining whole
 * seconds into the text and passes the same values on to the ring. The text size follows the
 * view's height, scaled by a ratio that is fixed at construction from the video length and
 * reapplied whenever the size changes.
 */
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvovia.ad.ErrorLogger;
import com.elvovia.ad.Logger;
import com.elvovia.ad.internal.ViewProgressListener;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutStyle;

import java.util.Locale;

public final class CountdownView extends FrameLayout implements ViewProgressListener {
    public final TextView textView;
    public final RingProgressView ringView;
    // Text size relative to the view height; smaller for longer videos, which show more digits.
    public final float textSizeRatio;
    public final Logger logger;

    public CountdownView(Context context, CustomLayoutStyle customLayoutStyle, int videoDurationMS, Logger adLogger) {
        super(context);
        this.logger = adLogger;
        this.ringView = new RingProgressView(context, customLayoutStyle, adLogger);
        addView(this.ringView, new FrameLayout.LayoutParams(-1, -1));
        this.textView = new TextView(context);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
        this.textView.setTextSize(0, getHeight() * 0.8f);
        this.textView.setTextColor(ColorParser.parseColor(customLayoutStyle.textColor));
        this.textView.setSingleLine();
        addView(this.textView, textLayoutParams);
        // The thresholds pick the ratio: a 120000 ms video gets 0.5, a 5000 ms video gets 0.8, and
        // a 30000 ms video falls through to 0.65.
        if (videoDurationMS >= 100000) {
            this.textSizeRatio = 0.5f;
        } else if (videoDurationMS < 10000) {
            this.textSizeRatio = 0.8f;
        } else {
            this.textSizeRatio = 0.65f;
        }
    }

    @Override
    public final void updateProgress(int progressMS, int videoDurationMS) {
        // Remaining seconds come from integer division, so they round down: 25000 ms played of
        // 30000 gives 5. A fixed locale keeps the digits independent of the device's language
        // settings.
        this.textView.setText(String.format(Locale.ENGLISH, "%d", Integer.valueOf((videoDurationMS - progressMS) / 1000)));
        this.ringView.updateProgress(progressMS, videoDurationMS);
        invalidate();
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        try {
            // This runs after layout, when the real height is known; for example, a 40-pixel-tall
            // view with ratio 0.65 gets a text size of 26.
            this.textView.setTextSize(0, getHeight() * this.textSizeRatio);
        } catch (Throwable th) {
            ErrorLogger.log(th);
        }
    }
}
