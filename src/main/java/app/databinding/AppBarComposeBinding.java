/*
 * Holds direct references to four views of an app-bar layout that hosts a Compose view: the
 * coordinator, the app bar, its toolbar and the Compose view. A subclass constructor passes them
 * in once, and they are never reassigned.
 */
package app.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telletix.locari.presentation.widget.NestedScrollCoordinatorLayout;

public abstract class AppBarComposeBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final ComposeView composeView;

  public final NestedScrollCoordinatorLayout coordinator;

  public final MaterialToolbar toolbar;

  /**
   * _localFieldCount goes to the base class as the number of observable slots it tracks. The only
   * subclass shown passes 0, so nothing here is observed.
   */
  protected AppBarComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ComposeView composeView, NestedScrollCoordinatorLayout coordinator,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.composeView = composeView;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
  }
}
