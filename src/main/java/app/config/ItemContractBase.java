/*
 * Abstract type combining Hilt's ViewModelComponent with the view-model factories entry point.
 */
package app.config;

public abstract class ItemContractBase
        implements
        dagger.hilt.android.components.ViewModelComponent
        , dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
        , dagger.hilt.internal.GeneratedComponent
{
}
