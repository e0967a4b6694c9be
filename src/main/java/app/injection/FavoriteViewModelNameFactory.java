/*
 * Dagger factory with no dependencies whose get() returns the class name string from
 * FavoriteViewModelName via the static provideFavoriteViewModelName.
 */
package app.injection;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * Supplies the view model class name string through Preconditions.checkNotNullFromProvides.
 */
public final class FavoriteViewModelNameFactory implements Factory {
    @Override
    public String get() {
        return provideFavoriteViewModelName();
    }

    /**
     * The constant is non-null, so checkNotNullFromProvides returns it unchanged; a null would
     * throw a NullPointerException.
     */
    public static String provideFavoriteViewModelName() {
        return Preconditions.checkNotNullFromProvides(FavoriteViewModelName.favoriteViewModelClassName());
    }
}
