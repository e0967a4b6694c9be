/*
 * Lays out its children in a box whose height is always nine sixteenths of the width the parent
 * offers. Whatever height the parent asks for is ignored, and both sizes go to the normal
 * FrameLayout measuring as EXACTLY specs.
 */
package jp.lanmenex.rfp.android.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

class AspectRatioFrameLayout2 extends FrameLayout {
    public AspectRatioFrameLayout2(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout2(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public AspectRatioFrameLayout2(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    // Forces a 16:9 aspect ratio based on the given width
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For a 1080 px width: 1080 / 16.0 = 67.5, times 9 = 607.5, which Math.round turns into
        // 608.
        int height = (int) Math.round(width / 16.0 * 9.0);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
