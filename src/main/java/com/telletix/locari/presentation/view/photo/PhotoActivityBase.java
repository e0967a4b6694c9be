package com.telletix.locari.presentation.view.photo;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

/**
 * The constructor is package-private, so subclasses must live in this package. Injection only
 * succeeds when ci.d_2.a(this) yields a PhotoActivity.
 */
public abstract class PhotoActivityBase extends BaseActivity implements ci.b_2 {
  private final Object componentLock = new Object();

  private volatile zh.a_2 componentManagerInstance;

  private boolean injected = false;

  /**
   * Registering in the constructor means the listener is in place before the context can become
   * available.
   */
  PhotoActivityBase() {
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
        // Re-checked under the lock, so concurrent first calls share one manager. A throw leaves
        // the field null for a retry.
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
      injected = true;
      ((PhotoActivityInjector) B()).injectActivity(
          (PhotoActivity) ci.d_2.a(this));
    }
  }

  /**
   * The framework default is not returned directly. It is handed to yh.a_2.a, and that result is
   * returned.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yh.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
