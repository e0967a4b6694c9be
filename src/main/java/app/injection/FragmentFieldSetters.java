/*
 * Static setters that write the adapter, snackbarManager and injector fields of a
 * FavoriteFragment, so injection code outside that class can assign them directly.
 */
package app.injection;

import app.preferences.PreferenceStore;

import com.telletix.locari.provider.FeedbackDisplay;

public final class FragmentFieldSetters {
    public static void setAdapter(FavoriteFragment target, FavoritePagerAdapter value) {
        target.adapter = value;
    }

    public static void setSnackbarManager(FavoriteFragment target, FeedbackDisplay value) {
        target.snackbarManager = value;
    }

    public static void setInjector(FavoriteFragment target, PreferenceStore value) {
        target.injector = value;
    }
}
