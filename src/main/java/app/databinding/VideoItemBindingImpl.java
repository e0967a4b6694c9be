/*
 * Binds one picture or video item, a PostElementPictureItem, to an image, a favorite button, a
 * source text and a video player. setPost stores the item, marks bit 1 and requests a rebind.
 * executeBindings reads the item once, chooses between image and video, decides whether the source
 * overlay appears and attaches listeners. Five small handler classes each hold the current item
 * and forward one kind of view or player event to it. The binding creates each handler the first
 * time it is needed and reuses it, pointing it at the new item on every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.feed.element.PostElementPictureItem;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.ViewBindingAdapters;
import app.image.AppUtils;

import com.telletix.locari.data.model.common.MediaVersion;
import com.telletix.locari.data.model.common.Source;
import com.telletix.locari.presentation.widget.VideoBindingAdapter;
import com.telletix.locari.presentation.widget.VideoEndListener;
import com.telletix.locari.presentation.widget.VideoPlayerView;
import com.telletix.locari.presentation.widget.VideoProgressListener;

public class VideoItemBindingImpl extends PictureElementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final LinearLayout rootLinear;
    @NonNull
    private final ConstraintLayout rootConstraint;
    /**
     * Bit 1 means the post was replaced and bit 2 means a full rebind; the constructor replaces -1
     * with 2 through invalidateAll.
     */
    private long dirtyFlags = -1L;
    /**
     * The handlers start null and are kept across passes; each is created the first time a
     * non-null post is bound.
     */
    @Nullable
    private ButtonClickHandler buttonClickHandler;
    @Nullable
    private ActionClickHandler actionClickHandler;
    @Nullable
    private ViewClickHandler viewClickHandler;
    @Nullable
    private VideoEndHandler endHandler;
    @Nullable
    private VideoProgressHandler progressHandler;

    public VideoItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of slots: root LinearLayout at 0, image 1, videoView 2, the inner
        // ConstraintLayout 3, text 4 and button 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private VideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageButton) bindings[5]
                , (TextView) bindings[4]
                , (VideoPlayerView) bindings[2]
        );
        this.image.setTag((Object) null);
        this.button.setTag((Object) null);
        this.rootLinear = (LinearLayout) bindings[0];
        this.rootLinear.setTag((Object) null);
        this.rootConstraint = (ConstraintLayout) bindings[3];
        this.rootConstraint.setTag((Object) null);
        this.text.setTag((Object) null);
        this.videoView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            long local = this.dirtyFlags;
            return local != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public void setPost(@Nullable PostElementPictureItem post) {
        this.mPost = post;
        synchronized (this) {
            // Only bit 1 is set, but mask 3 in executeBindings still rebinds every view for it.
            dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setPost((PostElementPictureItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observed fields, so this never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Taking and zeroing the flags under the lock lets a setPost during the pass schedule
        // another pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PostElementPictureItem item = this.mPost;
        boolean selected = false;
        boolean imageVisible = false;
        boolean videoVisible = false;
        boolean sourceClickable = false;
        boolean buttonVisible = false;
        boolean sourceBlank = false;
        boolean sourceVisible = false;
        int maxHeight = 0;
        boolean favorite = false;
        MediaVersion imageVersion = null;
        Source source = null;
        String videoUrl = null;
        Long photoId = null;
        String sourceName = null;
        ViewClickHandler favoriteClickHandler = null;
        VideoProgressHandler videoProgressHandler = null;
        ButtonClickHandler photoClickHandler = null;
        ActionClickHandler sourceClickHandler = null;
        VideoEndHandler videoEndHandler = null;
        if ((dirty & 3L) != 0L) {
            // With a null post every value keeps its default. videoUrl stays null, so the image is
            // still shown and the player hidden, and null handlers reach the views.
            if (item != null) {
                // maxHeight takes the item's getImageWidth value and later caps the image's
                // height.
                maxHeight = item.getImageWidth();
                favorite = item.isFavorite();
                ViewClickHandler viewHandler;
                // Each handler is made once and then pointed at the current item. setModel returns
                // the handler itself for a non-null item, so the listeners passed to the views
                // below are these shared instances.
                if (this.viewClickHandler == null) {
                    viewHandler = new ViewClickHandler();
                    this.viewClickHandler = viewHandler;
                } else {
                    viewHandler = this.viewClickHandler;
                }
                favoriteClickHandler = viewHandler.setModel(item);
                VideoProgressHandler progress;
                if (this.progressHandler == null) {
                    progress = new VideoProgressHandler();
                    this.progressHandler = progress;
                } else {
                    progress = this.progressHandler;
                }
                videoProgressHandler = progress.setModel(item);
                imageVersion = item.getWideImage();
                source = item.getSource();
                selected = item.isSelected();
                ButtonClickHandler buttonHandler;
                if (this.buttonClickHandler == null) {
                    buttonHandler = new ButtonClickHandler();
                    this.buttonClickHandler = buttonHandler;
                } else {
                    buttonHandler = this.buttonClickHandler;
                }
                photoClickHandler = buttonHandler.setModel(item);
                ActionClickHandler actionHandler;
                if (this.actionClickHandler == null) {
                    actionHandler = new ActionClickHandler();
                    this.actionClickHandler = actionHandler;
                } else {
                    actionHandler = this.actionClickHandler;
                }
                sourceClickHandler = actionHandler.setModel(item);
                videoUrl = item.getVideoUrl();
                photoId = item.getPhotoId();
                sourceName = item.getSourceName();
                VideoEndHandler end;
                if (this.endHandler == null) {
                    end = new VideoEndHandler();
                    this.endHandler = end;
                } else {
                    end = this.endHandler;
                }
                videoEndHandler = end.setModel(item);
            }

            // Image and video exclude each other. For example, a post with a video URL and no
            // photo id shows videoView and hides both image and button.
            imageVisible = videoUrl == null;
            videoVisible = videoUrl != null;
            buttonVisible = photoId != null;
            sourceBlank = AppUtils.isNullOrBlank(sourceName);
            // A missing source leaves sourceUrl null before the blank check.
            String sourceUrl = source != null ? source.getUrl() : null;
            sourceVisible = !sourceBlank;
            boolean sourceUrlBlank = AppUtils.isNullOrBlank(sourceUrl);
            if ((dirty & 3L) != 0L) {
                if (sourceVisible) {
                    dirty |= 8L;
                } else {
                    dirty |= 4L;
                }
            }

            // The source text takes clicks only when the source URL has content, even when the
            // name itself is shown.
            sourceClickable = !sourceUrlBlank;
        }

        // The overlay is shown when there is a source name or a photo to favorite.
        boolean overlayVisible = false;
        if ((dirty & 3L) != 0L) {
            overlayVisible = sourceVisible ? true : buttonVisible;
        }

        if ((dirty & 3L) != 0L) {
            ViewBindingAdapters.setVisibleOrGone(this.image, imageVisible);
            this.image.setMaxHeight(maxHeight);
            ViewBindingAdapters.setOnSingleClickListener(this.image, photoClickHandler);
            // The image takes clicks only when there is a photo id to open. This comes after the
            // listener, which makes the view clickable.
            this.image.setClickable(buttonVisible);
            ImageBindingAdapter.loadMediaVersion(this.image, imageVersion, null, null, null, null);

            ViewBindingAdapters.setVisibleOrGone(this.button, buttonVisible);
            ViewBindingAdapters.setOnSingleClickListener(this.button, favoriteClickHandler);
            ViewBindingAdapters.setVisibleOrGone(this.rootConstraint, overlayVisible);
            // setInvisible keeps the text's space in the layout when the name is blank; the whole
            // overlay goes away only when both the name and the photo id are missing.
            ViewBindingAdapters.setInvisible(this.text, sourceBlank);
            ViewBindingAdapters.setOnSingleClickListener(this.text, sourceClickHandler);
            this.text.setClickable(sourceClickable);
            TextViewBindingAdapter.setText(this.text, sourceName);
            ViewBindingAdapters.setVisibleOrGone(this.videoView, videoVisible);
            // The item's selected flag is the player's third argument, and the end and progress
            // handlers pass playback start and stop to the item.
            VideoBindingAdapter.bindVideo(this.videoView, videoUrl, selected, videoEndHandler, videoProgressHandler, null, null);

            // setActivated is guarded by the build SDK level; when favorite is true the button
            // shows its activated state.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.button.setActivated(favorite);
            }
        }
    }

    /**
     * The favorite button's listener; onClick needs setModel to have stored a non-null item.
     */
    public static class ViewClickHandler implements View.OnClickListener {
        @Nullable
        private PostElementPictureItem model;

        public ViewClickHandler setModel(PostElementPictureItem model) {
            this.model = model;
            // Returning null for a null model lets the binding clear a view's listener instead of
            // attaching a handler with nothing to forward to.
            return model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onFavoriteClick(view);
        }
    }

    /**
     * Attached to the source text; a click goes to the item's onSourceClick.
     */
    public static class ActionClickHandler implements View.OnClickListener {
        @Nullable
        private PostElementPictureItem model;

        public ActionClickHandler setModel(PostElementPictureItem model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onSourceClick(view);
        }
    }

    /**
     * Attached to the image; a click goes to the item's onPhotoClick.
     */
    public static class ButtonClickHandler implements View.OnClickListener {
        @Nullable
        private PostElementPictureItem model;

        public ButtonClickHandler setModel(PostElementPictureItem model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.model.onPhotoClick(view);
        }
    }

    //Listener
    public static class VideoEndHandler implements VideoEndListener {
        @Nullable
        private PostElementPictureItem model;

        /**
         * Passed to bindVideo as the listener right after the selected flag; its onVideoStart
         * callback reports to trackVideoStart.
         */
        public VideoEndHandler setModel(PostElementPictureItem model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onVideoStart(@NonNull VideoPlayerView view) {
            this.model.trackVideoStart(view);
        }
    }

    /**
     * Forwards player progress values to the post's video-stop tracking.
     */
    public static class VideoProgressHandler implements VideoProgressListener {
        /**
         * Set again on each pass, like the other handlers; it stays unchanged while no post is
         * bound, because setModel is then not called.
         */
        @Nullable
        private PostElementPictureItem model;

        public VideoProgressHandler setModel(PostElementPictureItem model) {
            this.model = model;
            return model == null ? null : this;
        }

        @Override
        public void onVideoProgress(@NonNull VideoPlayerView view, double value) {
            this.model.trackVideoStop(view, value);
        }
    }

}
