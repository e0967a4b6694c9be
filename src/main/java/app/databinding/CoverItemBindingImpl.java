/*
 * Keeps a post header layout in step with a PostHeaderImageModel: a wide cover image, an embedded
 * web page, a video player, a blurred tablet thumbnail and a divider. setHeader stores the model,
 * marks bit 1 dirty and requests a rebind. executeBindings later reads the whole model in one go
 * and pushes visibility, ratios, URLs and listeners to the views. Five callback wrappers built in
 * the constructor hold this binding and an id, and deliver clicks and video events through the
 * Listener interfaces this class implements. Each callback forwards to whichever header is current
 * when it fires. dirtyFlags, guarded by this, is the state shared between the setters and the
 * binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.CoverVideoListener;
import callback.OnClickListener;
import callback.VideoSeekListener;
import callback.VideoStartListener;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.ViewBindingAdapters;
import jp.wasabeef.glide.transformations.BlurTransformation;
import ui.post.PostHeaderImageModel;
import app.image.AppUtils;

import com.telletix.locari.R;
import com.telletix.locari.data.model.Cover;
import com.telletix.locari.data.model.CoverPosition;
import com.telletix.locari.presentation.widget.VideoBindingAdapter;
import com.telletix.locari.presentation.widget.VideoEndListener;
import com.telletix.locari.presentation.widget.VideoEventListener;
import com.telletix.locari.presentation.widget.VideoPlayerView;
import com.telletix.locari.presentation.widget.VideoProgressListener;
import com.telletix.locari.presentation.widget.WebViewBindingAdapter;
import com.telletix.locari.presentation.widget.WrapContentWebView;

public class CoverItemBindingImpl extends PostHeaderBinding implements OnClickListener.Listener, VideoStartListener.Listener, VideoSeekListener.Listener, CoverVideoListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // coverLayout has an id but no binding expression, so it gets the fixed slot 10 in the
        // array that mapBindings fills; the constructor reads it back as bindings[0xa].
        viewsWithIds.put(R.id.coverLayout, 10);
    }

    @Nullable
    private final View.OnClickListener playClickListener;
    @Nullable
    private final View.OnClickListener coverClickListener;
    @Nullable
    private final VideoEndListener videoEndListener;
    @Nullable
    private final VideoEventListener videoEventListener;
    @Nullable
    private final VideoProgressListener progressListener;
    @NonNull
    private final ImageView thumbnail;
    @NonNull
    private final View overlay;
    /**
     * Bit 1 means the header changed and bit 2 means a full rebind; the starting value of -1 is
     * replaced by 2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public CoverItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array: slots 0 to 9 for the tagged views plus slot 10 for
        // coverLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, (ViewDataBinding.IncludedLayouts) includes, (SparseIntArray) viewsWithIds));
    }

    private CoverItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0xa]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (WrapContentWebView) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[1]
                , (AppCompatImageView) bindings[9]
                , (VideoPlayerView) bindings[4]
        );
        // mapBindings found these views through their binding tags; each tag is cleared once the
        // view is stored, and setRootTag then marks root as belonging to this binding.
        this.image1.setTag((Object) null);
        this.image2.setTag((Object) null);
        this.image3.setTag((Object) null);
        this.webView.setTag((Object) null);
        this.thumbnail = (ImageView) bindings[2];
        this.thumbnail.setTag((Object) null);
        this.overlay = (View) bindings[3];
        this.overlay.setTag((Object) null);
        this.layout.setTag((Object) null);
        this.divider.setTag((Object) null);
        this.avatar.setTag((Object) null);
        this.videoView.setTag((Object) null);
        this.setRootTag(root);
        // Each wrapper gets this binding and a callback id. The two click wrappers use ids 4 and
        // 5, which onCoverClick tells apart; the video callbacks below do not read their ids.
        this.playClickListener = new OnClickListener(this, 4);
        this.videoEndListener = new VideoStartListener(this, 2);
        this.coverClickListener = new OnClickListener(this, 5);
        this.progressListener = new VideoSeekListener(this, 3);
        this.videoEventListener = new CoverVideoListener(this, 1);
        // Sets dirtyFlags to 2 and schedules the first pass, which is also the pass that attaches
        // the click listeners.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings zeroes the flags; any pending bit counts.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing them: bit 2 alone selects the listener block
            // and, through mask 3, every other view update.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public void setHeader(@Nullable PostHeaderImageModel header) {
        this.mHeader = header;
        synchronized (this) {
            // Only bit 1 is set here, so the next pass refreshes every view but leaves the click
            // listeners as they are.
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the only variable id this layout accepts. Any other id returns false, so the
        // caller can tell that the variable was not used; a value that is not a
        // PostHeaderImageModel fails the cast.
        if (17 == variableId) {
            setHeader((PostHeaderImageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observed fields, so no field change can arrive here.
        return false;
    }

    @Override
    public final void onVideoStart(int callbackId, @NonNull VideoPlayerView view) {
        // Reads mHeader at call time, so a header set after binding still receives the event, and
        // a null header makes the callback do nothing.
        PostHeaderImageModel headerModel = this.mHeader;
        boolean cond = false;
        if (headerModel != null) cond = true;
        if (cond) headerModel.hideCover(view, this.layout);
    }

    @Override
    public final void onVideoPause(int callbackId, @NonNull VideoPlayerView view) {
        PostHeaderImageModel headerModel = this.mHeader;
        boolean hasHeader = false;
        if (headerModel != null) hasHeader = true;
        if (hasHeader) headerModel.showReplayCover(view, this.layout);
    }

    @Override
    public final void onCoverClick(int callbackId, @NonNull View view) {
        boolean hasHeader = false;
        PostHeaderImageModel headerModel;
        // Ids 4 and 5 both end in toggleVideoPlayback on videoView. Id 4 breaks out of the switch
        // to the call below, id 5 returns after its own call, and any other id is ignored.
        switch (callbackId) {
            case 4:
                break;
            case 5:
                headerModel = this.mHeader;
                if (headerModel != null) {
                    hasHeader = true;
                }
                if (!hasHeader) return;
                headerModel.toggleVideoPlayback(this.videoView);
                return;
            default:
                return;
        }
        headerModel = this.mHeader;
        if (headerModel != null) {
            hasHeader = true;
        }
        if (hasHeader) headerModel.toggleVideoPlayback(this.videoView);
    }

    /**
     * Like the start and pause callbacks, this forwards to the current header together with the
     * root layout; the player's progress value is passed along unchanged.
     */
    @Override
    public final void onVideoProgress(int callbackId, @NonNull VideoPlayerView view, double progress) {
        PostHeaderImageModel headerModel = this.mHeader;
        boolean cond = false;
        if (headerModel != null) cond = true;
        if (cond) headerModel.showCover(view, progress, this.layout);
    }

    @Override
    protected void executeBindings() {
        PostHeaderImageModel headerModel = null;
        long dirty;
        // Takes and zeroes the flags under the lock. A setHeader that arrives during the pass sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        headerModel = this.mHeader;
        // These defaults apply when header is null: every optional view hidden, no URLs, aspect
        // ratio 0, and the default 16:9 ratio.
        boolean thumbnailVisible = false;
        Integer height = null;
        String thumbnailUrl = null;
        String dimensionRatio = null;
        Cover cover = null;
        CoverPosition position = null;
        BlurTransformation opt = null;
        boolean embedVisible = false;
        boolean useDefaultRatio = false;
        double aspectRatio = (double) 0.0F;
        String wideImageUrl = null;
        String title = null;
        String videoUrl = null;
        String embedUrl = null;
        String ratioSpec = null;
        boolean wideImageVisible = false;
        boolean autoPlay = false;
        boolean videoVisible = false;
        if ((dirty & 3L) != 0L) {
            if ((dirty & 3L) != 0L) {
                // The bits ORed in here and below change only the local copy dirty; dirtyFlags
                // itself is not touched.
                if (AppUtils.isTablet(this.getRoot().getContext()))
                    dirty |= 8L;
                else
                    dirty |= 4L;
            }

            if (headerModel != null) {
                wideImageUrl = headerModel.getWideImageUrl();
                height = headerModel.getDividerHeight();
                aspectRatio = headerModel.getAspectRatio();
                title = headerModel.getTitle();
                opt = headerModel.getBlurTransformation();
                autoPlay = headerModel.isAutoPlay();
                cover = headerModel.getCover();
                videoUrl = headerModel.getVideoUrl();
                embedUrl = headerModel.getEmbedUrl();
                ratioSpec = headerModel.getAspectRatioSpec();
            }

            // Each part is shown only when its URL is non-null. For example, a header with a video
            // URL and no wide image shows videoView and overlay and hides image3 and avatar.
            wideImageVisible = wideImageUrl != null;
            videoVisible = videoUrl != null;
            embedVisible = embedUrl != null;
            useDefaultRatio = ratioSpec == null;
            if ((dirty & 3L) != 0L) {
                if (wideImageVisible) {
                    dirty |= 128L;
                } else {
                    dirty |= 64L;
                }
            }

            if ((dirty & 3L) != 0L) {
                if (useDefaultRatio) {
                    dirty |= 32L;
                } else {
                    dirty |= 16L;
                }
            }

            // A null cover leaves position null, and loadCoverImage receives it as is.
            if (cover != null) {
                position = cover.getCoverPosition();
            }

            // The thumbnail appears only on a tablet that also has a wide image. On phones
            // thumbnailUrl stays null below, so loadImage gets no URL.
            thumbnailVisible = wideImageVisible && AppUtils.isTablet(this.getRoot().getContext());
        }

        if ((dirty & 3L) != 0L) {
            if (AppUtils.isTablet(this.getRoot().getContext())) {
                thumbnailUrl = wideImageUrl;
            }

            // With no ratio spec the image height follows its width at 16:9. Otherwise the model's
            // spec string is used verbatim, so a spec of "W,1:1" would go straight to the layout.
            dimensionRatio = useDefaultRatio ? "H,16:9" : ratioSpec;
        }

        // Bit 2 is only set by invalidateAll, so the click listeners are bound once.
        if ((dirty & 2L) != 0L) {
            ViewBindingAdapters.setOnSingleClickListener(this.image1, this.playClickListener);
            ViewBindingAdapters.setOnSingleClickListener(this.image2, this.coverClickListener);
        }

        if ((dirty & 3L) != 0L) {
            // All of these run for either bit 1 or bit 2, so any header change rewrites every view
            // even when only one value differs.
            ViewBindingAdapters.setVisibleOrGone(this.image3, wideImageVisible);
            ViewBindingAdapters.setLayoutDimensionRatio(this.image3, dimensionRatio);
            ImageBindingAdapter.loadCoverImage(this.image3, wideImageUrl, position, aspectRatio, null);
            ViewBindingAdapters.setContentLabel(this.image3, title);
            // aspectRatio sizes both the cover image load above and the web view's initial shape.
            WebViewBindingAdapter.applyInitialAspectRatio(this.webView, aspectRatio);
            ViewBindingAdapters.setVisibleOrGone(this.webView, embedVisible);
            WebViewBindingAdapter.applyUrl(this.webView, embedUrl, autoPlay);
            ViewBindingAdapters.setVisibleOrGone(this.thumbnail, thumbnailVisible);
            ImageBindingAdapter.loadImage(this.thumbnail, thumbnailUrl, opt, 0, 0, 0, null, null);
            ViewBindingAdapters.setVisibleOrGone(this.overlay, videoVisible);
            // height is null when there is no header, and setLayoutHeight receives it as is.
            ViewBindingAdapters.setLayoutHeight(this.divider, height);
            ViewBindingAdapters.setVisibleOrGone(this.avatar, wideImageVisible);
            ViewBindingAdapters.setVisibleOrGone(this.videoView, videoVisible);

            // The same three wrappers from the constructor are passed on every pass, so the player
            // always reports back to this binding whatever header is bound.
            VideoBindingAdapter.bindVideo(this.videoView, videoUrl, autoPlay, this.videoEndListener, this.progressListener, this.videoEventListener, null);
        }
    }
}
