package com.telletix.locari.presentation.view.post_detail_web;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

/**
 * The package-private constructor limits subclasses to this package. The casts require
 * ci.d_2.a(this) to yield a PostDetailWebActivity and B() to implement the injector interface.
 */
public abstract class PostDetailWebActivityBase extends BaseActivity implements
        ci.b_2 {
  private final Object componentLock = new Object();

  private volatile zh.a_2 componentManagerInstance;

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
  protected zh.a_2 createComponentManager() {
    return new zh.a_2(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so later context callbacks or re-entrant calls do
      // nothing.
      injected = true;
      ((PostDetailWebActivityInjector) B()).injectActivity(
          (PostDetailWebActivity) ci.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yh.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
