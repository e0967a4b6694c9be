/*
 * Draws a circular progress ring: first a filled background disc, then the remaining part and the
 * elapsed part of the circle as stroked arcs inside a 5-pixel inset. updateProgress stores the
 * elapsed and total milliseconds and requests a redraw. onDraw converts them to degrees, and
 * onSizeChanged recomputes the inset oval whenever the view is resized.
 */
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.elvovia.ad.ErrorLogger;
import com.elvovia.ad.Logger;
import com.elvovia.ad.internal.ViewProgressListener;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutStyle;

public final class RingProgressView extends View implements ViewProgressListener {
    public final Logger logger;
    public RectF ovalBounds;
    public int progressMS;
    public int durationMS;
    public final Paint remainingPaint;
    public final Paint progressPaint;
    public final Paint backgroundPaint;

    public RingProgressView(Context context, CustomLayoutStyle customLayoutStyle, Logger adLogger) {
        super(context);
        // Both values start at 1, so a draw before the first update shows a full circle of
        // progress without dividing by zero.
        this.progressMS = 1;
        this.durationMS = 1;
        this.logger = adLogger;
        this.remainingPaint = new Paint();
        this.remainingPaint.setColor(ColorParser.parseColor(customLayoutStyle.remainingColor));
        this.remainingPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint = new Paint();
        this.progressPaint.setColor(ColorParser.parseColor(customLayoutStyle.progressColor));
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(5.0f);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(ColorParser.parseColor(customLayoutStyle.backgroundColor));
        this.ovalBounds = new RectF(5.0f, 5.0f, ((float) getWidth()) - 5.0f, ((float) getHeight()) - 5.0f);
    }

    @Override
    public final void updateProgress(int progressMS, int videoDurationMS) {
        this.progressMS = progressMS;
        this.durationMS = videoDurationMS;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(this.ovalBounds, this.backgroundPaint);
        // Whole degrees come from integer division; for example, 15000 of 60000 ms gives 90. The
        // remaining arc then sweeps -270 from the top and the progress arc sweeps +90 from the
        // top, so the two arcs meet at the same point.
        canvas.drawArc(this.ovalBounds, 270.0f, (float) (-(360 - ((this.progressMS * 360) / this.durationMS))), false, this.remainingPaint);
        canvas.drawArc(this.ovalBounds, -90.0f, (float) ((this.progressMS * 360) / this.durationMS), false, this.progressPaint);
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        try {
            this.ovalBounds = new RectF(5.0f, 5.0f, ((float) newWidth) - 5.0f, ((float) newHeight) - 5.0f);
            invalidate();
        } catch (Throwable th) {
            ErrorLogger.log(th);
        }
    }
}
