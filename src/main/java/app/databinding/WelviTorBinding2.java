/*
 * Binds a WelviTorViewModel to a list screen. The emptiness of its writers LiveData drives the
 * visibility of avatarView and emptyView, and the refresh layout gets theme-based colors. Setting
 * the view model, or the writers LiveData changing its whole value, sets a dirty bit and requests
 * a rebind. executeBindings then reads the current list and pushes its emptiness to both views.
 * The LiveData is observed through local slot 0, which executeBindings re-registers on each pass
 * that has a dirty bit.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telletix.locari.R;
import com.telletix.locari.data.model.common.Writer;

public class WelviTorBinding2 extends WelviTorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // recyclerView has no binding expression, so mapBindings finds it by its id and places it
        // at index 4 of the bindings array.
        sViewsWithIds.put(com.telletix.locari.R.id.recyclerView, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with all bits set; invalidateAll in the constructor replaces them with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WelviTorBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 the empty text, 2 the avatar, 3 the refresh layout
        // and 4 the recycler view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WelviTorBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, the one the writers LiveData is registered under.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.telletix.locari.presentation.view.base.BaseRecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.avatarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.emptyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWriters((androidx.lifecycle.MediatorLiveData<java.util.List<Writer>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWriters(androidx.lifecycle.MediatorLiveData<java.util.List<Writer>> Writers, int fieldId) {
        // field id 0 stands for a change of the whole value
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding that a rebind is needed for the new writers
            // value. Other field ids return false and trigger nothing.
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 42 is the same id that setViewModel passes to notifyPropertyChanged. Any other id is
        // reported as not handled.
        if (42 == variableId) {
            setViewModel((com.telletix.locari.presentation.view.home.favorite.writer.WelviTorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.telletix.locari.presentation.view.home.favorite.writer.WelviTorViewModel ViewModel) {

        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model. Since 0x2 & 0x7 is nonzero, the next pass re-reads
            // writers from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<Writer>> viewModelWriters = null;
        com.telletix.locari.presentation.view.home.favorite.writer.WelviTorViewModel viewModel = this.viewModel;
        java.util.List<Writer> viewModelWritersGetValue = null;
        boolean viewModelWritersGetValueIsEmpty = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.writers
                    viewModelWriters = viewModel.getWriters();
                }
            // Registration runs even when viewModelWriters is null. That removes the observer on
            // the previous model's LiveData, so its later updates no longer reach this binding.
            updateLiveDataRegistration(0, viewModelWriters);


                if (viewModelWriters != null) {
                    // read viewModel.writers.value
                    viewModelWritersGetValue = viewModelWriters.getValue();
                }


                // A null list leaves the empty flag false, so writers with no value yet are
                // treated like a non-empty list.
                if (viewModelWritersGetValue != null) {
                    // read viewModel.writers.value.isEmpty()
                    viewModelWritersGetValueIsEmpty = viewModelWritersGetValue.isEmpty();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both views receive the same flag: true for an empty list, and false for a non-empty
            // list, a null list or a missing view model.
            app.ui.ext.ViewBindingAdapters.setVisibleOrGone(this.avatarView, viewModelWritersGetValueIsEmpty);
            app.ui.ext.ViewBindingAdapters.setVisibleOrGone(this.emptyView, viewModelWritersGetValueIsEmpty);
        }
        // These colors depend only on the theme and a color resource, not on any variable. They
        // are therefore applied only on a pass where the full-refresh bit is set, as on the first
        // pass or after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            app.ui.ext.SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.refreshLayout, app.ui.ext.ActivityLauncher.resolveThemeAttribute(getRoot().getContext(), android.R.attr.colorBackgroundFloating));
            app.ui.ext.SwipeRefreshBindingAdapter.setColorSchemeColor(this.refreshLayout, androidx.databinding.ViewDataBinding.getColorFromResource(refreshLayout, R.color.OrangeDefault));
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.writers
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
