/*
 * Binds a search screen to its view model with two-way text. The value of getInputText is written
 * into the search field, and edits in the field are written back through an inverse binding
 * listener. The loading LiveData is passed to setVisibleOrGone for the search container, and a
 * click on that container calls dismissLoading on the view model. Two observed LiveData slots and
 * setViewModel each set a dirty bit. executeBindings uses bit masks so each change refreshes only
 * the views that depend on it. The swipe colors and the text watcher are applied only on full
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;
import com.telletix.locari.presentation.view.home.search.SearchViewModel;

public class SearchFragmentBinding extends  SearchBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * App bar, toolbar, main list and suggestion list are found by id in slots 4 to 7; the other
     * slots come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Reused across view model changes and rebound to the current view model in executeBindings.
     */
    @Nullable
    private SearchClickHandler mClickHandler;
    /**
     * Runs when the search field's text changes. It copies the text into the view model's
     * input-text LiveData and drops the edit when the view model or LiveData is null.
     */
    private androidx.databinding.InverseBindingListener mQueryWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.query
            //         is viewModel.query = (query)
            java.lang.String query = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(SearchFragmentBinding.this.searchInput);
            // localize variables for thread safety
            // viewModel
            com.telletix.locari.presentation.view.home.search.SearchViewModel viewModel = SearchFragmentBinding.this.viewModel;
            // viewModel.query
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelQuery = null;

            if (viewModel != null) {
                viewModelQuery = viewModel.getInputText();
                if (viewModelQuery != null) {
                    // Setting the value notifies the slot-1 observation, so onQueryChanged marks
                    // bit 0x2 and another pass writes this text back to the field.
                    viewModelQuery.setValue(((java.lang.String) (query)));
                }
            }
        }
    };

    /**
     * Bit 0x1 is the loading LiveData, 0x2 the input text, 0x4 a new view model and 0x8 a full
     * invalidation; -1 marks all of them.
     */
    private long mDirtyFlags = -1L;

    public SearchFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                8,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    /**
     * Handles observed slot 1; only fieldId 0 sets the query bit.
     */
    private boolean onQueryChanged(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }

        return false;
    }

    /**
     * Handles observed slot 0; only fieldId 0 sets the loading bit.
     */
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is set, and every mask in executeBindings contains it, so an invalidation
            // refreshes all views and reapplies the colors and watcher.
            mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match the updateLiveDataRegistration calls: 0 for loading and 1 for
                // the input text.
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onQueryChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in masks 0xd, 0xe and 0xc but not 0x8. A new view model therefore recomputes
            // loading, text and click handler, and moves both observations to its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together under the lock lets changes arriving during the pass
            // schedule a new one.
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        // viewModel.loading
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        // boolean variable viewModelLoadingGetValue
        boolean viewModelLoadingGetValue = false;
        // viewModel.query
        androidx.lifecycle.LiveData<java.lang.String> viewModelQuery = null;
        // viewModel.query.getValue()
        java.lang.String viewModelQueryGetValue = null;
        // viewModel
        com.telletix.locari.presentation.view.home.search.SearchViewModel viewModel = this.viewModel;
        // clickHandler
        SearchClickHandler clickHandler = null;


        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is loading, view model and invalidation. A text change alone sets 0x2, and 0x2 &
            // 0xd is 0, so loading is not re-read.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.loading
                viewModelLoading = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(0, viewModelLoading);

                // read viewModel.loading.getValue()
                viewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            // 0xe is text, view model and invalidation; a loading change alone (0x1 & 0xe = 0)
            // skips this block.
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.query
                viewModelQuery = viewModel != null ? viewModel.getInputText() : null;
                updateLiveDataRegistration(1, viewModelQuery);

                // read viewModel.query.getValue()
                viewModelQueryGetValue = viewModelQuery != null ? viewModelQuery.getValue() : null;
            }
            // Click Handlers
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                clickHandler = mClickHandler;
                if (clickHandler == null) {
                    clickHandler = new SearchClickHandler();
                    mClickHandler = clickHandler;
                }
                clickHandler = clickHandler.bind(viewModel);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            app.ui.ext.SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.swipeRefresh, app.ui.ext.ActivityLauncher.resolveThemeAttribute(this.getRoot().getContext(), android.R.attr.colorBackgroundFloating));
            app.ui.ext.SwipeRefreshBindingAdapter.setColorSchemeColor(this.swipeRefresh, androidx.databinding.ViewDataBinding.getColorFromResource(this.swipeRefresh, R.color.OrangeDefault));
            // Inside the 0x8 block, so the inverse listener is installed on the first pass and
            // again only after invalidateAll.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, mQueryWatcher);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // read viewModel.query.getValue()
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelQueryGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // read viewModel.loading.getValue()
            app.ui.ext.ViewBindingAdapters.setVisibleOrGone(this.searchContainer, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            app.ui.ext.ViewBindingAdapters.setOnSingleClickListener(this.searchContainer, clickHandler);
        }
    }
    @SuppressWarnings("unchecked")
    private SearchFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @Nullable Object[] bindings) {
        // Two observed slots, for the loading and input-text LiveData; slot 0 is the coordinator
        // root.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.telletix.locari.presentation.view.base.BaseRecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.telletix.locari.presentation.widget.NestedScrollCoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
        );
        this.swipeRefresh.setTag(null);
        this.coordinator.setTag(null);
        this.searchInput.setTag(null);
        this.searchContainer.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first full pass.
        invalidateAll();
    }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.suggestRecyclerView, 7);
    }
    /**
     * Calls dismissLoading on the bound view model with the clicked view; bind returns null for a
     * null view model, so no listener gets installed.
     */
    public static class SearchClickHandler implements View.OnClickListener {
        private SearchViewModel viewModel;
        public SearchClickHandler bind(SearchViewModel viewModel){
            this.viewModel = viewModel;
            return viewModel ==  null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.viewModel.dismissLoading(view);
        }
    }
}
