/*
 * Binds a FavoriteVideoItem to a list row holding a thumbnail image, a title, the writer name, an
 * official badge, a favorite count with its icon, a label view and a click on the whole row.
 * setVideoItem stores the item and sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings
 * treats either bit the same way: it reads the item's post and writer once and updates every view
 * in one block. No observable fields are registered, so changes inside the item show only after
 * setVideoItem or invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.favorite.view.FavoriteVideoItem;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.R;
import com.telletix.locari.data.model.Post;
import com.telletix.locari.data.model.common.MediaVersion;
import com.telletix.locari.data.model.common.Writer;

public class PostListItemBinding3 extends FavoriteVideoItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // movieIcon is found by id at slot 8; the other views in slots 0 through 7 are located by
        // their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.movieIcon, 8);
    }

    private final ConstraintLayout mRoot;
    /**
     * Created on the first bind that has an item and reused, so rebinding a recycled row only
     * swaps the item it forwards to.
     */
    private PostListItemBinding3.ItemClickHandler mItemClickHandler;
    private long mDirtyFlags = -1;

    public PostListItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PostListItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[7], (TextView) bindings[6]
                , (ImageView) bindings[5], (ImageView) bindings[8]
                , (ImageView) bindings[4], (ShapeableImageView) bindings[1]
                , (TextView) bindings[2], (TextView) bindings[3]
        );
        this.duration.setTag(null);
        this.date.setTag(null);
        this.thumb.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.badge.setTag(null);
        this.image.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A pending 0x1 is dropped here, but executeBindings tests both bits together, so the
            // full update still runs.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 17 is the only one handled; any other id returns false.
        if (17 == variableId) {
            setVideoItem((FavoriteVideoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered here, so there is no field change to
        // react to.
        return false;
    }

    @Override
    public void setVideoItem(FavoriteVideoItem videoItem) {
        this.mVideoItem = videoItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a setVideoItem that arrives mid-pass
            // schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FavoriteVideoItem videoItem = this.mVideoItem;
        java.lang.String videoItemGetPostIdLabel = null;
        PostListItemBinding3.ItemClickHandler videoItemOnClick = null;
        java.lang.String videoItemGetPostListTitle = null;
        boolean videoItemGetPostWriterIsOfficial = false;
        java.lang.String videoItemGetPostWriterName = null;
        boolean videoItemGetPostFavoritedCountAtLeast100 = false;
        MediaVersion videoItemGetThumbnailVersion = null;
        java.lang.String videoItemGetPostFavoritedCountToString = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= 0x4L;
            }
            Post videoItemGetPost = null;
            Writer videoItemGetPostWriter = null;
            java.lang.Long videoItemGetPostFavoritedCount = null;

            // A null item leaves every value at its default: null texts, no click handler, a null
            // image version, and the date, thumb and badge views gone.
            if (videoItem != null) {
                // read (videoItem::onClick)::setVideoItem
                videoItemOnClick = ((mItemClickHandler == null) ? (mItemClickHandler = new PostListItemBinding3.ItemClickHandler()) : mItemClickHandler).setVideoItem(videoItem);
                // read videoItem.getThumbnailVersion()
                videoItemGetThumbnailVersion = videoItem.getThumbnailVersion();
                // read videoItem.getPost()
                videoItemGetPost = videoItem.getVideo();
                // read videoItem.getPostIdLabel()
                videoItemGetPostIdLabel = videoItem.getPostIdLabel();
            }
            // The post comes from the item's getVideo(); without it, the title, writer and
            // favorite count all stay null.
            if (videoItemGetPost != null) {
                // read videoItem.getPost().getListTitle()
                videoItemGetPostListTitle = videoItemGetPost.getListTitle();
                // read videoItem.getPost().getWriter()
                videoItemGetPostWriter = videoItemGetPost.getWriter();
                // read videoItem.getPost().getFavorited_count()
                videoItemGetPostFavoritedCount = videoItemGetPost.getFavorited_count();
            }
            if (videoItemGetPostWriter != null) {
                // read videoItem.getPost().getWriter().is_official()
                videoItemGetPostWriterIsOfficial = videoItemGetPostWriter.is_official();
                // read videoItem.getPost().getWriter().getName()
                videoItemGetPostWriterName = videoItemGetPostWriter.getName();
            }
            if (videoItemGetPostFavoritedCount != null) {
                // read videoItem.getPost().getFavorited_count().toString()
                videoItemGetPostFavoritedCountToString = videoItemGetPostFavoritedCount.toString();
            }
            // safeUnbox turns a null count into 0. For example, a count of 150 shows "150" in date
            // with thumb visible, while 99 sets the text "99" but hides both views.
            videoItemGetPostFavoritedCountAtLeast100 = ViewDataBinding.safeUnbox(videoItemGetPostFavoritedCount) >= 100L;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The duration view is always hidden here, even though its text is set to the item's
            // post id label.
            ViewBindingAdapters.setVisibleOrGone(this.duration, false);
            TextViewBindingAdapter.setText(this.duration, videoItemGetPostIdLabel);
            ViewBindingAdapters.setVisibleOrGone(this.date, videoItemGetPostFavoritedCountAtLeast100);
            TextViewBindingAdapter.setText(this.date, videoItemGetPostFavoritedCountToString);
            ViewBindingAdapters.setVisibleOrGone(this.thumb, videoItemGetPostFavoritedCountAtLeast100);
            // A null handler leaves the row without this binding's click listener, so a row with
            // no item forwards no clicks.
            ViewBindingAdapters.setOnSingleClickListener(this.mRoot, videoItemOnClick);
            ViewBindingAdapters.setVisibleOrGone(this.badge, videoItemGetPostWriterIsOfficial);
            // Loads the thumbnail from the item's MediaVersion, with the remaining four arguments
            // left null.
            ImageBindingAdapter.loadMediaVersion(this.image, videoItemGetThumbnailVersion, null, null, null, null);
            TextViewBindingAdapter.setText(this.title, videoItemGetPostListTitle);
            TextViewBindingAdapter.setText(this.subtitle, videoItemGetPostWriterName);
        }
    }

    //  Listener Stub Implementations

    public static class ItemClickHandler implements android.view.View.OnClickListener{
        private FavoriteVideoItem videoItem;
        /**
         * Returns null for a null item so the row gets no listener; otherwise it returns this same
         * handler with the item replaced.
         */
        public ItemClickHandler setVideoItem(FavoriteVideoItem videoItem) {
            this.videoItem = videoItem;
            return videoItem == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the row click to the item's own onClick, passing the clicked view.
            this.videoItem.onClick(view);
        }
    }
}
