/*
 * Supplies WriterDetailActivity's Hilt activity component. A lazily made component manager gives
 * the component. A listener added in the constructor injects the activity the first time a context
 * is available, and view models get Hilt's factory.
 */
package com.telletix.locari.presentation.view.writer_detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.base.BaseActivity;

/**
 * The base that Hilt's Gradle plugin would give WriterDetailActivity: injects its fields through
 * WriterDetailActivityInjector once a context is available. Not final, as Hilt's processor still
 * writes a Hilt_WriterDetailActivity over it for the @AndroidEntryPoint.
 */
public abstract class WriterDetailActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  private final Object componentLock = new Object();
  /**
   * Volatile, and used with componentLock, for the double-checked creation in componentManager().
   */
  private volatile ActivityComponentManager componentManagerInstance;
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it. ComponentActivity fires the
   * context listener inside its onCreate, so fields are filled before code that follows
   * super.onCreate in the subclass.
   */
  WriterDetailActivityBase() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override public void onContextAvailable(Context context) {
            injectIfNecessary();
          }
        });
  }

  @Override
  public Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The second null check inside the lock stops a waiting thread from building a second manager.
   */
  public ActivityComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = new ActivityComponentManager(this);
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * The flag turns repeat context events into no-ops; the unchecked cast relies on this object
   * being a WriterDetailActivity.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((WriterDetailActivityInjector) generatedComponent()).injectActivity(
          (WriterDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the default one for this activity's view models.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
