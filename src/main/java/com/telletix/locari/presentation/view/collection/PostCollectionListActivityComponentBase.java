package com.telletix.locari.presentation.view.collection;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

/**
 * Base activity that owns a lazily built component manager and runs member injection once, when a
 * context first becomes available.
 */
public abstract class PostCollectionListActivityComponentBase extends BaseActivity implements ci.b_2 {
    private volatile zh.a_2 componentManagerInstance;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Registering in the constructor means injection is queued before any lifecycle callback can
     * run.
     */
    PostCollectionListActivityComponentBase() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object B() {
        return componentManager().B();
    }

    /**
     * Double-checked locking: the volatile field makes a manager built under the lock visible to
     * other threads, so only one is ever created.
     */
    public final zh.a_2 componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    protected zh.a_2 createComponentManager() {
        return new zh.a_2(this);
    }

    /**
     * The flag is set before injecting, so a re-entrant call cannot inject a second time.
     */
    protected void inject() {
        // Member injection runs only once per instance.
        if (!injected) {
            injected = true;
            ((PostCollectionListActivityInjector) B())
                    .inject((PostCollectionListActivity) ci.d_2.a(this));
        }
    }

    /**
     * Wraps the inherited factory so view models can be built from the component.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return yh.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
