/*
 * Shows the favorite photos screen from a FavoritePhotoViewModel. When the photo list exists and
 * is empty, an image and an empty-state text appear; otherwise both are gone. setViewModel marks
 * bit 2. Changes to the photos LiveData reach onFieldChange as local field 0, which marks bit 1.
 * Either one leads to a pass of executeBindings that reads the current list, and bit 4 from
 * invalidateAll also styles the swipe refresh indicator.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ext.SwipeRefreshBindingAdapter;
import app.ui.ext.ViewBindingAdapters;
import app.ui.ext.ActivityLauncher;

import com.telletix.locari.R;
import com.telletix.locari.data.model.response.PhotoWithPost;
import com.telletix.locari.presentation.view.base.BaseRecyclerView;
import com.telletix.locari.presentation.view.home.favorite.photo.FavoritePhotoViewModel;

import java.util.List;

public class FavoritePhotoBindingImpl extends FavoritePhotoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // recyclerView takes slot 4 of the five-slot array only so the base class receives it; no
        // expression binds it and its tag is not cleared below.
        viewsWithIds.put(R.id.recyclerView, 4);
    }

    @NonNull
    private final ConstraintLayout rootConstraint;
    /**
     * Bit 1 means the photos LiveData changed, bit 2 means the view model was replaced and bit 4
     * means a full rebind; mask 7 in executeBindings covers all three.
     */
    private long dirtyFlags = -1L;

    public FavoritePhotoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts) includes, (SparseIntArray) viewsWithIds));
    }

    private FavoritePhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observed slot, index 0, which is used for the
        // photos LiveData.
        super(bindingComponent, root, 1
                , (ImageView) bindings[0x2]
                , (BaseRecyclerView) bindings[0x4]
                , (SwipeRefreshLayout) bindings[0x3]
                , (TextView) bindings[0x1]
        );
        this.image.setTag((Object) null);
        this.rootConstraint = (ConstraintLayout) bindings[0];
        this.rootConstraint.setTag((Object) null);
        this.refreshLayout.setTag((Object) null);
        this.emptyText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onPhotosChanged(androidx.lifecycle.MediatorLiveData<List<PhotoWithPost>> photos, int fieldId) {
        boolean changed = true;
        // Only fieldId 0 counts as a change, and returning true tells ViewDataBinding to schedule
        // a rebind; any other fieldId is ignored.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                    return true;
                }
            default:
                changed = false;
        }
        return changed;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setViewModel((FavoritePhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onPhotosChanged((androidx.lifecycle.MediatorLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(@Nullable FavoritePhotoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes the next pass fetch the photos LiveData from the new model and move the
            // observer in slot 0 over to it.
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        List photos = null;
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        boolean empty = false;
        FavoritePhotoViewModel model = this.mViewModel;
        if ((dirty & 7L) != 0L) {
            androidx.lifecycle.LiveData photosData = null;
            if (model != null) photosData = model.getPhotos();

            // Registration runs on every pass, so a new model's LiveData replaces the old observer
            // in slot 0, and a null LiveData leaves the slot empty.
            this.updateLiveDataRegistration(0, photosData);

            // empty is true only for a non-null, empty list. A null value or a missing model hides
            // both views, and so does a list of three photos.
            if (photosData != null) photos = (List) photosData.getValue();
            if (photos != null) {
                empty = photos.isEmpty();
            }
        }

        if ((dirty & 7L) != 0L) {
            ViewBindingAdapters.setVisibleOrGone(this.image, empty);
            ViewBindingAdapters.setVisibleOrGone(this.emptyText, empty);
        }

        // Bit 4 is only set by invalidateAll, so the refresh colors are applied once.
        if ((dirty & 4L) != 0L) {
            // The background comes from the colorBackgroundFloating theme attribute of the root's
            // context, so it follows the current theme; the spinner uses the OrangeDefault color
            // resource.
            SwipeRefreshBindingAdapter.setProgressBackgroundColor(refreshLayout, ActivityLauncher.resolveThemeAttribute(this.getRoot().getContext(), android.R.attr.colorBackgroundFloating));
            SwipeRefreshLayout layout = this.refreshLayout;
            SwipeRefreshBindingAdapter.setColorSchemeColor(layout, ViewDataBinding.getColorFromResource(layout, R.color.OrangeDefault));
        }

    }
}
