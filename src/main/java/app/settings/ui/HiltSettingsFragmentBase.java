package app.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.g1_2;

import app.base.BaseFragment;

import ci.c_2;
import ci.d_2;

import zh.f_2;

public abstract class HiltSettingsFragmentBase extends BaseFragment
        implements ci.b_2 {
    // Holds the Context created by the Hilt component manager
    private ContextWrapper contextWrapper;
    private boolean contextInitialized;

    private final Object componentLock = new Object();
    // Created lazily by getComponentManager()
    private volatile f_2 componentManager;

    /**
     * Runs its body only once; later calls keep the first wrapper and flag.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.X(), this);
            contextInitialized = vh.a_2.a(super.X());
        }
    }

    @Override
    public final Object B() {
        return getComponentManager().B();
    }

    @Override
    public void Q0(Activity activity) {
        super.Q0(activity);
        ContextWrapper wrapper = contextWrapper;
        // Rejects a second attach to an activity other than the one the wrapper holds.
        c_2.c(
                wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initContext();
        injectIfNeeded();
    }

    @Override
    public void R0(Context context) {
        super.R0(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public Context X() {
        // With no base context and none recorded, returns null rather than building a wrapper.
        if (super.X() == null && !contextInitialized) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater d1(Bundle savedInstanceState) {
        LayoutInflater inflater = super.d1(savedInstanceState);
        // Returns a clone, leaving the inflater from super untouched.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public g1_2.b_2 getDefaultViewModelProviderFactory() {
        return yh.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final f_2 getComponentManager() {
        // Double-checked lock; the volatile field publishes the built manager to other threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void injectIfNeeded() {
        // Flag is set before injecting, so a failed injection is never retried; B() must be a
        // FragmentInjector.
        if (!injected) {
            injected = true;
            ((FragmentInjector) B()).injectFragment((SettingFragment) d_2.a(this));
        }
    }

    /**
     * Cache to avoid re-injection
     */
    private boolean injected = false;

}
