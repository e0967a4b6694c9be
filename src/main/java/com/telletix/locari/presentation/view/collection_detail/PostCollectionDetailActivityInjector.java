/*
 * Hilt activity-component entry point; the component base casts its generated component to this
 * type to inject PostCollectionDetailActivity.
 */
package com.telletix.locari.presentation.view.collection_detail;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

@EntryPoint
@InstallIn(ActivityComponent.class)
public interface PostCollectionDetailActivityInjector {
    void inject(PostCollectionDetailActivity activity);
}
