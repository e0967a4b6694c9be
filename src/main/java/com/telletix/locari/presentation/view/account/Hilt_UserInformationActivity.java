/*
 * Base activity that injects UserInformationActivity's dependencies through Hilt. The constructor
 * registers a context-available listener that triggers inject. inject gets the component from a
 * lazily and once-created ActivityComponentManager, casts it to UserInformationActivityInjector
 * and fills the activity only on the first call. ViewModels requested without a factory are built
 * by Hilt's activity factory, which wraps the superclass default.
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

public abstract class Hilt_UserInformationActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {

  /**
   * Volatile so that the double-checked locking in getComponentManager never publishes a manager
   * whose construction is incomplete.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject run the injector once, however often the callback fires.
   */
  private boolean injected = false;

  Hilt_UserInformationActivity() {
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
      // Flag is set before injecting, so nested calls made during injection are ignored.
      injected = true;
      ((UserInformationActivityInjector) generatedComponent()).inject(((UserInformationActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
