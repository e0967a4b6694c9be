/*
 * Binds the favorite-video list layout to its view model. Whether the posts list is empty goes to
 * setVisibleOrGone for both the image and the text, and the swipe-to-refresh colors come from the
 * theme and a color resource. Changes arrive through setViewModel or through the observed posts
 * LiveData. Each sets a bit in mDirtyFlags and requests a rebind; executeBindings later reads and
 * clears those bits under the object lock to choose which views to update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;
import com.telletix.locari.data.model.PostData;
import com.telletix.locari.presentation.view.home.favorite.video.FavoriteVideoViewModel;

import java.util.List;

public class FavoriteVideoListBinding extends  FavoriteVideoBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the recycler view, found by id, in slot 4; the other slots are filled from the views'
     * binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 marks a posts change, 0x2 a new view model and 0x4 a full invalidation. Starting at
     * -1 marks every bit, so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public FavoriteVideoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    /**
     * Handles observed slot 0; only fieldId 0 sets the posts bit and counts as handled.
     */
    private boolean onPostsChanged(androidx.lifecycle.MediatorLiveData<List<PostData>> liveData, int fieldId) {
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
            // Only 0x4 is set, but both masks in executeBindings contain it, so a full
            // invalidation refreshes the empty-state views and the swipe colors.
            mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setViewModel((FavoriteVideoViewModel) variable);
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
                return onPostsChanged((androidx.lifecycle.MediatorLiveData<List<PostData>>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FavoriteVideoViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing inside the lock lets changes that arrive during this pass mark
            // the binding dirty again instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        // viewModel
        com.telletix.locari.presentation.view.home.favorite.video.FavoriteVideoViewModel viewModel = this.viewModel;
        // viewModel.favoritePosts.getValue()
        java.util.List<com.telletix.locari.data.model.PostData> viewModelFavoritePostsValue = null;
        // viewModel.favoritePosts
        androidx.lifecycle.LiveData<java.util.List<com.telletix.locari.data.model.PostData>> viewModelFavoritePosts = null;
        // viewModel.favoritePosts.getValue().isEmpty()
        boolean viewModelFavoritePostsValueIsEmpty = false;



        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.favoritePosts
            viewModelFavoritePosts = viewModel != null ? viewModel.getFavoritePosts() : null;
            // Moves the slot-0 observation to the current posts LiveData, or drops it when the
            // view model or LiveData is null, so later changes reach onPostsChanged.
            updateLiveDataRegistration(0, viewModelFavoritePosts);

            if (viewModelFavoritePosts != null) {
                // read viewModel.favoritePosts.getValue()
                viewModelFavoritePostsValue = viewModelFavoritePosts.getValue();
            }
            // A null view model, LiveData or value leaves the flag false, so only a non-null list
            // whose isEmpty returns true passes true to the two views.
            if (viewModelFavoritePostsValue != null) {
                // read viewModel.favoritePosts.getValue().isEmpty()
                viewModelFavoritePostsValueIsEmpty = viewModelFavoritePostsValue.isEmpty();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            app.ui.ext.ViewBindingAdapters.setVisibleOrGone(this.imageView, viewModelFavoritePostsValueIsEmpty);
            app.ui.ext.ViewBindingAdapters.setVisibleOrGone(this.textView, viewModelFavoritePostsValueIsEmpty);
        }
        // Only invalidateAll sets 0x4, so a posts change alone (0x1 & 0x4 = 0) never reapplies
        // these colors.
        if ((dirtyFlags & 0x4L) != 0) {
            app.ui.ext.SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.swipeRefreshLayout, app.ui.ext.ActivityLauncher.resolveThemeAttribute(this.getRoot().getContext(), android.R.attr.colorBackgroundFloating));
            app.ui.ext.SwipeRefreshBindingAdapter.setColorSchemeColor(this.swipeRefreshLayout, androidx.databinding.ViewDataBinding.getColorFromResource(this.swipeRefreshLayout, R.color.OrangeDefault));
        }
    }

    @SuppressWarnings("unchecked")
    private FavoriteVideoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @Nullable Object[] bindings) {
        // One observed field, the posts LiveData. Slot 0 is the root, 1 the text, 2 the image, 3
        // the swipe layout and 4 the recycler view.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.telletix.locari.presentation.view.base.BaseRecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
        );
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

}
