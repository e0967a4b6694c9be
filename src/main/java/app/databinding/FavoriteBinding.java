/*
 * Binds a FavoriteViewModel to a favorites screen's header row, back button and pager. After
 * setViewModel, executeBindings observes two LiveData<Boolean> values: the one returned by
 * isLoggedIn() in local slot 0 and the one from getFavoriteNotificationRead() in slot 1. A change
 * in either reaches onFieldChange, sets its dirty bit and schedules another pass. The header row
 * is visible only when both values are false or null; a click on it calls showSignupOrLogin, and a
 * click on the back button calls markFavoriteNotificationRead. The pager's scroll factor is set on
 * each full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.telletix.locari.R;
import com.telletix.locari.presentation.view.home.favorite.FavoriteViewModel;
import com.telletix.locari.presentation.widget.CustomScrollTabLayout;
import com.telletix.locari.presentation.widget.NestedScrollCoordinatorLayout;

import app.ui.ext.AlphaBindingAdapter;
import app.ui.ext.ViewBindingAdapters;

public class FavoriteBinding extends FavoriteFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These three views have ids but no bindings, so they are mapped to slots 4 to 6 by id rather
     * than by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
    }
    // variables
    private app.databinding.FavoriteBinding.TabClickListener mViewModelSetPrevFavoriteAndroidViewViewOnClickListener;
    private app.databinding.FavoriteBinding.ReloadClickListener mViewModelSetNextFavoriteAndroidViewViewOnClickListener;
    // bit 0x1: scroll, 0x2: showLoader, 0x4: view model, 0x8: full rebind
    private long mDirtyFlags = -1L;

    public FavoriteBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FavoriteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves the two LiveData observation slots used in
        // executeBindings.
        super(bindingComponent, root, 2
            , (AppBarLayout) bindings[4]
            , (RelativeLayout) bindings[2]
            , (ImageButton) bindings[3]
            , (ViewPager2) bindings[1]
            , (NestedScrollCoordinatorLayout) bindings[0]
            , (CustomScrollTabLayout) bindings[6]
            , (MaterialToolbar) bindings[5]
            );
        this.headerLayout.setTag(null);
        this.backButton.setTag(null);
        this.viewPager.setTag(null);
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setViewModel(FavoriteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 42 is also the id setViewModel passes to notifyPropertyChanged.
        if (42 == variableId) {
            setViewModel((FavoriteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of the updateLiveDataRegistration calls: 0 for the
        // isLoggedIn() value and 1 for the getFavoriteNotificationRead() value.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelScroll((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowLoader((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelScroll(LiveData<java.lang.Boolean> ViewModelScroll, int fieldId) {
        // A LiveData reports its changes with fieldId 0, so any new value marks bit 0x1, and
        // returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoader(LiveData<java.lang.Boolean> ViewModelShowLoader, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.Boolean> viewModelScroll = null;
        java.lang.Boolean viewModelScrollGetValue = null;
        java.lang.Boolean viewModelShowLoaderGetValue = null;
        app.databinding.FavoriteBinding.TabClickListener viewModelSetPrevFavoriteAndroidViewViewOnClickListener = null;
        FavoriteViewModel viewModel = mViewModel;
        boolean notScrolled = false;
        LiveData<java.lang.Boolean> viewModelShowLoader = null;
        app.databinding.FavoriteBinding.ReloadClickListener viewModelSetNextFavoriteAndroidViewViewOnClickListener = null;
        boolean notLoading = false;
        boolean headerVisible = false;

        // Mask 0xf covers all four input bits, so the first LiveData is re-read on any change.
        if ((dirtyFlags & 0xfL) != 0) {

                // Mask 0xc is view model or full rebind; the click listeners do not depend on the
                // LiveData values, so a LiveData change leaves them alone.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel::setPrevFavorite
                            viewModelSetPrevFavoriteAndroidViewViewOnClickListener = (((mViewModelSetPrevFavoriteAndroidViewViewOnClickListener == null) ? (mViewModelSetPrevFavoriteAndroidViewViewOnClickListener = new app.databinding.FavoriteBinding.TabClickListener()) : mViewModelSetPrevFavoriteAndroidViewViewOnClickListener).setValue(viewModel));
                            // read viewModel::setNextFavorite
                            viewModelSetNextFavoriteAndroidViewViewOnClickListener = (((mViewModelSetNextFavoriteAndroidViewViewOnClickListener == null) ? (mViewModelSetNextFavoriteAndroidViewViewOnClickListener = new app.databinding.FavoriteBinding.ReloadClickListener()) : mViewModelSetNextFavoriteAndroidViewViewOnClickListener).setValue(viewModel));
                        }
                }
                if (viewModel != null) {
                    // read viewModel.scroll
                    viewModelScroll = viewModel.isLoggedIn();
                }

            // Starts observing the current LiveData in slot 0 in place of any earlier one; with a
            // null view model the slot is cleared.
            updateLiveDataRegistration(0, viewModelScroll);

            if (viewModelScroll != null) {
                // read viewModel.scroll.getValue()
                viewModelScrollGetValue = viewModelScroll.getValue();
            }

            // safeUnbox gives false for a missing LiveData or a null value, so notScrolled is then
            // true.
            notScrolled = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelScrollGetValue);

            if((dirtyFlags & 0xfL) != 0) {
                if(notScrolled) {
                        // Bit 0x20 is what lets the next block read the second LiveData.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // showLoader is only observed while the view is not scrolled
        if ((dirtyFlags & 0x20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showLoader
                    viewModelShowLoader = viewModel.getFavoriteNotificationRead();
                }

            // When the first value is true this block is skipped, so slot 1 keeps whatever
            // registration it had before.
            updateLiveDataRegistration(1, viewModelShowLoader);

            if (viewModelShowLoader != null) {
                // read viewModel.showLoader.getValue()
                viewModelShowLoaderGetValue = viewModelShowLoader.getValue();
            }

            notLoading = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoaderGetValue);
        }
        // The header needs both values false or null. For example, isLoggedIn() holding false and
        // the other holding null give true and true, so the header shows; isLoggedIn() holding
        // true hides it whatever the other value is.
        if ((dirtyFlags & 0xfL) != 0 && notScrolled) {
            headerVisible = notLoading;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.headerLayout, headerVisible);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null view model both listeners passed here are null.
            ViewBindingAdapters.setOnSingleClickListener(this.headerLayout, viewModelSetPrevFavoriteAndroidViewViewOnClickListener);
            ViewBindingAdapters.setOnSingleClickListener(this.backButton, viewModelSetNextFavoriteAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The 0.6 factor is a fixed value, so it is only applied on a full rebind.
            AlphaBindingAdapter.setScrollFactor(this.viewPager, 0.6f);
        }
    }
    /**
     * Sends a back-button click to markFavoriteNotificationRead on the bound view model; it is
     * reused across rebinds through setValue.
     */
    public static class ReloadClickListener implements android.view.View.OnClickListener{
        public app.databinding.FavoriteBinding.ReloadClickListener setValue(FavoriteViewModel value) {
            this.value = value;
            // A null view model yields no listener, so onClick never runs with a null value.
            return (value == null) ? null : this;
            }
        private FavoriteViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.markFavoriteNotificationRead(arg0); 
        }
        }
    /**
     * Sends a header-row click to showSignupOrLogin on the bound view model.
     */
    public static class TabClickListener implements android.view.View.OnClickListener{
        public app.databinding.FavoriteBinding.TabClickListener setValue(FavoriteViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
            }
        private FavoriteViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showSignupOrLogin(arg0); 
        }
        }
}
