package app.injection;

import app.favoritestore.PostCollectionListComposables;

import di.b_2;

import jj.a_2;

/**
 * Supplies the store created by FavoriteFactories.
 */
public final class StoreProviderFactory implements a_2 {
    public static PostCollectionListComposables provideStore() {
        // The created value is passed through b_2.c before being returned.
        return b_2.c(FavoriteFactories.INSTANCE.createStore());
    }
}
