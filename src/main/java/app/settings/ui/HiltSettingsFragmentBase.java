/*
 * Base fragment that connects SettingFragment to Hilt. On either onAttach overload it first wraps
 * the host context through FragmentComponentManager, then injects once through the
 * FragmentInjector entry point. getContext and the layout inflater hand out that wrapped context
 * instead of the raw one. The component manager is created lazily and only once, guarded by
 * componentLock.
 */
package app.settings.ui;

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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltSettingsFragmentBase extends BaseFragment
        implements GeneratedComponentManager<Object> {
    // Holds the Context created by the Hilt component manager
    private ContextWrapper contextWrapper;
    /**
     * Set from FragmentGetContextFix when the wrapper is first built. When it is true, getContext
     * keeps returning the wrapper even after the fragment's own context has become null.
     */
    private boolean contextInitialized;

    /**
     * Monitor used only by the double-checked creation in getComponentManager.
     */
    private final Object componentLock = new Object();
    // Created lazily by getComponentManager()
    private volatile FragmentComponentManager componentManager;

    /**
     * The wrapper is built only on the first call and later attaches reuse it. That reuse is why
     * onAttach(Activity) checks that the activity has not changed.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException when a wrapper already exists but was built for a different
        // activity.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Before the first attach both conditions hold, so null is returned without building a
        // wrapper.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive a context wrapped around this fragment
        // rather than the plain inflater context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default factory, which it receives as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // The volatile read skips the lock once the manager exists. The second check inside the
        // lock stops two racing threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook, called at most once per fragment through getComponentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Both onAttach overloads call this. The cast to SettingFragment throws ClassCastException if
     * this instance is any other subclass.
     */
    protected void injectIfNeeded() {
        // Flag is set before injecting, so a failed injection is never retried; generatedComponent() must be a
        // FragmentInjector.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((SettingFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Cache to avoid re-injection
     */
    private boolean injected = false;

}
