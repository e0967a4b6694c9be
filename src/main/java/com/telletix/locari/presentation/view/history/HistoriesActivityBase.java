package com.telletix.locari.presentation.view.history;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

/**
 * Subclasses must be in this package because the constructor is package-private. The casts in
 * injectIfNecessary only succeed for a HistoriesActivity whose B() result implements
 * HistoriesActivityInjector.
 */
public abstract class HistoriesActivityBase extends BaseActivity implements
        ci.b_2 {
  private final Object componentLock = new Object();

  private volatile zh.a_2 componentManagerInstance;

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
        new e.b_2() {
          @Override public void a(Context context) {
            injectIfNecessary();
          }
        });
  }

  @Override
  public final Object B() {
    return componentManager().B();
  }

  public final zh.a_2 componentManager() {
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
  protected zh.a_2 createComponentManager() {
    return new zh.a_2(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set before the call, so a re-entrant or repeated callback skips injection. If
      // injection throws, it is not retried.
      injected = true;
      ((HistoriesActivityInjector) B()).injectActivity(
          (HistoriesActivity) ci.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yh.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
