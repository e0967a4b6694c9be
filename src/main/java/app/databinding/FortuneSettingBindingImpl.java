/*
 * Binds the fortune-setting screen's view model to its layout. The birthday text LiveData drives
 * the title text, and the container's single-click listener forwards to the view model's
 * onBirthdayClick. Setters and LiveData callbacks only raise bits in mDirtyFlags and request a
 * rebind. executeBindings then takes the flags under the lock and touches just the views whose
 * bits are set. One ViewModelClickListener instance is kept and re-pointed at whichever view model
 * is current.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public class FortuneSettingBindingImpl extends FortuneSettingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 to 5 hold views reached by id. Slots 0 to 2 (coordinator, container, title text)
        // are located through their binding tags, for 6 slots in total.
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(com.telletix.locari.R.id.scrollView, 5);
    }
    // click listener reused across bindings, pointed at the current view model
    private ViewModelClickListener mViewModelOnBirthdayClickAndroidViewViewOnClickListener;

    private long mDirtyFlags = -1;

    public FortuneSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FortuneSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, which birthdayText uses as slot 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.telletix.locari.presentation.widget.NestedScrollView) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        // Clears the tag each of these three views carried so that mapBindings could find it.
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit 0x4. Both masks used in executeBindings (0x7 and
                // 0x6) include it, so every bound view is refreshed.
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
    public void setViewModel(com.telletix.locari.presentation.view.fortune_setting.FortuneSettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // ORs the bit in rather than assigning it, so a pending birthdayText change (0x1) is
            // kept alongside this one.
            mDirtyFlags |= 0x2L;
        }
        // 42 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused with false and leaves the state untouched. A value of the wrong
        // type fails the cast with a ClassCastException.
        if (42 == variableId) {
            setViewModel((com.telletix.locari.presentation.view.fortune_setting.FortuneSettingViewModel) variable);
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
                // Slot 0 is registered in executeBindings through updateLiveDataRegistration, so
                // its change callbacks arrive here with the LiveData as the object.
                return onChangeViewModelBirthdayText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBirthdayText(androidx.lifecycle.LiveData<java.lang.String> ViewModelBirthdayText, int fieldId) {
        // LiveData changes report field id 0. Any other id leaves the flags untouched and returns
        // false to signal no change.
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
        androidx.lifecycle.LiveData<java.lang.String> viewModelBirthdayText = null;
        java.lang.String viewModelBirthdayTextGet = null;
        ViewModelClickListener viewModelOnBirthdayClickAndroidViewViewOnClickListener = null;

        // Copies and clears the flags under the lock, so changes raised while binding set fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        com.telletix.locari.presentation.view.fortune_setting.FortuneSettingViewModel viewModel = this.viewModel;
        // 0x7 admits any bit: a new view model, a birthdayText emission or a full invalidation all
        // re-read the text. With a null view model the LiveData stays null, the slot 0
        // registration is dropped and the title is set to null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.birthdayText
                    viewModelBirthdayText = viewModel.getBirthdayText();
                }
                // Re-registering on each pass keeps slot 0 observing whichever LiveData the
                // current view model returns, so replacing the view model moves the observer.
                updateLiveDataRegistration(0, viewModelBirthdayText);


                if (viewModelBirthdayText != null) {
                    // read viewModel.birthdayText.getValue()
                    viewModelBirthdayTextGet = viewModelBirthdayText.getValue();
                }
        }
        // 0x6 leaves out the birthdayText bit. For a text emission the flags are 0x1, and 0x1 &
        // 0x6 = 0, so the listener is not rebuilt; only a new view model or a full invalidation
        // rebuilds it.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read (viewModel)::onBirthdayClick
                    viewModelOnBirthdayClickAndroidViewViewOnClickListener = (((mViewModelOnBirthdayClickAndroidViewViewOnClickListener == null) ? (mViewModelOnBirthdayClickAndroidViewViewOnClickListener = new ViewModelClickListener()) : mViewModelOnBirthdayClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // Uses the same 0x7 test as the read above, so viewModelBirthdayTextGet is fresh whenever
        // it is written. It is null when either the view model or its value is null.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelBirthdayTextGet);
        }
        // When the view model is null, the local listener keeps its null default and the shared
        // instance is not touched, so null is what gets installed.
        if ((dirtyFlags & 0x6L) != 0) {

            app.ui.ext.ViewBindingAdapters.setOnSingleClickListener(this.container, viewModelOnBirthdayClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Turns a view click into a call on the stored view model. It is static, so it holds no
     * reference to the binding, only to the view model set last.
     */
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        private com.telletix.locari.presentation.view.fortune_setting.FortuneSettingViewModel value;
        /**
         * Returns this for a non-null view model and null otherwise, so the result can be passed
         * straight on as the listener to install.
         */
        public ViewModelClickListener setValue(com.telletix.locari.presentation.view.fortune_setting.FortuneSettingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onBirthdayClick(view); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.birthdayText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
