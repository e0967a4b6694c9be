package com.telletix.locari.presentation.view.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.base.BaseActivity;

/**
 * Subclasses must be in this package because the constructor is package-private. The casts in
 * injectIfNecessary only succeed for a HistoriesActivity whose generatedComponent() result implements
 * HistoriesActivityInjector.
 */
public abstract class HistoriesActivityBase extends BaseActivity implements
        GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();

  private volatile ActivityComponentManager componentManagerInstance;

  private boolean injected = false;

  /**
   * The listener is registered in the constructor, before the framework can report the context, so
   * that first callback is never missed.
   */
  HistoriesActivityBase() {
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
        // This second check under the lock ensures only one caller creates the manager. If
        // creation throws, the field stays null and the next call retries.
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
      // The flag is set before the call, so a re-entrant or repeated callback skips injection. If
      // injection throws, it is not retried.
      injected = true;
      ((HistoriesActivityInjector) generatedComponent()).injectActivity(
          (HistoriesActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
