/*
 * Collects the fragment-level injector interfaces of the app's features with Hilt's
 * FragmentComponent, the fragment view-model factory entry point and the GeneratedComponent
 * marker; a concrete subclass must implement every method they declare.
 */
package app.config;

public abstract class InjectorContractBase implements
        app.dialog.DialogInjector
        , app.dialog.DialogHostInjector
        , app.injection.FragmentInjector
        , favorite.photo.ui.FavoritePhotoInjector
        , presentation.favorite.post.FavoritePostInjector
        , search.SearchInjector
        , app.welvitor.WelviTorInjector
        , profile.ProfileInjector
        , post.collection.ui.PostCollectionInjector
        , feed.FeedInjector
        , app.pickup.ui.PickupInjector
        , app.home.feed.HomeFeedInjector
        , app.settings.ui.FragmentInjector
        , dagger.hilt.android.components.FragmentComponent
        , dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint
        , dagger.hilt.internal.GeneratedComponent
{
}
