package com.telletix.locari.presentation.view.base;

import app.pickup.ui.PickupFragment;
import com.telletix.locari.presentation.view.home.home.HomeFragment;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import post.collection.ui.PostCollectionListFragment;

/**
 * Implemented by the fragment component: fills the injected fields of the home tab's fragments.
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface InjectableFragmentInjector {
    /**
     * One method per fragment type, each reached from a matching instanceof branch in
     * InjectableFragment.inject. The overload chosen decides which fields are filled.
     */
    void inject(HomeFragment fragment);

    void inject(PickupFragment fragment);

    void inject(PostCollectionListFragment fragment);
}
