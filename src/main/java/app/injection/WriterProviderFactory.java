/*
 * Dependency-free Dagger factory whose get() and static provideWriter both return the app.welvitor
 * PostCollectionListComposables from FavoriteFactories.INSTANCE.createWriter, with a null result
 * throwing a NullPointerException.
 */
package app.injection;

import app.welvitor.PostCollectionListComposables;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class WriterProviderFactory implements Factory {
    @Override
    public PostCollectionListComposables get() {
        return provideWriter();
    }

    public static PostCollectionListComposables provideWriter() {
        // The created value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(FavoriteFactories.INSTANCE.createWriter());
    }
}
