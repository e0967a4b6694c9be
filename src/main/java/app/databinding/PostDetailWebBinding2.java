/*
 * Binds a PostDetailWebViewModel to a screen with a coordinator, a disappearing toolbar, a
 * swipe-refresh layout, a progress bar, a floating action button and a web view. setViewModel
 * stores the model and marks it dirty. executeBindings then reads five LiveData streams from the
 * model and registers each under a local field id, so later changes come back through
 * onFieldChange, and pushes the values into the views. Each stream has its own dirty bit, and
 * every mask also includes the model bit 0x20 and the full-invalidation bit 0x40, so replacing the
 * model refreshes everything while one LiveData change only touches its own views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ext.ActivityLauncher;
import app.ui.ext.SwipeRefreshBindingAdapter;
import app.ui.ext.ViewBindingAdapters;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.telletix.locari.R;
import com.telletix.locari.data.model.common.CustomColors;
import com.telletix.locari.presentation.view.post_detail_web.PostDetailWebViewModel;
import com.telletix.locari.presentation.widget.DisappearingToolbar;
import com.telletix.locari.presentation.widget.NestedScrollWebView;
import com.telletix.locari.presentation.widget.DisappearingToolbarKtKt;

public class PostDetailWebBinding2 extends PostDetailWebBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the web view is found by id, at slot 5; the other five views are located through
        // their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.webView, 5);
    }

    /**
     * Created on the first bind that has a model and reused afterwards, so each rebind only swaps
     * the model it forwards to.
     */
    private ModelClickListener mModelClickListener;
    /**
     * All bits are set at construction, so hasPendingBindings is true until the first bind pass.
     */
    private long mDirtyFlags = -1;

    public PostDetailWebBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PostDetailWebBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (FloatingActionButton) bindings[4], (LinearProgressIndicator) bindings[3]
                , (SwipeRefreshLayout) bindings[2], (CoordinatorLayout) bindings[0]
                , (DisappearingToolbar) bindings[1], (NestedScrollWebView) bindings[5]
        );
        this.fab.setTag(null);
        this.progressBar.setTag(null);
        this.refreshLayout.setTag(null);
        this.coordinator.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every mask tested in executeBindings, so overwriting pending bits
            // loses nothing. The next pass rereads every stream and also reapplies the
            // refresh-layout colors, which only this bit triggers.
            mDirtyFlags = 0x40L;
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

    /**
     * Reached through onFieldChange for local field 0. A fieldId of 0 means the LiveData value
     * itself changed; only then is bit 0x1 set and true returned, so the framework schedules a
     * rebind.
     */
    private boolean onChangeViewModelColors(androidx.lifecycle.MutableLiveData<CustomColors> colorsData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for the title stream, setting bit 0x2, which feeds only the toolbar title.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<String> titleData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x4 for the counter stream, which drives the progress bar's visibility and value.
     */
    private boolean onChangeViewModelProgress(androidx.lifecycle.LiveData<Integer> progressData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x8 for the favorited stream, which drives only the fab's activated state.
     */
    private boolean onChangeViewModelFavorited(androidx.lifecycle.MutableLiveData<Boolean> favoritedData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x10 for the post id stream, which decides whether the fab is shown.
     */
    private boolean onChangeViewModelPostId(androidx.lifecycle.LiveData<Long> postIdData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 42 is the only one accepted; any other id returns false, which tells the
        // caller that this binding ignored it.
        if (42 == variableId) {
            setViewModel((PostDetailWebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These cases must match the ids passed to updateLiveDataRegistration in executeBindings:
        // 0 colors, 1 title, 2 counter, 3 favorited and 4 post id. An unknown id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelColors((androidx.lifecycle.MutableLiveData<CustomColors>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelProgress((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 3:
                return onChangeViewModelFavorited((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelPostId((androidx.lifecycle.LiveData<Long>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(PostDetailWebViewModel viewModel) {
        this.mViewModel = viewModel;
        // Bit 0x20 is tested by every section of executeBindings, so a new model, or null, makes
        // every stream be reread and registered again against it.
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // updating sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomColors viewModelColorsGetValue = null;
        androidx.lifecycle.LiveData viewModelFavoritedData = null;
        androidx.lifecycle.LiveData<String> viewModelTitleLiveData = null;
        int viewModelCounterLiveDataGetValue = 0;
        boolean viewModelCounterLiveDataGetValueBoolean = false;
        String viewModelTitleLiveDataGetValue = null;
        boolean viewModelFavoritedGetValue = false;
        androidx.lifecycle.LiveData<Integer> viewModelCounterLiveData = null;
        PostDetailWebViewModel viewModel = this.mViewModel;
        ModelClickListener viewModelOnClickFabListener = null;
        Boolean viewModelFavoritedDataGetValue = null;
        Integer viewModelCounterLiveDataGetValueBoxed = null;
        androidx.lifecycle.LiveData viewModelCustomColorsData = null;
        boolean viewModelPostIdLiveDataGetValueBoolean = false;
        androidx.lifecycle.LiveData<Long> viewModelPostIdLiveData = null;
        Long viewModelPostIdLiveDataGetValue = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // For example, a title change sets 0x2. Since 0x2 & 0x61 is 0, colors are neither
            // reread nor reapplied, while 0x2 & 0x62 is nonzero, so the title block runs.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customColorsData
                        viewModelCustomColorsData = viewModel.getCustomColorsLive();
                    }
                // With a null model the registration receives null, which detaches the observer
                // from the previous model's LiveData and leaves the value null.
                updateLiveDataRegistration(0, viewModelCustomColorsData);


                if (viewModelCustomColorsData != null) {
                    // read viewModel.customColorsData.getValue()
                    viewModelColorsGetValue = (CustomColors) viewModelCustomColorsData.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleLiveData
                        viewModelTitleLiveData = viewModel.getTitleLiveData();
                    }
                updateLiveDataRegistration(1, viewModelTitleLiveData);


                if (viewModelTitleLiveData != null) {
                    // read viewModel.titleLiveData.getValue()
                    viewModelTitleLiveDataGetValue = viewModelTitleLiveData.getValue();
                }
            }
            // The click listener depends only on the model, so it is reset when the model changes
            // or everything is invalidated, and never on a LiveData change.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read (viewModel::onClickFab)::setModel
                        viewModelOnClickFabListener = (((mModelClickListener == null) ? (mModelClickListener = new ModelClickListener()) : mModelClickListener).setModel(viewModel));
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.counterLiveData
                        viewModelCounterLiveData = viewModel.getCounterLiveData();
                    }
                updateLiveDataRegistration(2, viewModelCounterLiveData);


                if (viewModelCounterLiveData != null) {
                    // read viewModel.counterLiveData.getValue()
                    viewModelCounterLiveDataGetValueBoxed = viewModelCounterLiveData.getValue();
                }


                viewModelCounterLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelCounterLiveDataGetValueBoxed);
                // A null counter unboxes to 0. The bar is visible only below 100: a value of 40
                // shows the bar with progress 40, while 100 hides it.
                viewModelCounterLiveDataGetValueBoolean = viewModelCounterLiveDataGetValue < 100;
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.favoritedData
                        viewModelFavoritedData = viewModel.getFavoritedLive();
                    }
                updateLiveDataRegistration(3, viewModelFavoritedData);


                if (viewModelFavoritedData != null) {
                    // read viewModel.favoritedData.getValue()
                    viewModelFavoritedDataGetValue = (Boolean) viewModelFavoritedData.getValue();
                }


                viewModelFavoritedGetValue = ViewDataBinding.safeUnbox(viewModelFavoritedDataGetValue);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.postIdLiveData
                        viewModelPostIdLiveData = viewModel.getPostIdLiveData();
                    }
                updateLiveDataRegistration(4, viewModelPostIdLiveData);


                if (viewModelPostIdLiveData != null) {
                    // read viewModel.postIdLiveData.getValue()
                    viewModelPostIdLiveDataGetValue = viewModelPostIdLiveData.getValue();
                }


                // The fab is shown only once the post id LiveData holds a value; null, including
                // the null that follows from a missing model, hides it.
                viewModelPostIdLiveDataGetValueBoolean = viewModelPostIdLiveDataGetValue != null;
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.fab, viewModelPostIdLiveDataGetValueBoolean);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // With a null model setModel returns null, so the fab is left without this binding's
            // listener while no model is set.
            ViewBindingAdapters.setOnSingleClickListener(this.fab, viewModelOnClickFabListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The activated state is applied only on API level 11 and above; on older builds the
            // favorited value is read but not used.
            if (getBuildSdkInt() >= 11) { this.fab.setActivated(viewModelFavoritedGetValue);
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.progressBar, viewModelCounterLiveDataGetValueBoolean);
            this.progressBar.setProgress(viewModelCounterLiveDataGetValue);
        }
        // These two colors come from the theme attribute colorBackgroundFloating and a color
        // resource rather than from the model, so they are applied only on full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {

            SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.refreshLayout, ActivityLauncher.resolveThemeAttribute(getRoot().getContext(), android.R.attr.colorBackgroundFloating));
            SwipeRefreshBindingAdapter.setColorSchemeColor(this.refreshLayout, getColorFromResource(refreshLayout, R.color.OrangeDefault));
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Runs on color, model or full-invalidation changes; a missing model or colors value
            // passes null.
            DisappearingToolbarKtKt.applyColors(this.toolbar, viewModelColorsGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.toolbar.setTitle(viewModelTitleLiveDataGetValue);
        }
    }
    // Listener Stub Implementations
    public static class ModelClickListener implements android.view.View.OnClickListener{
        private PostDetailWebViewModel model;
        /**
         * Returns null for a null model so that no listener is installed; otherwise it returns
         * this same instance with the model replaced.
         */
        public ModelClickListener setModel(PostDetailWebViewModel model) {
            this.model = model;
            return model == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards each fab click to the model's onClickFab, passing the clicked view.
            this.model.onClickFab(view);
        }
    }
}
