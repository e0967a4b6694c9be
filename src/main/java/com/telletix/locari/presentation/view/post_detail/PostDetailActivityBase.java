/*
 * Abstract activity base that hooks Hilt field injection into PostDetailActivity. The constructor
 * registers a context-available listener, and when it fires, injectIfNecessary takes the generated
 * component from a lazily created ActivityComponentManager, casts it to PostDetailActivityInjector
 * and injects this activity cast to PostDetailActivity. A flag limits that to one time per
 * instance, and the default ViewModel factory is the framework's default wrapped by
 * DefaultViewModelFactories.
 */
package com.telletix.locari.presentation.view.post_detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.base.BaseActivity;

public abstract class PostDetailActivityBase extends BaseActivity implements
        GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  /**
   * Volatile so that the unlocked null check in componentManager() sees a fully built manager
   * published by another thread.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private boolean injected = false;

  /**
   * Registering here ensures injection runs when the context first becomes available.
   */
  PostDetailActivityBase() {
    registerContextListener();
  }

  // Injects the activity's fields as soon as its context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override public void onContextAvailable(Context context) {
            injectIfNecessary();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    if (componentManagerInstance == null) {
      // Double-checked locking: once the manager is set, later calls skip the lock, and the second
      // check inside it stops two racing threads from each creating a manager.
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Creates the component manager. This method can be overridden to provide a custom component
   * manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // Set before injecting, so a nested call during injection returns at once; if injection
      // throws, the flag stays true and later calls do nothing.
      injected = true;
      ((PostDetailActivityInjector) generatedComponent()).injectActivity(
          (PostDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
