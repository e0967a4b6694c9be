/*
 * Binds a post-detail screen's toolbar, floating action button and swipe-refresh view to a view
 * model that exposes LiveData streams. Setting the view model, or a change in any registered
 * LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock and updates only the views whose inputs changed. The bits are 1
 * colors, 2 title, 4 post, 8 favorited events, 16 view model and 32 full rebind, so each
 * view-level mask combines its own bit with 16 and 32. The LiveData sources are registered again
 * on every pass that reads them, so a new view model moves the observers to its streams.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telletix.locari.R;
import com.telletix.locari.data.model.Post;
import com.telletix.locari.data.model.common.CustomColors;
import com.telletix.locari.presentation.view.base.BaseRecyclerView;
import com.telletix.locari.presentation.view.post_detail.PostDetailViewModel;
import com.telletix.locari.presentation.widget.DisappearingToolbar;
import com.telletix.locari.presentation.widget.DisappearingToolbarKtKt;

import app.ui.ext.SwipeRefreshBindingAdapter;
import app.ui.ext.ViewBindingAdapters;

public class PostActivityBindingImpl extends PostActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached only by their id. The static block assigns them slots 4 to 8 of the bindings
     * array, which the constructor passes on to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created on first need in executeBindings and then reused; later passes only change the view
     * model it points at.
     */
    private OnClickListenerImpl mOnClickListener;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the flags to 32.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.overlayAds, 5);
        sViewsWithIds.put(R.id.separator, 6);
        sViewsWithIds.put(R.id.overlayAdsContainer, 7);
        sViewsWithIds.put(R.id.debugText, 8);
    }

    public PostActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 to 3 are the views found through their binding tags, and 4 to 8 are the
        // ones listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, PostActivityBindingImpl.sIncludes, PostActivityBindingImpl.sViewsWithIds));
    }

    private PostActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (CoordinatorLayout) bindings[0], (TextView) bindings[8], (FloatingActionButton) bindings[3], (ConstraintLayout) bindings[5], (FrameLayout) bindings[7], (BaseRecyclerView) bindings[4], (SwipeRefreshLayout) bindings[2], (View) bindings[6], (DisappearingToolbar) bindings[1]);
        // Resets the tags that mapBindings used to locate these four views.
        this.coordinatorLayout.setTag((Object) null);
        this.actionButton.setTag((Object) null);
        this.swipeRefresh.setTag((Object) null);
        this.toolbar.setTag((Object) null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills every view, including
        // the swipe-refresh colors that only bit 32 applies.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. The value 32 alone satisfies every view-level mask, because
            // each of them includes bit 32.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 42 is the same id that setViewModel reports through notifyPropertyChanged. Any other id
        // returns false, telling the caller this binding does not hold that variable.
        if (42 == variableId) {
            setViewModel((PostDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots passed to updateLiveDataRegistration in executeBindings:
        // 0 colors, 1 title, 2 post, 3 favorited events.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelColors((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelTitle((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelPost((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelLoading((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelColors(LiveData<CustomColors> liveData, int fieldId) {
        // Only fieldId 0 sets the colors bit. Any other id returns false and leaves the flags
        // untouched, so no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelTitle(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelPost(LiveData<Post> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 3 is registered with the view model's favorited events LiveData. Its change sets bit 8,
     * which drives setActivated on the action button.
     */
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public void setViewModel(PostDetailViewModel viewModel) {
        // Bit 16 is part of every view-level mask, so a new view model refreshes all of its bound
        // views and registers all four LiveData sources again.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags in one locked step. Changes that arrive during this pass
            // set fresh bits and cause another rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PostDetailViewModel viewModel = this.viewModel;
        CustomColors viewModelColorsValue;
        boolean viewModelFavorited;
        String viewModelTitleValue;
        OnClickListenerImpl viewModelOnFabClick;
        boolean hasPost;
        // 63 is the union of all six bits. When none of them is set, every derived value keeps its
        // neutral default.
        if ((dirtyFlags & 63) != 0) {
            if ((dirtyFlags & 49) != 0) {
                LiveData<CustomColors> viewModelColors;
                if (viewModel != null) {
                    viewModelColors = viewModel.getCustomColorsLiveData();
                } else {
                    viewModelColors = null;
                }
                // Points slot 0 at the current colors LiveData, or drops the registration when
                // there is no view model, so later color changes reach onFieldChange.
                updateLiveDataRegistration(0, viewModelColors);
                if (viewModelColors != null) {
                    viewModelColorsValue = viewModelColors.getValue();
                } else {
                    viewModelColorsValue = null;
                }
            } else {
                viewModelColorsValue = null;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitleLiveData();
                } else {
                    viewModelTitle = null;
                }
                updateLiveDataRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                } else {
                    viewModelTitleValue = null;
                }
            } else {
                viewModelTitleValue = null;
            }
            // With a null view model no listener is created, and null is passed to the button's
            // click adapter.
            if ((dirtyFlags & 48) != 0 && viewModel != null) {
                OnClickListenerImpl listener = this.mOnClickListener;
                if (listener == null) {
                    listener = new OnClickListenerImpl();
                    this.mOnClickListener = listener;
                }
                // setValue returns the listener itself for a non-null view model, so one instance
                // is pointed at the new target instead of allocating a new one on each pass.
                viewModelOnFabClick = listener.setValue(viewModel);
            } else {
                viewModelOnFabClick = null;
            }
            if ((dirtyFlags & 52) != 0) {
                LiveData<Post> viewModelPost;
                if (viewModel != null) {
                    viewModelPost = viewModel.getPostLiveDataLazy();
                } else {
                    viewModelPost = null;
                }
                updateLiveDataRegistration(2, viewModelPost);
                // Only presence matters here. The button is shown once the post LiveData holds a
                // value and is gone while it is empty or absent.
                hasPost = (viewModelPost != null ? (Post) viewModelPost.getValue() : null) != null;
            } else {
                hasPost = false;
            }
            if ((dirtyFlags & 56) != 0) {
                LiveData viewModelFavoritedEvents;
                if (viewModel != null) {
                    viewModelFavoritedEvents = viewModel.getFavoritedEvents();
                } else {
                    viewModelFavoritedEvents = null;
                }
                updateLiveDataRegistration(3, viewModelFavoritedEvents);
                // safeUnbox turns a missing or null Boolean into false, so the button stays
                // unactivated until a true value arrives.
                viewModelFavorited = ViewDataBinding.safeUnbox(viewModelFavoritedEvents != null ? (Boolean) viewModelFavoritedEvents.getValue() : null);
            } else {
                viewModelFavorited = false;
            }
        } else {
            viewModelFavorited = false;
            viewModelColorsValue = null;
            hasPost = false;
            viewModelOnFabClick = null;
            viewModelTitleValue = null;
        }
        if ((dirtyFlags & 52) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.actionButton, hasPost);
        }
        if ((dirtyFlags & 48) != 0) {
            ViewBindingAdapters.setOnSingleClickListener(this.actionButton, viewModelOnFabClick);
        }
        if ((dirtyFlags & 56) != 0) {
            // setActivated needs API 11, which is why the build check is there.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.actionButton.setActivated(viewModelFavorited);
            }
        }
        // Only a full rebind reaches this block. The progress background comes from the theme's
        // colorBackgroundFloating attribute and the scheme color from a resource, and both are
        // applied once per invalidateAll rather than on each data change.
        if ((dirtyFlags & 32) != 0) {
            SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.swipeRefresh, app.ui.ext.ActivityLauncher.resolveThemeAttribute(getRoot().getContext(), android.R.attr.colorBackgroundFloating));
            SwipeRefreshLayout swipeRefreshLayout = this.swipeRefresh;
            SwipeRefreshBindingAdapter.setColorSchemeColor(swipeRefreshLayout, ViewDataBinding.getColorFromResource(swipeRefreshLayout, R.color.OrangeDefault));
        }
        if ((dirtyFlags & 49) != 0) {
            // Example: if only the colors LiveData changed, the flags are 1. Then 1 & 49 is
            // non-zero while 50, 52 and 56 give zero, so only this toolbar call runs.
            DisappearingToolbarKtKt.applyColors(this.toolbar, viewModelColorsValue);
        }
        if ((dirtyFlags & 50) != 0) {
            this.toolbar.setTitle(viewModelTitleValue);
        }
    }

    /**
     * Forwards clicks to the view model held in value. setValue returns null for a null view
     * model, so executeBindings never hands out an instance without a target.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private PostDetailViewModel value;

        public OnClickListenerImpl setValue(PostDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickFab(arg0);
        }
    }
}
