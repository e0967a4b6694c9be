package com.telletix.locari.presentation.view.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.base.BaseActivity;

/**
 * The casts in injectIfNecessary require generatedComponent() to return a HomeActivityInjector and UnsafeCasts.unsafeCast(this)
 * to yield a HomeActivity. Otherwise they throw ClassCastException.
 */
public abstract class HomeActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  /**
   * The field is volatile so threads that read it without the lock see a fully built manager.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private boolean injected = false;

  HomeActivityBase() {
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
    // Fast path: once the manager is set, this read returns it without taking the lock.
    if (componentManagerInstance == null) {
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
      // The flag flips before the call, so a repeated context callback does not inject twice.
      injected = true;
      ((HomeActivityInjector) generatedComponent()).injectActivity(
          (HomeActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
