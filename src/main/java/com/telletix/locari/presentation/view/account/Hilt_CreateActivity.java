/*
 * Base activity that injects CreateActivity's dependencies through Hilt. The constructor registers
 * a listener, and once a context is available, inject gets the component from a lazily built
 * ActivityComponentManager. It casts that component to CreateActivityInjector and fills the
 * activity at most once. Default ViewModel creation is routed through Hilt's activity factory,
 * which wraps the superclass factory.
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

public abstract class Hilt_CreateActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {

  /**
   * Volatile so that the double-checked locking in getComponentManager never exposes a manager
   * that is only partly built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject to a single run even if the context-available callback fires again.
   */
  private boolean injected = false;

  Hilt_CreateActivity() {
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
      // Set before the injector call, so a nested call made during injection returns without
      // injecting again.
      injected = true;
      ((CreateActivityInjector) generatedComponent()).inject(((CreateActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
