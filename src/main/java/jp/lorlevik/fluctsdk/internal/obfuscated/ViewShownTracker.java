/*
 * Watches one view's on-screen state and reports it to a ViewStateListener only when something
 * changes. Each check gathers four values and compares them with the previous check: the visible
 * ratio from ViewVisibility, whether the owning activity is inactive, View.isShown, and whether
 * the view is detached. Checks are triggered by every draw of the activity's decor view, by pause
 * and resume of the view's own activity, and by reset. start must be called to register the draw
 * listener and the activity callbacks; stop, or destruction of the owning activity, removes them.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.core.util.ObjectsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import jp.lorlevik.fluctsdk.LorlevikUtils;

public class ViewShownTracker {
    private final View view;
    private final ViewVisibility tracker;

    private ViewStateListener listener;
    /**
     * These four hold the last reported values. Null means no check has run since construction or
     * reset, so the next check always notifies.
     */
    private Float lastVisibleRatio;
    private Boolean lastInactive;
    private Boolean lastShown;
    private Boolean lastDetached;

    public ViewShownTracker(View view) {
        this(view, new ScreenSizeProvider(view));
    }

    public ViewShownTracker(View view, ScreenSizeProvider screenSizeProvider) {
        this.view = view;
        tracker = new ViewVisibility(view, screenSizeProvider);
    }

    /**
     * Not cached: every helper below resolves the activity again through ActivityResolverV14.
     */
    private Activity getActivity() {
        return ActivityResolverV14.resolveActivity(view);
    }

    private Window findWindow() {
        Activity activity = getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    private View findDecorView() {
        Window window = findWindow();
        return window != null ? window.getDecorView() : null;
    }

    private ViewTreeObserver findViewTreeObserver() {
        View decorView = findDecorView();
        return decorView != null ? decorView.getViewTreeObserver() : null;
    }

    private Application findApplication() {
        Activity activity = getActivity();
        return activity != null ? activity.getApplication() : null;
    }

    private boolean isDetached() {
        return LorlevikUtils.isDetached(view);
    }

    /**
     * For a FragmentActivity, any lifecycle state below RESUMED, such as STARTED after onPause,
     * counts as inactive. For any other Activity type this check always returns false.
     */
    private boolean isFragmentInactive() {
        Activity activity = getActivity();
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            return !fragmentActivity.getLifecycle().getCurrentState().
                    isAtLeast(Lifecycle.State.RESUMED);
        }
        return false;
    }

    private boolean isShown() {
        return view.isShown();
    }

    public ScreenSize getVisibilityInfo() {
        return tracker.getScreenSize();
    }

    /**
     * Clearing the stored values first forces the following check to notify, because a null stored
     * value never equals a freshly computed one.
     */
    public void reset() {
        lastVisibleRatio = null;
        lastInactive = null;
        lastShown = null;
        lastDetached = null;
        notifyIfChanged(null);
    }

    /**
     * Returns false and registers nothing when no activity, window, decor view or application can
     * be found for the view.
     */
    public boolean start() {
        ViewTreeObserver viewTreeObserver = findViewTreeObserver();
        Application application = findApplication();
        if (viewTreeObserver == null || application == null) {
            return false;
        }

        viewTreeObserver.addOnDrawListener(drawListener);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        return true;
    }

    /**
     * Re-resolves the observer and the application, so it can unregister only while the view can
     * still reach its activity. A false return means nothing was removed.
     */
    public boolean stop() {
        ViewTreeObserver viewTreeObserver = findViewTreeObserver();
        Application application = findApplication();
        if (viewTreeObserver == null || application == null) {
            return false;
        }

        viewTreeObserver.removeOnDrawListener(drawListener);
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        return true;
    }

    private final ViewTreeObserver.OnDrawListener drawListener = new ViewTreeObserver.OnDrawListener() {
        @Override
        public void onDraw() {
            notifyIfChanged(null);
        }
    };

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The callbacks are registered for the whole application, so each handler compares the
            // activity by identity with the view's own activity and ignores all others.
            if (getActivity() == activity) {
                stop();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (getActivity() == activity) {
                // Pause passes inactive=true directly instead of reading the lifecycle state.
                notifyIfChanged(true);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (getActivity() == activity) {
                // Resume likewise forces inactive=false.
                notifyIfChanged(false);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    };

    public interface ViewStateListener {
        void onVisibilityChanged(float visibleRatio, boolean inactive, boolean shown, boolean detached);
    }

    public void setListener(ViewStateListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument means inactive is derived from the lifecycle; the pause and resume callbacks
     * pass an explicit value instead.
     */
    private void notifyIfChanged(Boolean inactive) {
        if (inactive == null) {
            inactive = isFragmentInactive();
        }
        float visibleRatio = tracker.calculateVisibleRatio();
        boolean shown = isShown();
        boolean detached = isDetached();

        try {
            // Ratios are compared with Float.equals, so any difference, such as 0.5 against 0.51,
            // counts as a change, while a redraw with identical values does not notify.
            if (!ObjectsCompat.equals(lastVisibleRatio, visibleRatio) ||
                    !ObjectsCompat.equals(lastInactive, inactive) ||
                    !ObjectsCompat.equals(lastShown, shown) ||
                    !ObjectsCompat.equals(lastDetached, detached)) {
                if (listener != null) {
                    listener.onVisibilityChanged(visibleRatio, inactive, shown, detached);
                }
            }
        } finally {
            // Updating in finally keeps the stored values current even if the listener throws, so
            // the same state is not reported again on the next draw.
            lastVisibleRatio = visibleRatio;
            lastInactive = inactive;
            lastShown = shown;
            lastDetached = detached;
        }
    }
}
