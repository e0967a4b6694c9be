/*
 * Gathers the activity-level injector interfaces of the app's screens into one abstract type with
 * no members of its own. It pairs them with Hilt's ActivityComponent, the default view-model
 * factory entry point, the fragment component builder entry point and the GeneratedComponent
 * marker, so one activity-scoped component type can answer each screen's injector.
 */
package app.config;

/**
 * A concrete subclass must implement every method these interfaces declare, because this abstract
 * class implements none of them.
 */
public abstract class ActivityContractBase
        implements
        com.telletix.locari.presentation.view.account.AccountInjector
        , com.telletix.locari.presentation.view.account.SignInInjector
        , com.telletix.locari.presentation.view.account.SignUpInjector
        , com.telletix.locari.presentation.view.account.PasswordInjector
        , com.telletix.locari.presentation.view.account.TermsInjector
        , com.telletix.locari.presentation.view.account.ProfileEditInjector
        , com.telletix.locari.presentation.view.browser.InAppBrowserActivityInjector
        , com.telletix.locari.presentation.view.browser.LandingPageActivityInjector
        , com.telletix.locari.presentation.view.collection.PostCollectionListActivityInjector
        ,com.telletix.locari.presentation.view.collection_detail.PostCollectionDetailActivityInjector
        , com.telletix.locari.presentation.view.fortune_detail.FortuneDetailActivityInjector
        , com.telletix.locari.presentation.view.fortune_setting.FortuneSettingsActivityInjector
        , com.telletix.locari.presentation.view.history.HistoryInjector
        , com.telletix.locari.presentation.view.home.HomeInjector
        , com.telletix.locari.presentation.view.photo.PhotoInjector
        , com.telletix.locari.presentation.view.post_detail.PostDetailInjector
        , com.telletix.locari.presentation.view.post_detail_web.PostDetailWebInjector
        , com.telletix.locari.presentation.view.search_result.SearchResultInjector
        , com.telletix.locari.presentation.view.walkthrough.WalkthroughInjector
        , com.telletix.locari.presentation.view.writer_detail.WriterDetailInjector
        , dagger.hilt.android.components.ActivityComponent
        , dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint
        , dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint
        , dagger.hilt.internal.GeneratedComponent
{
}
