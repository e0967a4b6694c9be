/*
 * Declares the history screen binding: final references to the app bar, toolbar, coordinator,
 * recycler view and an empty-state text view, plus the view model a subclass binds. The views are
 * fixed at construction, and afterwards only the view model changes, through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telletix.locari.presentation.view.base.BaseRecyclerView;
import com.telletix.locari.presentation.view.history.HistoriesViewModel;

public abstract class HistoriesBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final TextView emptyView;

  public final BaseRecyclerView recyclerView;

  public final CoordinatorLayout coordinator;

  public final MaterialToolbar toolbar;

  /**
   * Kept in the base class so a subclass can read it in executeBindings. It is null until
   * setViewModel is first called.
   */
  protected HistoriesViewModel mViewModel;

  protected HistoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView emptyView, BaseRecyclerView recyclerView,
      CoordinatorLayout coordinator, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
  }

  /**
   * The only subclass shown stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(HistoriesViewModel viewModel);
}
