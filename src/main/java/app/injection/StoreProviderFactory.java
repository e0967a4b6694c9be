/*
 * Dependency-free Dagger factory whose get() and static provideStore both return the
 * app.favoritestore PostCollectionListComposables from FavoriteFactories.INSTANCE.createStore,
 * with a null result throwing a NullPointerException.
 */
package app.injection;

import app.favoritestore.PostCollectionListComposables;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class StoreProviderFactory implements Factory {
    @Override
    public PostCollectionListComposables get() {
        return provideStore();
    }

    public static PostCollectionListComposables provideStore() {
        // The created value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(FavoriteFactories.INSTANCE.createStore());
    }
}
