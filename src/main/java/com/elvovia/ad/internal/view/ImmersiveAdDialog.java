/*
 * Hosts a video container inside a full-screen dialog that hides the system bars. show() puts the
 * container into a coloured content layout, configures the window for the running platform
 * version, attaches a dismiss handler that closes the presenter, and stretches the window to full
 * size. createSafeInsets reports display cutout insets. The listener is cast to AdPresenter on
 * dismissal, so it must be one.
 */
package com.elvovia.ad.internal.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.elvovia.ad.AdPresenter;
import com.elvovia.ad.ErrorLogger;

public final class ImmersiveAdDialog {
    public final AdDialogListener listener;
    public final FrameLayout videoContainer;
    public final ImmersiveDialog dialog;
    public final FrameLayout contentLayout;

    /**
     * Immutable per-edge inset values. All of them are zero when no cutout is reported.
     */
    public final class SafeInsets {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        public SafeInsets(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public ImmersiveAdDialog(Activity activity, AdDialogListener listener, FrameLayout videoContainer, int windowBackgroundColor) {
        this.listener = listener;
        this.contentLayout = new FrameLayout(activity);
        this.contentLayout.setBackgroundColor(windowBackgroundColor);
        this.videoContainer = videoContainer;
        this.dialog = new ImmersiveDialog(activity, listener);
    }

    public final SafeInsets createSafeInsets() {
        Window window = this.dialog.getWindow();
        // Cutout data needs API level 28. On older versions, or while the decor view is not yet
        // attached and has no root insets, the zero insets below are returned.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
            if (rootWindowInsets != null) {
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    return new SafeInsets(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                }
            }
        }
        return new SafeInsets(0, 0, 0, 0);
    }

    public final void show() {
        Window window = this.dialog.getWindow();
        this.dialog.getWindow().setFlags(16777216, 16777216);
        // requestWindowFeature must come before setContentView, which is called further down.
        this.dialog.requestWindowFeature(1);
        // There are three paths by platform version. API 30 and later use the insets controller.
        // API 28–29 also set the cutout mode. Older versions use only flags and system UI
        // visibility bits, and the 28–29 and older paths both attach a SystemUiVisibilityListener.
        if (Build.VERSION.SDK_INT >= 30) {
            window.getAttributes().layoutInDisplayCutoutMode = 1;
            window.setDecorFitsSystemWindows(false);
            window.getDecorView().getWindowInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            window.getInsetsController().setSystemBarsBehavior(2);
        } else if (Build.VERSION.SDK_INT >= 28) {
            window.getAttributes().layoutInDisplayCutoutMode = 1;
            window.addFlags(1536);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(2822);
            decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(window));
        } else {
            window.addFlags(1536);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(2822);
            decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(window));
        }
        // This call makes the content layout the container's parent, so show() can succeed only
        // once: a view that already has a parent cannot be added again.
        this.contentLayout.addView(this.videoContainer);
        this.dialog.setContentView(this.contentLayout);
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dialogInterface) {
                AdPresenter presenter = (AdPresenter) ImmersiveAdDialog.this.listener;
                try {
                    // Exceptions from close() are logged instead of escaping the dismiss callback.
                    presenter.close();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        };
        this.dialog.setOnDismissListener(onDismissListener);
        this.dialog.getWindow().addFlags(8);
        this.dialog.show();
        this.dialog.getWindow().clearFlags(8);
        // The attributes are copied from the live window so its other settings survive, and only
        // the width and height are replaced before they are reapplied.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(this.dialog.getWindow().getAttributes());
        layoutParams.width = -1;
        layoutParams.height = -1;
        this.dialog.getWindow().setAttributes(layoutParams);
    }

    public interface AdDialogListener {
    }
}
