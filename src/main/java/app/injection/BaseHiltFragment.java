/*
 * Gives fragments a Hilt fragment component and field injection. On attach, the host context is
 * wrapped once by FragmentComponentManager. inject() then takes the lazily built component, casts
 * it to FragmentInjector and injects this instance as a FavoriteFragment. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so lookups and views made from the fragment
 * resolve through the same component. The default ViewModel factory is routed through Hilt's
 * fragment factory. The injected flag means inject does its work at most once per instance.
 */
package app.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper around the host context, created on first attach or first getContext call and reused
     * afterwards; null until then.
     */
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    /**
     * Read from FragmentGetContextFix when the wrapper is made; when true, getContext returns the
     * wrapper even while super.getContext() is null.
     */
    private boolean disableGetContext;
    private boolean injected = false;
    /**
     * Volatile so the double-checked read in componentManager sees a fully built manager without
     * taking the lock.
     */
    private volatile FragmentComponentManager componentManager;

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A repeat attach is accepted only if the existing wrapper leads to the same activity,
        // because the wrapper and the injected fields stay tied to the first attach.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless the fix is disabled, in which case the wrapper is
        // created if needed and returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a component-aware wrapper, so views inflated for this fragment
        // resolve through the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the superclass factory, so view models for this fragment
        // go through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the first check skips the lock once built, and the second stops
        // two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // The flag is set before injecting, so onAttach calls after the first skip injection.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((FavoriteFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
