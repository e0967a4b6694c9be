/*
 * Injects PostCollectionDetailActivity through Hilt. Construction registers a context-available
 * listener. When it fires, inject pulls the activity component from a manager built lazily with
 * double-checked locking and passes the activity to the entry-point interface once. The inherited
 * ViewModel factory becomes the delegate of Hilt's activity factory.
 */
package com.telletix.locari.presentation.view.collection_detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.base.BaseActivity;

public abstract class PostCollectionDetailActivityComponentBase extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile pairs with the synchronized block in componentManager, so the lock is taken only
     * until the manager exists.
     */
    private volatile ActivityComponentManager componentManagerInstance;

    private final Object componentManagerLock = new Object();

    /**
     * Once true it stays true, so later inject calls, including after an exception, skip
     * injection.
     */
    private boolean injected = false;

    PostCollectionDetailActivityComponentBase() {
        registerOnContextAvailableListener();
    }

    private void registerOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // Each call goes through componentManager, so the first caller triggers creation of the
        // manager.
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // Member injection runs only once per instance.
        if (!injected) {
            injected = true;
            ((PostCollectionDetailActivityInjector) generatedComponent())
                    .inject((PostCollectionDetailActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is given the default factory from the superclass chain as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
