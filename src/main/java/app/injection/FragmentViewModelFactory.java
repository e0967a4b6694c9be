package app.injection;

import androidx.fragment.app.o_2;

import di.b_2;

import jj.a_2;

/**
 * Supplies the pager adapter built from the given fragment.
 */
public final class FragmentViewModelFactory implements a_2 {
    public static FavoritePagerAdapter provideViewModel(o_2 fragment) {
        // The created value is passed through b_2.c before being returned.
        return b_2.c(FavoriteFactories.INSTANCE.createViewModel(fragment));
    }
}
