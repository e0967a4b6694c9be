package com.telletix.locari.presentation.view.post_detail_web;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.base.BaseActivity;

/**
 * The package-private constructor limits subclasses to this package. The casts require
 * UnsafeCasts.unsafeCast(this) to yield a PostDetailWebActivity and generatedComponent() to implement the injector interface.
 */
public abstract class PostDetailWebActivityBase extends BaseActivity implements
        GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  private volatile ActivityComponentManager componentManagerInstance;

  private boolean injected = false;

  /**
   * The listener is added during construction so it is registered before the context becomes
   * available.
   */
  PostDetailWebActivityBase() {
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
      synchronized (componentLock) {
        // This second null check runs under the lock, so only one caller creates the manager. If
        // creation throws, the field stays null and the next call tries again.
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
      // The flag is set before injecting, so later context callbacks or re-entrant calls do
      // nothing.
      injected = true;
      ((PostDetailWebActivityInjector) generatedComponent()).injectActivity(
          (PostDetailWebActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
