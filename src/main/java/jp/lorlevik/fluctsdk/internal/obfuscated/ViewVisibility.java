/*
 * Computes what fraction of a view's area lies inside its Activity's content area on screen. The
 * content view's rectangle is clipped to the screen size, then intersected with the view's own
 * on-screen rectangle. The overlap area is divided by the view's area. The result is 0 when the
 * activity, window, content view or screen size can't be resolved, or when the view has zero area.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

public class ViewVisibility {
    private final View view;
    private final ScreenSizeProvider screenSizeProvider;

    public ViewVisibility(View view, ScreenSizeProvider screenSizeProvider) {
        this.view = view;
        this.screenSizeProvider = screenSizeProvider;
    }

    @Nullable
    private Activity getActivity() {
        return ActivityResolver.resolve(view);
    }

    /**
     * Goes from Activity to Window to decor view to android.R.id.content. A null at any step gives
     * null.
     */
    @Nullable
    private ViewGroup getContentView() {
        View decorView = getDecorView();
        return decorView != null ? decorView.findViewById(android.R.id.content) : null;
    }

    @Nullable
    private View getDecorView() {
        Window window = getWindow();
        return window != null ? window.getDecorView() : null;
    }

    @Nullable
    private Window getWindow() {
        Activity activity = getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    public float calculateVisibleRatio() {
        ScreenSize screenSize = getScreenSize();
        ViewGroup contentView = getContentView();

        if (screenSize == null || contentView == null) {
            return 0.0f;
        }

        int[] scrSize = new int[2];
        contentView.getLocationOnScreen(scrSize);

        Rect visibleRect = new Rect(
            scrSize[0],
            scrSize[1],
            scrSize[0] + contentView.getMeasuredWidth(),
            scrSize[1] + contentView.getMeasuredHeight()
        );

        // Clips the content rectangle to the screen, from 0,0 to the screen width and height.
        visibleRect = new Rect(
            (visibleRect.left < 0) ? 0 : visibleRect.left,
            (visibleRect.top < 0) ? 0 : visibleRect.top,
            (visibleRect.right > screenSize.width) ? screenSize.width : visibleRect.right,
            (visibleRect.bottom > screenSize.height) ? screenSize.height : visibleRect.bottom
        );

        ViewRect viewRect = getViewRect();
        // Each side takes the inner of the two edges. A view lying off one side gives a negative
        // width or height, which is counted as 0 so the overlap area is 0.
        Rect intersect = new Rect(
            (viewRect.left < visibleRect.left) ? visibleRect.left : viewRect.left,
            (viewRect.top < visibleRect.top) ? visibleRect.top : viewRect.top,
            (viewRect.right > visibleRect.right) ? visibleRect.right : viewRect.right,
            (viewRect.bottom > visibleRect.bottom) ? visibleRect.bottom : viewRect.bottom
        );
        // For example, a view from (0,100) to (100,300) with a visible bottom edge of 200 overlaps
        // 100x100 out of 100x200, giving 0.5.
        float overlapArea = Math.max(0, intersect.width()) * Math.max(0, intersect.height());
        float viewArea = viewRect.getWidth() * viewRect.getHeight();
        // A zero-area view returns 0 instead of dividing by zero.
        float ratio = (viewArea > 0) ? overlapArea / viewArea : 0;
        return (ratio < 0) ? 0 : ratio;
    }

    public ScreenSize getScreenSize() {
        return screenSizeProvider.getScreenSize();
    }

    /**
     * Uses the measured size from the last measure pass, placed at the view's current on-screen
     * location.
     */
    public ViewRect getViewRect() {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new ViewRect(loc[0], loc[1], loc[0] + view.getMeasuredWidth(), loc[1] + view.getMeasuredHeight());
    }
}
