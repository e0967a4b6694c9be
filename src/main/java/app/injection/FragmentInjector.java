/*
 * Hilt entry point installed in the fragment component, with one inject method per fragment type;
 * BaseHiltFragment casts its component to this interface to inject a FavoriteFragment.
 */
package app.injection;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

@EntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentInjector {
    void inject(FavoriteFragment fragment);

    void inject(presentation.favorite.post.FavoritePostFragment fragment);

    void inject(app.favorite.video.FavoriteVideoFragment fragment);

    void inject(favorite.photo.ui.FavoritePhotoFragment fragment);

    void inject(app.welvitor.WelviTorFragment fragment);
}
