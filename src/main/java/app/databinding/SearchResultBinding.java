/*
 * Declares a search result screen binding that stores the app bar, a BaseRecyclerView, a
 * SwipeRefreshLayout, the coordinator and the toolbar as public final fields. It also holds a
 * protected SearchResultViewModel that a subclass sets through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.presentation.view.search_result.SearchResultViewModel;

public abstract class SearchResultBinding extends ViewDataBinding {

    // views
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final com.telletix.locari.presentation.view.base.BaseRecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    // variables
    protected SearchResultViewModel viewModel;

    /**
     * localFieldCount is passed to ViewDataBinding unchanged, and the five views are assigned
     * once, in parameter order.
     */
    protected SearchResultBinding(Object _bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , com.telletix.locari.presentation.view.base.BaseRecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
        , com.google.android.material.appbar.MaterialToolbar toolbar
        ) {
        super(_bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
    }

    /**
     * Abstract: this class never writes viewModel, so assigning it rests with the subclass.
     */
    public abstract void setViewModel(@Nullable SearchResultViewModel ViewModel);

}
