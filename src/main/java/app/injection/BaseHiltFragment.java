package app.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.g1_2;

import app.base.BaseFragment;

import ci.b_2;
import ci.c_2;
import ci.d_2;

import zh.f_2;

/**
 * Base fragment that wraps its context, injects itself once and lazily creates its component
 * manager.
 */
public abstract class BaseHiltFragment extends BaseFragment implements b_2 {
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    private boolean disableGetContext;
    private boolean injected = false;
    private volatile f_2 componentManager;

    /**
     * Runs only once; later attach calls reuse the wrapper built from the first host context.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.X(), this);
            disableGetContext = vh.a_2.a(super.X());
        }
    }

    @Override
    public final Object B() {
        return componentManager().B();
    }

    @Override
    public void Q0(Activity activity) {
        super.Q0(activity);
        ContextWrapper wrapper = componentContext;
        // A retained fragment re-attached to a different activity would keep a wrapper around the
        // old one, so this check fails fast.
        c_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initializeComponentContext();
        // Injection comes after the context wrapper exists, because the component is resolved
        // through it.
        inject();
    }

    @Override
    public void R0(Context context) {
        super.R0(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public Context X() {
        // Returns null while detached unless disableGetContext is set, so callers see no stale
        // wrapper.
        if (super.X() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater d1(Bundle savedInstanceState) {
        LayoutInflater inflater = super.d1(savedInstanceState);
        // The inflater is cloned onto the fragment-aware context so inflated views see the
        // component context.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public g1_2.b_2 getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models can be created through the injection factory.
        return yh.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking; the volatile field makes the created manager visible to other
     * threads.
     */
    public final f_2 componentManager() {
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

    protected void inject() {
        // The flag is set before injecting, so attach callbacks arriving through both overloads
        // inject only once.
        if (!injected) {
            injected = true;
            ((FragmentInjector) B()).inject((FavoriteFragment) d_2.a(this));
        }
    }
}
