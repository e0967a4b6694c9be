/*
 * Binds the home layout to a HomeViewModel. It observes the view model's feed-tab LiveData and
 * enables the swipe-refresh layout while that list is null or empty; on a full rebind it also sets
 * a scroll factor on the pager and colours the refresh spinner. Setters and LiveData callbacks set
 * bits in mDirtyFlags under a lock and request a rebind. executeBindings then takes a snapshot of
 * the bits, clears them and recomputes only what those bits affect. The LiveData observation sits
 * in local field slot 0 and is re-pointed on each pass, so a new view model's list replaces the
 * old one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ext.AlphaBindingAdapter;
import app.ui.ext.SwipeRefreshBindingAdapter;

import com.telletix.locari.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the ids of views that have no binding expression to their slots in the bindings
        // array. The three bound views, in slots 0 to 2, are mapped without an id entry, and the
        // constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.toolbarLogo, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.interstitialSupportLayout, 7);
        sViewsWithIds.put(R.id.interstitialSupportImage, 8);
        sViewsWithIds.put(R.id.interstitialSupportText, 9);
        sViewsWithIds.put(R.id.interstitialSupportCloseButton, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
    }

    /**
     * Bit 0x1 marks a change to the feed-tab LiveData, 0x2 a new view model and 0x4 a full rebind.
     * Bits 0x8 and 0x10 are only ever set on the local copy in executeBindings. The field starts
     * with all bits set, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public HomeFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, 0 to 11: the root coordinator plus eleven views, indexed as in
        // sViewsWithIds and in the constructor's casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Slot 0 holds the feed-tab LiveData.
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (android.widget.ImageButton) bindings[10]
                , (android.widget.ImageView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (androidx.viewpager2.widget.ViewPager2) bindings[2]
                , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[11]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
                , (com.telletix.locari.presentation.widget.NestedScrollCoordinatorLayout) bindings[0]
                , (com.telletix.locari.presentation.widget.LoopingTabLayout) bindings[6]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
                , (android.widget.ImageView) bindings[5]
                );
        this.coordinatorLayout.setTag(null);
        this.swipeRefresh.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.telletix.locari.presentation.view.home.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 42 is the generated property id of viewModel, and setVariable maps that same id back to
        // this setter.
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setViewModel((com.telletix.locari.presentation.view.home.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field. executeBindings registers it through
                // updateLiveDataRegistration.
                return onChangeViewModelFeedTabs((androidx.lifecycle.LiveData<java.util.List<com.telletix.locari.data.model.response.FeedTab>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFeedTabs(androidx.lifecycle.LiveData<java.util.List<com.telletix.locari.data.model.response.FeedTab>> ViewModelFeedTabs, int fieldId) {
        // A fieldId of 0 means the LiveData value changed. Setting 0x1 makes the next pass re-read
        // the list, and returning true tells the base class to schedule that pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telletix.locari.presentation.view.home.home.HomeViewModel viewModel = mViewModel;
        boolean viewModelFeedTabsGetValueIsNull = false;
        androidx.lifecycle.LiveData<java.util.List<com.telletix.locari.data.model.response.FeedTab>> viewModelFeedTabs = null;
        java.util.List<com.telletix.locari.data.model.response.FeedTab> viewModelFeedTabsGetValue = null;
        boolean viewModelFeedTabsGetValueIsEmpty = false;
        boolean swipeRefreshEnabled = false;

        // Mask 0x7 covers all three inputs, because a new view model, a LiveData change or a full
        // rebind can each change the list read below.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.feedTabs
                    viewModelFeedTabs = viewModel.getFeedTabs();
                }
                // This runs even when viewModelFeedTabs is null, so the LiveData of a previous
                // view model stops being observed.
                updateLiveDataRegistration(0, viewModelFeedTabs);


                if (viewModelFeedTabs != null) {
                    // read viewModel.feedTabs.getValue()
                    viewModelFeedTabsGetValue = viewModelFeedTabs.getValue();
                }


                // read viewModel.feedTabs.getValue() == null
                viewModelFeedTabsGetValueIsNull = viewModelFeedTabsGetValue == null;
            // Stores the result of the null check on the local copy only, as 0x10 for null or 0x8
            // for non-null, so isEmpty is called only on the non-null path.
            if ((dirtyFlags & 0x7L) != 0) {
                if(viewModelFeedTabsGetValueIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Example: a list of two tabs sets 0x8, isEmpty gives false, and refresh is disabled. A
        // null list sets 0x10, this block is skipped, and refresh is enabled.
        if ((dirtyFlags & 0x8L) != 0 && viewModelFeedTabsGetValue != null) {
                // read viewModel.feedTabs.getValue().isEmpty()
                viewModelFeedTabsGetValueIsEmpty = viewModelFeedTabsGetValue.isEmpty();
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // enabled while the tabs are missing or empty
                swipeRefreshEnabled = viewModelFeedTabsGetValueIsNull ? true : viewModelFeedTabsGetValueIsEmpty;
        }
        // Only a full rebind reaches this block, so these settings are applied once per
        // invalidateAll and not on each tab change. The spinner background comes from the current
        // theme's floating-background attribute, and the spinner colour comes from a colour
        // resource.
        if ((dirtyFlags & 0x4L) != 0) {

            AlphaBindingAdapter.setScrollFactor(this.viewPager, (float) 0.6);
            SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.swipeRefresh, app.ui.ext.ActivityLauncher.resolveThemeAttribute(getRoot().getContext(), android.R.attr.colorBackgroundFloating));
            SwipeRefreshBindingAdapter.setColorSchemeColor(this.swipeRefresh, androidx.databinding.ViewDataBinding.getColorFromResource(this.swipeRefresh, R.color.OrangeDefault));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.swipeRefresh.setEnabled(swipeRefreshEnabled);
        }
    }
}
