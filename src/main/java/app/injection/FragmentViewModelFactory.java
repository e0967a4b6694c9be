/*
 * Dagger factory that builds a FavoritePagerAdapter from a Fragment through
 * FavoriteFactories.INSTANCE.createViewModel. get() fetches the fragment from fragmentProvider on
 * each call and delegates to the static provideViewModel.
 */
package app.injection;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentViewModelFactory implements Factory {
    private final Provider<Fragment> fragmentProvider;

    public FragmentViewModelFactory(Provider<Fragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public FavoritePagerAdapter get() {
        return provideViewModel(fragmentProvider.get());
    }

    /**
     * Throws a NullPointerException through checkNotNullFromProvides if createViewModel returns
     * null, rather than passing null on to the injected field.
     */
    public static FavoritePagerAdapter provideViewModel(Fragment fragment) {
        // The created value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(FavoriteFactories.INSTANCE.createViewModel(fragment));
    }
}
