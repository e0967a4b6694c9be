/*
 * Binds a MatomeItem to a card that shows a thumbnail, several text views and status markers for a
 * post collection. setItem, or setVariable with id 17, stores the item, sets a dirty bit and asks
 * for a rebind. executeBindings later reads the bits once, derives every value from the item in a
 * single pass and pushes them to the views through the shared binding adapters. Clicks on the card
 * go through a reusable listener that forwards to the item.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telletix.locari.R;
import com.telletix.locari.data.model.common.MediaVersion;
import com.telletix.locari.data.model.response.PostCollection;

import search.item.MatomeItem;
import app.post.model.ReadingStatus;
import app.ui.ext.LayoutBindingAdapters;
import app.ui.ext.ViewBindingAdapters;

public class PostCollectionItemBinding extends SearchMatomeItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    /**
     * Created on the first bind with a non-null item and reused afterwards, so a rebind only swaps
     * the item it points to.
     */
    private PostCollectionItemBindingCollectionClickListener mItemClickAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes 6 to 8 are found by id. Indexes 1 to 5 are the tagged views whose tags the
        // constructor clears, and index 0 is the card root.
        sViewsWithIds.put(R.id.shadow, 6);
        sViewsWithIds.put(R.id.space, 7);
        sViewsWithIds.put(R.id.rensaiIcon, 8);
    }

    public PostCollectionItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PostCollectionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mThumbnail.setTag(null);
        this.mTitleView.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.mSubtitleView.setTag(null);
        this.mCountView.setTag(null);
        this.mDateView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and 0x1 marks a new item; executeBindings tests both
                // together with mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 17 is handled. Its value is cast to MatomeItem, so any other type there throws
        // ClassCastException, and every other id returns false.
        if (17 == variableId) {
            setItem((MatomeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setItem(@Nullable MatomeItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The rebind is only requested here, so several setter calls before the next frame share
        // one executeBindings pass.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass marks a fresh change instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MatomeItem item = mItem;
        PostCollectionItemBindingCollectionClickListener itemClickAndroidViewViewOnClickListener = null;
        MediaVersion itemMediaVersion = null;
        boolean itemIsNewFeed = false;
        boolean itemIsUnreadFeed = false;
        boolean itemPostCollectionIs_series = false;
        boolean itemPostCollectionIsNotSeries = false;
        PostCollection itemPostCollection = null;
        String itemPostCollectionTitle = null;
        ReadingStatus itemReadingStatus = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemClickAndroidViewViewOnClickListener = (((mItemClickAndroidViewViewOnClickListener == null) ? (mItemClickAndroidViewViewOnClickListener = new PostCollectionItemBindingCollectionClickListener()) : mItemClickAndroidViewViewOnClickListener).setCollection(item));
                    itemMediaVersion = item.getMediaVersion();
                    itemPostCollection = item.getPostCollection();
                    itemReadingStatus = item.getReadingStatus();
                }
            // With a null item every value stays at its default: no listener, no media version and
            // both status flags false. A NEW status makes the subtitle view visible and leaves the
            // date view gone; UNREAD does the reverse.
            itemIsUnreadFeed = itemReadingStatus == ReadingStatus.UNREAD;
            itemIsNewFeed = itemReadingStatus == ReadingStatus.NEW;
                if (itemPostCollection != null) {
                    itemPostCollectionIs_series = itemPostCollection.is_series();
                    itemPostCollectionTitle = itemPostCollection.getTitle();
                }
            // A missing collection counts as not a series, so the title view is then shown; only a
            // collection whose is_series() returns true hides it.
            itemPostCollectionIsNotSeries = !itemPostCollectionIs_series;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.ui.ext.ImageBindingAdapter.loadMediaVersion(this.mThumbnail, itemMediaVersion, null, null, null, null);
            ViewBindingAdapters.setVisibleOrGone(this.mTitleView, itemPostCollectionIsNotSeries);
            ViewBindingAdapters.setOnSingleClickListener(this.cardView, itemClickAndroidViewViewOnClickListener);
            ViewBindingAdapters.setVisibleOrGone(this.mSubtitleView, itemIsNewFeed);
            LayoutBindingAdapters.setTextWhenLaidOut(this.mCountView, itemPostCollectionTitle, this.mMetaView, R.dimen.space_8dp);
            ViewBindingAdapters.setVisibleOrGone(this.mDateView, itemIsUnreadFeed);
        }
    }
    public static class PostCollectionItemBindingCollectionClickListener implements android.view.View.OnClickListener{
        private MatomeItem value;
        public PostCollectionItemBindingCollectionClickListener setCollection(MatomeItem value) {
            this.value = value;
            // Returning null for a null item makes the card get a null listener instead of one
            // that would call into a missing item.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
