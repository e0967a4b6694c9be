/*
 * Factory whose get and static getViewModelKey both yield the detail ViewModel's class name, after
 * a Dagger null check that the literal always passes.
 */
package com.telletix.locari.presentation.view.collection_detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostCollectionDetailViewModelKeyProvider implements Factory {
    
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(PostCollectionDetailViewModelClassName.getClassName());
    }
}
