/*
 * Gives the fragments that extend it a Hilt fragment component. A component manager is made lazily
 * on first use and supplies the component. On attach, the host context is wrapped in a
 * component-aware wrapper, and inject casts the component to the injector and fills the fields of
 * whichever of the three known subclasses this is. getContext and the layout inflater both hand
 * out the wrapped context, so views inflated here can also reach the component. Injection runs on
 * the first attach only, and a subclass that is not one of the three gets no fields injected.
 */
package com.telletix.locari.presentation.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.pickup.ui.PickupFragment;
import com.telletix.locari.presentation.view.home.home.HomeFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import post.collection.ui.PostCollectionListFragment;

/**
 * The Hilt base of the home tab's fragments (the place of the class that Hilt's Gradle plugin
 * would write): wraps the context, injects the fragment's fields once through
 * {@link InjectableFragmentInjector} and hands Hilt's factory to its view models.
 */
public abstract class InjectableFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Made on the first attach or getContext call and kept for the fragment's life; later calls
     * reuse it.
     */
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    /**
     * Read from the host context; when true, getContext goes on to return the wrapper even while
     * super.getContext() is null.
     */
    private boolean disableGetContext;
    /**
     * Set before the injector is called, so a later attach skips injection.
     */
    private boolean injected = false;
    /**
     * Volatile, so the double-checked creation in componentManager() publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Both values come from the first context seen and are never replaced, which is why
     * onAttach(Activity) checks that the activity is unchanged.
     */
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
        // Fails when the fragment comes back attached to a different activity, because the wrapper
        // and the injected fields still belong to the first one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // If both onAttach overloads run for one attach, the null check in
        // initializeComponentContext and the injected flag keep wrapping and injection to once
        // each.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public Context getContext() {
        // While detached this returns null, as Fragment does, unless the Hilt flag asks for the
        // wrapper instead.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a wrapper that carries this fragment, so views inflated for it
        // get the fragment component's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models of this fragment are built by Hilt's factory, which wraps the default
        // factory passed in.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Creates the manager at most once, even under concurrent calls: the second null check inside
     * the lock stops a thread that waited from making another.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // The cast holds because InjectableFragmentInjector is installed as an entry point on
            // the fragment component.
            InjectableFragmentInjector injector = (InjectableFragmentInjector) generatedComponent();
            // The type checks run in order and the first match wins; a fragment of none of these
            // types is left uninjected.
            if (this instanceof HomeFragment) {
                injector.inject((HomeFragment) this);
            } else if (this instanceof PickupFragment) {
                injector.inject((PickupFragment) this);
            } else if (this instanceof PostCollectionListFragment) {
                injector.inject((PostCollectionListFragment) this);
            }
        }
    }
}
