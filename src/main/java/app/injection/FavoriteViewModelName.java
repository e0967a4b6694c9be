/*
 * Holds one fully qualified view model class name as a private constant and exposes it through a
 * static accessor.
 */
package app.injection;

public final class FavoriteViewModelName {
    public static String favoriteViewModelClassName() {
        return FavoriteViewModelName.FAVORITE_VIEW_MODEL_CLASS_NAME;
    }

    private static final String FAVORITE_VIEW_MODEL_CLASS_NAME =
            "com.telletix.locari.presentation.view.home.favorite.FavoriteViewModel";
}
