/*
 * Base binding for the home screen's views: an app bar with toolbar and logo image, a looping tab
 * layout, a view pager, a swipe-refresh layout, a progress indicator, an interstitial group and a
 * nested-scroll coordinator layout. HomeFragmentBindingImpl supplies these views by their slot in
 * the inflated layout. It also implements setViewModel and reads the view model's feed tabs to
 * decide whether pull-to-refresh is enabled.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.telletix.locari.presentation.view.home.home.HomeViewModel;
import com.telletix.locari.presentation.widget.LoopingTabLayout;
import com.telletix.locari.presentation.widget.NestedScrollCoordinatorLayout;

public abstract class HomeFragmentBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The four interstitial fields are one group: a ConstraintLayout container plus its image, text
   * and close button. No binding expression in HomeFragmentBindingImpl sets their content.
   */
  @NonNull
  public final ImageButton interstitialSupportCloseButton;

  @NonNull
  public final ImageView interstitialSupportImage;

  @NonNull
  public final ConstraintLayout interstitialSupportLayout;

  @NonNull
  public final TextView interstitialSupportText;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NestedScrollCoordinatorLayout coordinatorLayout;

  @NonNull
  public final LoopingTabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView toolbarLogo;

  /**
   * HomeFragmentBindingImpl.executeBindings reads this field. A new value reaches the views only
   * after setViewModel marks it dirty and a rebind runs.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageButton interstitialSupportCloseButton, ImageView interstitialSupportImage,
      ConstraintLayout interstitialSupportLayout, TextView interstitialSupportText,
      ViewPager2 viewPager, CircularProgressIndicator progressBar, SwipeRefreshLayout swipeRefresh,
      NestedScrollCoordinatorLayout coordinatorLayout, LoopingTabLayout tabLayout,
      MaterialToolbar toolbar, ImageView toolbarLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.interstitialSupportCloseButton = interstitialSupportCloseButton;
    this.interstitialSupportImage = interstitialSupportImage;
    this.interstitialSupportLayout = interstitialSupportLayout;
    this.interstitialSupportText = interstitialSupportText;
    this.viewPager = viewPager;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.coordinatorLayout = coordinatorLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
  }

  /**
   * HomeFragmentBindingImpl's setVariable also routes variable id 42 to this method.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);
}
