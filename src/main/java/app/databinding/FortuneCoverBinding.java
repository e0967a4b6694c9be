/*
 * Binds a WidePostItem to a wide post cover card made of a thumbnail, a cover image view, ad text,
 * a series date, divider and border lines, a description and a video player. setItem and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, reads the item once, derives visibility and content values,
 * and pushes them all through the binding adapters. Click and video callbacks go through three
 * cached listener stubs that are created on first use and pointed at the current item on each
 * pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.image.AppUtils;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.LayoutBindingAdapters;
import app.ui.ext.ViewBindingAdapters;
import com.telletix.locari.R;
import com.telletix.locari.data.model.Cover;
import com.telletix.locari.data.model.CoverPosition;
import com.telletix.locari.data.model.PostProvisionally;
import com.telletix.locari.presentation.widget.VideoBindingAdapter;
import jp.wasabeef.glide.transformations.BlurTransformation;
import post.list.WidePostItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FortuneCoverBinding extends PostListWideBinding  {

    /**
     * Both are null because the layout has no included layouts and no views located only by id, so
     * mapBindings finds all nine views through their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The listener stubs are kept across binds so the views receive the same instances on each
     * pass, with setValue swapping in the current item.
     */
    @Nullable
    private VideoProgressListener mVideoProgressListener;
    @Nullable
    private ClickListener mItemOnClickListener;
    @Nullable
    private VideoTapListener mVideoTapListener;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings scans the inflated root for nine tagged views and returns them in an array
     * indexed by tag number, which the private constructor unpacks.
     */
    public FortuneCoverBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Index 0 is the root layout kept here, and indices 1 to 8 go to the superclass in its
     * parameter order, which is not index order. Clearing each tag removes the marker mapBindings
     * used, setRootTag links the root to this binding, and invalidateAll schedules the first full
     * bind.
     */
    private FortuneCoverBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.telletix.locari.presentation.widget.VideoPlayerView) bindings[3]
            );
        this.thumbnailImage.setTag(null);
        this.playButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.divider.setTag(null);
        this.border.setTag(null);
        this.descriptionText.setTag(null);
        this.videoPlayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces every bit with 0x2, the full-rebind bit, including the all-ones value the field
     * initializer set just before this constructor body ran. A pending 0x1 is dropped, which loses
     * nothing because executeBindings treats either bit the same.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit remains; there are no included bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The item is stored before bit 0x1 is raised, so any pass that sees the bit also sees the
     * item. 17 is the id setVariable routes to this setter.
     */
    @Override
    public void setItem(@Nullable WidePostItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Only id 17 is accepted; any other id returns false and changes nothing. A value of the wrong
     * type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setItem((WidePostItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This always returns false because, with a local field count of 0, no observable fields are
     * registered and no field change can require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * Copying and clearing the flags inside the lock means a setItem that arrives mid-pass sets a
     * fresh bit and gets its own pass instead of being wiped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        WidePostItem item = mItem;
        // Bit 0x1 (item set) and bit 0x2 (invalidateAll) both lead to the same full recomputation.
        long itemDirty = dirtyFlags & 0x3L;
        double itemAspectRatio = 0.0;
        String itemImageUrl;
        ClickListener itemOnClickListener;
        boolean itemHasVideo;
        boolean itemShowAds;
        boolean itemIsProvisional;
        String itemAspectLabel;
        boolean imageVisible;
        android.widget.TextView seriesAnchorView;
        VideoTapListener itemVideoTapListener;
        BlurTransformation itemImageOptions;
        CoverPosition itemProvisionalPostListCoverCoverPosition;
        String itemProvisionalPostAdText;
        VideoProgressListener itemVideoProgressListener;
        boolean thumbnailVisible;
        boolean isSeries;
        String itemProvisionalPostListTitle;
        String itemVideoUrl;

        if (itemDirty != 0) {
            if (itemDirty != 0) {
                dirtyFlags |= true ? 0x800L : 0x400L;
            }
            PostProvisionally itemProvisionalPost;
            if (item != null) {
                // read item.imageUrl
                itemImageUrl = item.getWideImageUrl();
                // read item.aspectRatio
                itemAspectRatio = item.getAspectRatio();
                // Inside this branch the item is non-null, so setValue returns the stub itself
                // rather than null.
                itemVideoProgressListener = ((mVideoProgressListener == null) ? (mVideoProgressListener = new VideoProgressListener()) : mVideoProgressListener).setValue(item);
                itemOnClickListener = ((mItemOnClickListener == null) ? (mItemOnClickListener = new ClickListener()) : mItemOnClickListener).setValue(item);
                // read item.videoUrl
                itemVideoUrl = item.getVideoUrl();
                // The provisional post's normal-post status drives the divider, border and
                // description visibility, and it gates the series date and ad text below.
                itemIsProvisional = item.getProvisionalPost().isNormalPost();
                // read item.aspectLabel
                itemAspectLabel = item.getAspectLabel();
                itemVideoTapListener = ((mVideoTapListener == null) ? (mVideoTapListener = new VideoTapListener()) : mVideoTapListener).setValue(item);
                itemHasVideo = item.getHasVideo();
                itemImageOptions = item.getSizing();
                // read item.showAds
                itemShowAds = item.getShowAds();
                itemProvisionalPost = item.getProvisionalPost();
            }
            else {
                // With a null item every read falls back to null or false. Because imageVisible
                // negates itemHasVideo, the cover image view still ends up visible.
                itemProvisionalPost = null;
                itemImageUrl = null;
                itemIsProvisional = false;
                itemAspectLabel = null;
                itemVideoTapListener = null;
                itemOnClickListener = null;
                itemVideoProgressListener = null;
                itemVideoUrl = null;
                itemHasVideo = false;
                itemImageOptions = null;
                itemShowAds = false;
            }
            // The branch bits set from here on record which way each condition went. Of them, only
            // 0x20, which is set exactly when itemIsProvisional is true, is read again, for
            // adTextVisible.
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemIsProvisional) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            boolean itemImageUrlNotNull = itemImageUrl != null;
            // The cover image view and the video player are mutually exclusive: the first shows
            // when the item has no video, the second when it has one.
            imageVisible = !itemHasVideo;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= itemImageUrlNotNull ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= itemIsProvisional ? 0x8L : 0x4L;
            }
            com.telletix.locari.data.model.Cover itemProvisionalPostListCover;
            java.lang.Boolean itemProvisionalPostIs_series;
            // These four reads are null-guarded, so a missing provisional post gives no title, ad
            // text, cover position or series flag.
            if (itemProvisionalPost != null) {
                // read item.provisionalPost.listCover
                itemProvisionalPostListCover = itemProvisionalPost.getListCover();
                // read item.provisionalPost.listTitle
                itemProvisionalPostListTitle = itemProvisionalPost.getListTitle();
                // read item.provisionalPost.adText
                itemProvisionalPostAdText = itemProvisionalPost.getAdText();
                // read item.provisionalPost.is_series
                itemProvisionalPostIs_series = itemProvisionalPost.is_series();
            }
            else {
                itemProvisionalPostIs_series = null;
                itemProvisionalPostListCover = null;
                itemProvisionalPostListTitle = null;
                itemProvisionalPostAdText = null;
            }
            thumbnailVisible = itemImageUrlNotNull ? true : false;
            // safeUnbox turns a null is_series into false, so an unknown series flag hides the
            // date.
            isSeries = ViewDataBinding.safeUnbox(itemProvisionalPostIs_series);
            itemProvisionalPostListCoverCoverPosition = itemProvisionalPostListCover != null ? itemProvisionalPostListCover.getCoverPosition() : null;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= isSeries ? 0x200L : 0x100L;
            }
            // The date view serves as the layout anchor for the description only on series posts;
            // otherwise null is passed.
            seriesAnchorView = isSeries ? this.dateText : null;
        }
        else {
            // Nothing is dirty in this branch, so these defaults are never applied, because the
            // bind block below is skipped.
            itemProvisionalPostListTitle = null;
            itemIsProvisional = false;
            imageVisible = false;
            itemProvisionalPostListCoverCoverPosition = null;
            seriesAnchorView = null;
            itemImageUrl = null;
            itemAspectLabel = null;
            itemProvisionalPostAdText = null;
            itemOnClickListener = null;
            thumbnailVisible = false;
            isSeries = false;
            itemHasVideo = false;
            itemVideoProgressListener = null;
            itemShowAds = false;
            itemVideoUrl = null;
            itemVideoTapListener = null;
            itemImageOptions = null;
        }
        long bindingDirty = dirtyFlags & 0x3L;
        String thumbnailImageUrl;
        boolean seriesVisible;
        if (bindingDirty != 0) {
            // The date shows only when the post is both normal and a series. For example,
            // normal=false with series=true stays hidden, while both true makes it visible.
            seriesVisible = !itemIsProvisional ? false : isSeries;
            // the thumbnail only receives the url when image loading is enabled
            thumbnailImageUrl = true ? itemImageUrl : null;
        }
        else {
            seriesVisible = false;
            thumbnailImageUrl = null;
        }
        // The ad text shows only for a normal post whose ad text is non-null. A normal post with
        // ad text is visible, while a normal post with null ad text, or any non-normal post, is
        // gone.
        boolean adTextVisible = bindingDirty != 0 ? (!itemIsProvisional ? false : (dirtyFlags & 0x20L) != 0 && itemProvisionalPostAdText != null) : false;
        if (bindingDirty != 0) {
            // Every view is rewritten together whenever either dirty bit was set. itemAspectRatio
            // stays at its initial 0.0 when the item is null.
            ViewBindingAdapters.setVisibleOrGone(this.thumbnailImage, thumbnailVisible);
            ImageBindingAdapter.loadImage(this.thumbnailImage, thumbnailImageUrl, itemImageOptions, 0, 0, 0, null, null);
            ViewBindingAdapters.setVisibleOrGone(this.playButton, imageVisible);
            ViewBindingAdapters.setContentLabel(this.playButton, itemAspectLabel);
            // The cover image loads from the same URL as the thumbnail, with the list cover
            // position and the aspect ratio.
            ImageBindingAdapter.loadCoverImage(this.playButton, itemImageUrl, itemProvisionalPostListCoverCoverPosition, itemAspectRatio, null);
            ViewBindingAdapters.setOnSingleClickListener(this.rootLayout, itemOnClickListener);
            ViewBindingAdapters.setVisibleOrGone(this.titleText, adTextVisible);
            TextViewBindingAdapter.setText(this.titleText, itemProvisionalPostAdText);
            ViewBindingAdapters.setVisibleOrGone(this.dateText, seriesVisible);
            ViewBindingAdapters.setVisibleOrGone(this.divider, itemIsProvisional);
            ViewBindingAdapters.setVisibleOrGone(this.border, itemIsProvisional);
            ViewBindingAdapters.setVisibleOrGone(this.descriptionText, itemIsProvisional);
            // The description gets the provisional list title, laid out against the series anchor
            // with the space_8dp dimension resource.
            LayoutBindingAdapters.setTextWhenLaidOut(this.descriptionText, itemProvisionalPostListTitle, seriesAnchorView, R.dimen.space_8dp);
            ViewBindingAdapters.setVisibleOrGone(this.videoPlayer, itemHasVideo);
            ViewBindingAdapters.setContentLabel(this.videoPlayer, itemAspectLabel);
            VideoBindingAdapter.bindVideo(this.videoPlayer, itemVideoUrl, itemShowAds, itemVideoTapListener, itemVideoProgressListener, null, null);
        }
    }
    // Listener Stub Implementations
    public static class VideoProgressListener implements com.telletix.locari.presentation.widget.VideoProgressListener{
        /**
         * Each stub holds one item and forwards its callback to it. setValue returns null for a
         * null item, so the adapters get no listener rather than a stub that would dereference
         * null.
         */
        private WidePostItem value;
        @Override
        public void onVideoProgress(com.telletix.locari.presentation.widget.VideoPlayerView player, double progress) {
            this.value.initPlayerWithRatio(player, progress);
        }
        public VideoProgressListener setValue(WidePostItem value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class ClickListener implements android.view.View.OnClickListener{
        private WidePostItem value;
        public ClickListener setValue(WidePostItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onItemClick(arg0);
        }
    }
    public static class VideoTapListener implements com.telletix.locari.presentation.widget.VideoEndListener{
        private WidePostItem value;
        @Override
        public void onVideoStart(com.telletix.locari.presentation.widget.VideoPlayerView player) {
            this.value.initPlayer(player);
        }
        public VideoTapListener setValue(WidePostItem value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
