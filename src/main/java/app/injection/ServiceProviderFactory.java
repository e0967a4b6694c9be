/*
 * Dependency-free Dagger factory whose get() and static provideService both return the
 * favorite.photo.ui PostCollectionListComposables from
 * FavoriteFactories.INSTANCE.createPhotoService, with a null result throwing a
 * NullPointerException.
 */
package app.injection;

import dagger.internal.Preconditions;

import favorite.photo.ui.PostCollectionListComposables;

import dagger.internal.Factory;

public final class ServiceProviderFactory implements Factory {
    public static PostCollectionListComposables provideService() {
        // The created value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(FavoriteFactories.INSTANCE.createPhotoService());
    }

    @Override
    public PostCollectionListComposables get() {
        return provideService();
    }
}
