/*
 * Binds a SearchResultViewModel to the search result screen. The title LiveData sets the toolbar
 * title, the menuResId LiveData replaces the toolbar menu, and the swipe-refresh colors come from
 * the theme and a color resource. Setters and the two LiveData observers raise separate dirty bits
 * and request a rebind. executeBindings re-reads a LiveData only when its own bit, the view model
 * bit or the invalidate bit is set, and writes only to the views that value feeds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public class SearchResultBindingImpl extends SearchResultBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 and 4 are found by id. Slots 0 to 2 (coordinator, toolbar, refresh layout) come
        // from binding tags, for 5 slots in all.
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    private long mDirtyFlags = -1;

    public SearchResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 observes title and slot 1 observes menuResId.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.telletix.locari.presentation.view.base.BaseRecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        // Clears the binding tags that mapBindings used to locate these three views.
        this.refreshLayout.setTag(null);
        this.coordinator.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask used below (0xf, 0xd, 0xe, 0x8), so a full invalidation
                // refreshes the title, the menu and the colors. It is also the only bit that
                // applies the colors.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(com.telletix.locari.presentation.view.search_result.SearchResultViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 sits in both 0xd and 0xe, so a new view model re-reads the title and the menu
            // but leaves the refresh colors alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A value of the wrong type fails the cast with a
        // ClassCastException.
        if (42 == variableId) {
            setViewModel((com.telletix.locari.presentation.view.search_result.SearchResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 for
        // title and 1 for menuResId.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMenuResId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // LiveData emissions use field id 0. A title change marks 0x1, which only the 0xd path
        // tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMenuResId(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelMenuResId, int fieldId) {
        // Marks 0x2, which only the 0xe path tests, so a menu change leaves the title untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelTitleGet = null;
        java.lang.Integer viewModelMenuResIdGet = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelMenuResId = null;

        // Takes the flags and resets them under the lock, so bits raised during this pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        com.telletix.locari.presentation.view.search_result.SearchResultViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x8 | 0x4 | 0x1. Example: a menuResId emission gives flags 0x2, and 0x2 & 0xd
            // = 0, so the title is neither re-read nor re-registered.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        ViewModelTitle = viewModel.getTitle();
                    }
                    // Registering null when the view model is null drops the old title observer.
                    updateLiveDataRegistration(0, ViewModelTitle);


                    if (ViewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGet = ViewModelTitle.getValue();
                    }
            }
            // 0xe = 0x8 | 0x4 | 0x2, so a title-only change (0x1) skips this block.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.menuResId
                        ViewModelMenuResId = viewModel.getMenuResId();
                    }
                    // Re-registering moves slot 1 to the menuResId LiveData of the current view
                    // model.
                    updateLiveDataRegistration(1, ViewModelMenuResId);


                    if (ViewModelMenuResId != null) {
                        // read viewModel.menuResId.getValue()
                        viewModelMenuResIdGet = ViewModelMenuResId.getValue();
                    }
            }
        }
        // Only a full invalidation reaches this block, so the colors are set on the first pass and
        // after invalidateAll, never on data changes.
        if ((dirtyFlags & 0x8L) != 0) {

            // The progress background takes the colorBackgroundFloating attribute resolved from
            // the root's theme, and the next line takes the spinner color from the OrangeDefault
            // resource.
            app.ui.ext.SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.refreshLayout, app.ui.ext.ActivityLauncher.resolveThemeAttribute(getRoot().getContext(), android.R.attr.colorBackgroundFloating));
            app.ui.ext.SwipeRefreshBindingAdapter.setColorSchemeColor(this.refreshLayout, getColorFromResource(this.refreshLayout, R.color.OrangeDefault));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives the boxed Integer as it was read, which is null when the view model or its
            // LiveData value is null.
            app.ui.ext.ToolbarExtensionsKt.replaceMenu(this.toolbar, viewModelMenuResIdGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The title is null when either the view model or its value is null, and setTitle then
            // receives null.
            this.toolbar.setTitle(viewModelTitleGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.menuResId
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
