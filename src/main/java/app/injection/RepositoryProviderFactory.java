package app.injection;

import di.b_2;

import jj.a_2;

import presentation.favorite.post.PostCollectionListComposables;

/**
 * Supplies the post repository created by FavoriteFactories.
 */
public final class RepositoryProviderFactory implements a_2 {
    public static PostCollectionListComposables provideRepository() {
        // The created value is passed through b_2.c before being returned.
        return b_2.c(FavoriteFactories.INSTANCE.createPostRepository());
    }
}
