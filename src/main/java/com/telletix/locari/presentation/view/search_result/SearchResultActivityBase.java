package com.telletix.locari.presentation.view.search_result;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

/**
 * Subclasses must be in this package because the constructor is package-private. Injection casts
 * ci.d_2.a(this) to SearchResultActivity and throws ClassCastException otherwise.
 */
public abstract class SearchResultActivityBase extends BaseActivity implements
        ci.b_2 {
  private final Object componentLock = new Object();

  private volatile zh.a_2 componentManagerInstance;

  private boolean injected = false;

  SearchResultActivityBase() {
    registerContextListener();
  }

  // Injects the activity's fields as soon as its context becomes available.
  private void registerContextListener() {
    // The listener is registered from the constructor, so injection runs when the context first
    // becomes available.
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
        if (componentManagerInstance == null) {
          // Only reached under the lock with the field still null, so concurrent first calls share
          // one manager.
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
    // The flag flips before the call. A re-entrant call skips injection, and a throw is not
    // retried.
    if (!injected) {
      injected = true;
      ((SearchResultActivityInjector) B()).injectActivity(
          (SearchResultActivity) ci.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yh.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
