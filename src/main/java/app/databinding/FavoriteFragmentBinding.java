/*
 * Base binding for one screen, holding an app bar, header layout, back button, view pager, tab
 * layout, toolbar and a nested-scroll coordinator layout. A concrete subclass finds these views
 * and passes them to the constructor, which stores each one in a final public field. The layout's
 * one bindable variable is a FavoriteViewModel, set through the abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telletix.locari.presentation.view.home.favorite.FavoriteViewModel;
import com.telletix.locari.presentation.widget.CustomScrollTabLayout;
import com.telletix.locari.presentation.widget.NestedScrollCoordinatorLayout;

public abstract class FavoriteFragmentBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final NestedScrollCoordinatorLayout coordinatorLayout;

  @NonNull
  public final CustomScrollTabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @Bindable
  protected FavoriteViewModel mViewModel;

  protected FavoriteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RelativeLayout headerLayout, ImageButton backButton,
      ViewPager2 viewPager, NestedScrollCoordinatorLayout coordinatorLayout,
      CustomScrollTabLayout tabLayout, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.viewPager = viewPager;
    this.coordinatorLayout = coordinatorLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  /**
   * The concrete binding implements this. A null view model is allowed.
   */
  public abstract void setViewModel(@Nullable FavoriteViewModel viewModel);
}
