package com.telletix.locari.presentation.view.post_detail;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

/**
 * Subclasses must be in this package because of the package-private constructor. Injection casts
 * to PostDetailActivity and PostDetailActivityInjector and throws ClassCastException on a
 * mismatch.
 */
public abstract class PostDetailActivityBase extends BaseActivity implements
        ci.b_2 {
  private final Object componentLock = new Object();

  private volatile zh.a_2 componentManagerInstance;

  /**
   * This flag is plain, not volatile. It guards only against a second injection on the same
   * activity.
   */
  private boolean injected = false;

  PostDetailActivityBase() {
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
    // Once the manager is set, the volatile read returns it without locking.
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
      // The flag is set first, so re-entrant calls skip injection. A failed injection is never
      // retried.
      injected = true;
      ((PostDetailActivityInjector) B()).injectActivity(
          (PostDetailActivity) ci.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yh.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
