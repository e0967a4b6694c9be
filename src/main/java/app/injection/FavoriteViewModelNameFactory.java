package app.injection;

import di.b_2;

import jj.a_2;

/**
 * Supplies the view model class name string through b_2.c.
 */
public final class FavoriteViewModelNameFactory implements a_2 {
    public static String provideFavoriteViewModelName() {
        return b_2.c(FavoriteViewModelName.favoriteViewModelClassName());
    }
}
