/*
 * Dependency-free Dagger factory whose get() and static provideRepository both return the
 * presentation.favorite.post PostCollectionListComposables from
 * FavoriteFactories.INSTANCE.createPostRepository, with a null result throwing a
 * NullPointerException.
 */
package app.injection;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import presentation.favorite.post.PostCollectionListComposables;

public final class RepositoryProviderFactory implements Factory {
    public static PostCollectionListComposables provideRepository() {
        // The created value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(FavoriteFactories.INSTANCE.createPostRepository());
    }

    @Override
    public PostCollectionListComposables get() {
        return provideRepository();
    }
}
