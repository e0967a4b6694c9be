/*
 * Base type for a layout binding that keeps three views: a coordinator layout, a toolbar and a
 * Compose view. A concrete binding finds these views in the inflated layout and passes them to the
 * constructor, which stores each one in a final public field so callers can reach it directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.presentation.widget.DisappearingToolbar;

public abstract class AbstractComposeToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DisappearingToolbar toolbar;

  protected AbstractComposeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, CoordinatorLayout coordinatorLayout, DisappearingToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }
}
