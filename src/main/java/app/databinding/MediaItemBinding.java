/*
 * Binds a FavoriteItem to a photo tile. The item's video thumbnail loads into the inherited photo
 * view, its thumbnail URL is stored as a tag on that view, and taps on the container go to the
 * item. The setter records a change as a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears the bits under the lock, then updates the views only if the item bit
 * (0x1) or the invalidate-all bit (0x2) is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.data.model.common.MediaVersion;

import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.ViewBindingAdapters;
import favorite.FavoriteItem;

public class MediaItemBinding extends FavoriteViewPhotoItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIncludes = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout container;
    // listeners
    private ClickHandler mItemClickHandler;
    // runtime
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
     * Starts at -1, so every bit counts as pending until the constructor's invalidateAll narrows
     * it to 0x2; any nonzero value makes hasPendingBindings return true.
     */
    private long mDirtyFlags = -1L;
    public MediaItemBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the two views of the layout into an array, with the container at index 0 and
        // the photo at index 1; the private constructor then casts them by those indices.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, sparseIncludes));
    }
    private MediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        this.photo.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first scheduled pass fills all views even if setItem is
        // never called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setItem((FavoriteItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(FavoriteItem Item) {
        // The item goes into the inherited field, and bit 0x1 makes the next executeBindings
        // reload the thumbnail and reattach the listener.
        this.mPhotoItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and resets the bits under the same lock the setter uses, so a setter that
            // runs during this pass leaves its bit for the following pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemVideoThumbnailUrl = null;
        ClickHandler itemClickHandlerClickHandler = null;
        com.telletix.locari.data.model.common.MediaVersion itemVideoThumbnailL640 = null;
        FavoriteItem item = mPhotoItem;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.videoThumbnail
                    itemVideoThumbnailL640 = item.getVideoThumbnail();
                    // the click handler is created once and reused
                    ClickHandler clickHandler = mItemClickHandler;
                    // The handler is created lazily, once per binding, and then reused; withItem
                    // points it at the latest item, so a tap always reaches the item of the most
                    // recent pass.
                    if (clickHandler == null) {
                        clickHandler = new ClickHandler();
                        mItemClickHandler = clickHandler;
                    }
                    itemClickHandlerClickHandler = clickHandler.withItem(item);
                    // read item.videoThumbnailUrl
                    itemVideoThumbnailUrl = item.getVideoThumbnailUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item all three calls receive null: no URL tag, no thumbnail version and
            // no click handler.
            ViewBindingAdapters.setUrlTag(this.photo, itemVideoThumbnailUrl);
            ImageBindingAdapter.loadMediaVersion(this.photo, itemVideoThumbnailL640, null, null, null, null);
            ViewBindingAdapters.setOnSingleClickListener(this.container, itemClickHandlerClickHandler);
        }
    }
    // callback impls
    public static class ClickHandler implements android.view.View.OnClickListener{
        private FavoriteItem item;
        public ClickHandler withItem(FavoriteItem item) {
            this.item = item;
            // A null item yields null, so the container receives no listener instead of a handler
            // that holds no item.
            return (item == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.item.onItemClick(arg0);
        }
    }
}
