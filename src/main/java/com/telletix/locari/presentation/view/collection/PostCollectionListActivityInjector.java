package com.telletix.locari.presentation.view.collection;

/**
 * Implemented by the object that B() returns; it fills this activity's fields.
 */
public interface PostCollectionListActivityInjector {
    void inject(PostCollectionListActivity activity);
}
