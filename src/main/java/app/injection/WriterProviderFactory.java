package app.injection;

import app.welvitor.PostCollectionListComposables;

import di.b_2;

import jj.a_2;

/**
 * Supplies the writer created by FavoriteFactories.
 */
public final class WriterProviderFactory implements a_2 {
    public static PostCollectionListComposables provideWriter() {
        // The created value is passed through b_2.c before being returned.
        return b_2.c(FavoriteFactories.INSTANCE.createWriter());
    }
}
