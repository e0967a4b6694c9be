package app.injection;

/**
 * Implemented by the injection component to fill a fragment's injected fields.
 */
public interface FragmentInjector {
    void inject(FavoriteFragment fragment);
}
