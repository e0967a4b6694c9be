/*
 * Measures the full display size, in pixels, of the display the view is on.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class ScreenSizeProvider {
    @NonNull
    private final View view;

    public ScreenSizeProvider(@NonNull View view) {
        this.view = view;
    }

    @Nullable
    public ScreenSize getScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // ViewCompat.getDisplay returns null when the view has no display, for example when it is
        // not attached, so callers get null instead of a size.
        Display dp = ViewCompat.getDisplay(view);
        if (dp == null) return null;

        // getRealMetrics reports the whole display, including areas used by system decorations,
        // not just the app window.
        dp.getRealMetrics(displayMetrics);

        return new ScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
}
