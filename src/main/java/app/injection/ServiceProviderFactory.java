package app.injection;

import di.b_2;

import favorite.photo.ui.PostCollectionListComposables;

import jj.a_2;

/**
 * Supplies the photo service created by FavoriteFactories.
 */
public final class ServiceProviderFactory implements a_2 {
    public static PostCollectionListComposables provideService() {
        // The created value is passed through b_2.c before being returned.
        return b_2.c(FavoriteFactories.INSTANCE.createPhotoService());
    }
}
