/*
 * Base activity that injects LoginActivity's dependencies through Hilt. The constructor hooks
 * inject to the context-available event. inject fetches the component from an
 * ActivityComponentManager, which is created once under a lock. It casts the component to
 * LoginActivityInjector and fills the activity's fields only the first time. The default ViewModel
 * factory is replaced by Hilt's activity factory, which wraps the superclass factory.
 */
package com.telletix.locari.presentation.view.account;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_LoginActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {

  /**
   * Volatile so that the double-checked locking in getComponentManager publishes the manager with
   * all of its writes visible.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents injecting the same activity twice if the context-available callback is delivered
   * again.
   */
  private boolean injected = false;

  Hilt_LoginActivity() {
    super();
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so recursion into inject during injection does nothing.
      injected = true;
      ((LoginActivityInjector) generatedComponent()).inject(((LoginActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
