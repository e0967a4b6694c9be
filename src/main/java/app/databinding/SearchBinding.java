/*
 * Holds the view references of the search screen: app bar, toolbar, search input and its
 * container, suggestion list and refreshable result list. It also holds a nullable SearchViewModel
 * slot. The constructor passes the root and the observable-field count to the base class and
 * stores each view. setViewModel is abstract, so storing the model and binding its expressions
 * belong to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telletix.locari.presentation.view.base.BaseRecyclerView;
import com.telletix.locari.presentation.view.home.search.SearchViewModel;
import com.telletix.locari.presentation.widget.NestedScrollCoordinatorLayout;

public abstract class SearchBinding extends ViewDataBinding {
	
	public final AppBarLayout appBar;
	
	public final BaseRecyclerView recyclerView;
	
	public final SwipeRefreshLayout swipeRefresh;
	
	public final NestedScrollCoordinatorLayout coordinator;
	
	public final EditText searchInput;
	
	public final LinearLayout searchContainer;
	
	public final RecyclerView suggestionList;
	
	public final MaterialToolbar toolbar;
	
	/**
	 * Null until setViewModel runs on a subclass instance.
	 */
	@Nullable
	protected SearchViewModel viewModel;
	
	/**
	 * Each view argument goes into the field of the same name; none is checked for null here.
	 */
	protected SearchBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final AppBarLayout appBar, @NonNull final BaseRecyclerView recyclerView, @NonNull final SwipeRefreshLayout swipeRefresh, @NonNull final NestedScrollCoordinatorLayout coordinator, @NonNull final EditText searchInput, @NonNull final LinearLayout searchContainer, @NonNull final RecyclerView suggestionList, @NonNull final MaterialToolbar toolbar) {
		super(bindingComponent, root, localFieldCount);
		this.appBar = appBar;
		this.recyclerView = recyclerView;
		this.swipeRefresh = swipeRefresh;
		this.coordinator = coordinator;
		this.searchInput = searchInput;
		this.searchContainer = searchContainer;
		this.suggestionList = suggestionList;
		this.toolbar = toolbar;
	}
	
	public abstract void setViewModel(@Nullable final SearchViewModel viewModel);
}
