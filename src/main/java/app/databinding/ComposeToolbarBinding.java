/*
 * Abstract binding for a layout with a coordinator root, a toolbar and a Compose view. It only
 * exposes those three views as final fields, which a subclass locates and passes in.
 */
package app.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ComposeToolbarBinding extends ViewDataBinding {
  public final ComposeView composeView;

  public final CoordinatorLayout coordinatorLayout;

  public final MaterialToolbar toolbar;

  /**
   * The local field count goes to ViewDataBinding, and the three views are stored as given.
   */
  protected ComposeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, CoordinatorLayout coordinatorLayout, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }
}
