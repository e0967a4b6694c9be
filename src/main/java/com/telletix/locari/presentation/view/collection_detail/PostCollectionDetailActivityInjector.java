package com.telletix.locari.presentation.view.collection_detail;

/**
 * Implemented by the object that B() returns; it fills this activity's fields.
 */
public interface PostCollectionDetailActivityInjector {
    void inject(PostCollectionDetailActivity activity);
}
