package com.telletix.locari.presentation.view.home;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

/**
 * The casts in injectIfNecessary require B() to return a HomeActivityInjector and ci.d_2.a(this)
 * to yield a HomeActivity. Otherwise they throw ClassCastException.
 */
public abstract class HomeActivityBase extends BaseActivity implements ci.b_2 {
  private final Object componentLock = new Object();

  /**
   * The field is volatile so threads that read it without the lock see a fully built manager.
   */
  private volatile zh.a_2 componentManagerInstance;

  private boolean injected = false;

  HomeActivityBase() {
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
  protected zh.a_2 createComponentManager() {
    return new zh.a_2(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag flips before the call, so a repeated context callback does not inject twice.
      injected = true;
      ((HomeActivityInjector) B()).injectActivity(
          (HomeActivity) ci.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yh.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
