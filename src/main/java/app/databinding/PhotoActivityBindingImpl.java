/*
 * Binds the photo screen to a PhotoViewModel: setViewModel stores the model, and executeBindings
 * reads its LiveData values, registering each in its own numbered slot so that a later change
 * reaches onFieldChange, sets that slot's dirty bit and schedules another pass. Each pass updates
 * only the views whose bits are set, attaches click and video listeners that forward to the model,
 * and finally binds the included section header, which shares invalidation, pending-state checks
 * and lifecycle owner with this binding. A lifecycle owner must be set for the LiveData
 * registrations to observe anything, and the constructor ends with a full invalidation so the
 * first pass fills every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.ext.ActivityLauncher;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.SwipeRefreshBindingAdapter;
import app.ui.ext.ViewBindingAdapters;
import kotlin.Pair;
import com.telletix.locari.R;
import com.telletix.locari.data.model.Post;
import com.telletix.locari.data.model.common.MediaVersion;
import com.telletix.locari.data.model.response.Photo;
import com.telletix.locari.presentation.view.photo.PhotoViewModel;
import com.telletix.locari.presentation.widget.DisappearingToolbar;
import com.telletix.locari.presentation.widget.NestedScrollView;
import com.telletix.locari.presentation.widget.VideoBindingAdapter;
import com.telletix.locari.presentation.widget.VideoEndListener;
import com.telletix.locari.presentation.widget.VideoPlayerView;
import com.telletix.locari.presentation.widget.VideoProgressListener;

import java.util.List;

public class PhotoActivityBindingImpl extends PhotoActivityBinding {

    /**
     * Sized for the 15 component slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);

    /**
     * Maps five layout ids to slots 10 to 14; the other slots are found through binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The section header layout is included as binding 9 inside view 2.
        sIncludes.setIncludes(2, new String[]{"common_view_section_header"}, new int[]{9}, new int[]{R.layout.common_view_section_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(com.telletix.locari.R.id.scrollView, 11);
        sViewsWithIds.put(R.id.barrier, 12);
        sViewsWithIds.put(R.id.space, 13);
        sViewsWithIds.put(R.id.popup, 14);
    }

    private final ConstraintLayout photoContainer;
    /**
     * Bits 0x1 to 0x400 follow LiveData slots 0 to 10 in order, 0x800 is the view model and 0x1000
     * a full invalidation.
     */
    private long mDirtyFlags;
    /**
     * Each listener object is created once and kept across passes; a pass only points it at the
     * current view model.
     */
    private PlayerListener playerListener;
    private PlayerProgressListener playerProgressListener;
    private PrimaryClickListener primaryClickListener;
    private SecondaryClickListener secondaryClickListener;

    public PhotoActivityBindingImpl(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 15, sIncludes, sViewsWithIds));
    }

    private PhotoActivityBindingImpl(DataBindingComponent bindings, View root, Object[] components) {
        // The 11 is the number of observable slots, matching the cases in onFieldChange; every
        // cast depends on its slot index holding the expected view type.
        super(bindings, root, 11, (Barrier) components[12], (ImageButton) components[6],
                (SectionHeaderBinding) components[9], (TextView) components[7],
                (ImageView) components[3], (FrameLayout) components[14],
                (LinearLayout) components[8], (TextView) components[5],
                (SwipeRefreshLayout) components[1], (CoordinatorLayout) components[0],
                (NestedScrollView) components[11], (Space) components[13], (DisappearingToolbar) components[10],
                (VideoPlayerView) components[4]);
        this.mDirtyFlags = -1;
        this.closeButton.setTag(null);
        // Links the included header binding to this one so that its rebind requests go through
        // this binding.
        setContainedBinding(this.toolbarLayout);
        this.titleText.setTag(null);
        // Slot 2 is not passed to the base constructor, so this binding keeps its own reference
        // for the visibility update in executeBindings.
        this.photoContainer = (ConstraintLayout) components[2];
        this.photoContainer.setTag(null);
        this.thumbnailImage.setTag(null);
        this.controlsLayout.setTag(null);
        this.durationText.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.videoPlayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * LiveData changes report field id 0; any other id returns false, which schedules no rebind.
     * Slot 6 is the included header.
     */
    private boolean onChangeSectionHeader(SectionHeaderBinding SectionHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds the view model's favorited-count LiveData.
     */
    private boolean onChangeLikeCount(MutableLiveData<Long> LikeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the reference-text LiveData.
     */
    private boolean onChangeDescription(LiveData<String> Description, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 holds the popup-shown LiveData.
     */
    private boolean onChangeLoading(LiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the isFavorited LiveData.
     */
    private boolean onChangeFavorite(MutableLiveData<Boolean> Favorite, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the photo LiveData.
     */
    private boolean onChangePhoto(LiveData<Photo> Photo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 holds the media-version LiveData.
     */
    private boolean onChangeMediaVersion(LiveData<MediaVersion> MediaVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the posts LiveData.
     */
    private boolean onChangeComments(MutableLiveData<List<Pair<Post, Boolean>>> Comments, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 holds the favorited-count-text LiveData.
     */
    private boolean onChangeAuthor(LiveData<String> Author, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 holds the wide-image-URL LiveData.
     */
    private boolean onChangeDate(LiveData<String> Date, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds the video-URL LiveData.
     */
    private boolean onChangeName(LiveData<String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also true when only the included header has unbound changes, because executeBindings
        // binds it at the end.
        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1000 alone satisfies every mask, including that of the one-time setup block, which
            // no other bit triggers.
            mDirtyFlags = 0x1000;
        }
        // Invalidating the header as well keeps both bindings refreshed in the same pass.
        this.toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model (id 42) belongs to this layout; any other id returns false.
        if (42 == variableId) {
            setViewModel((PhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings; an unknown
        // slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeName((LiveData<String>) object, fieldId);
            case 1:
                return onChangePhoto((LiveData<Photo>) object, fieldId);
            case 2:
                return onChangeDescription((LiveData<String>) object, fieldId);
            case 3:
                return onChangeLikeCount((MutableLiveData<Long>) object, fieldId);
            case 4:
                return onChangeComments((MutableLiveData<List<Pair<Post, Boolean>>>) object, fieldId);
            case 5:
                return onChangeFavorite((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeSectionHeader((SectionHeaderBinding) object, fieldId);
            case 7:
                return onChangeAuthor((LiveData<String>) object, fieldId);
            case 8:
                return onChangeDate((LiveData<String>) object, fieldId);
            case 9:
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeMediaVersion((LiveData<MediaVersion>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so its LiveData observations follow the same lifecycle.
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(PhotoViewModel ViewModel) {
        // A new model sets 0x800, which is in every block's mask, so the next pass re-reads every
        // LiveData from it and moves each registration over.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean favoritePresent = false;
        boolean descriptionPresent = false;
        boolean primeVarietyEqualsVideoFlag = false;
        boolean likeCountEntry = false;
        boolean photoPresent = false;
        boolean commentsPresent = false;
        String value = null;
        synchronized (this) {
            // Snapshotting and clearing under the lock lets LiveData changes that arrive mid-pass
            // set bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PhotoViewModel ViewModel = this.viewModel;
        PrimaryClickListener ViewModelOnCloseClickedAndroidViewViewOnClickListener = null;
        Boolean primeVarietyEqualsVideoFlag2 = null;
        SecondaryClickListener ViewModelOnPrimeButtonClickedAndroidViewViewOnClickListener = null;
        String description = null;
        String thumbnailImage = null;
        PlayerListener ViewModelOnPlayerAttachedLocariViewVideoPlayerViewVideoEndListener = null;
        PlayerProgressListener ViewModelOnPlayerProgressLocariViewVideoPlayerViewVideoProgressListener = null;
        MediaVersion MediaVersion = null;
        String Date = null;
        float videoPlayerTranslationZ = 0.0F;
        // 0x1fbf is every bit except the header's 0x40, so a header-only change skips all view
        // model reads and goes straight to binding the header.
        if ((dirtyFlags & 0x1fbf) != 0) {
            // 0x1a01 covers the video URL, the popup-shown flag, the model and full invalidation,
            // which are the inputs of bindVideo.
            if ((dirtyFlags & 0x1a01) != 0) {
                LiveData<String> videoUrlLive = null;
                LiveData<Boolean> primeVarietyEqualsVideoFlagLive = null;
                if (ViewModel != null) {
                    videoUrlLive = ViewModel.getVideoUrl();
                    PlayerListener ViewModelOnPlayerAttachedLocariViewVideoPlayerViewVideoEndListener1 = this.playerListener;
                    if (ViewModelOnPlayerAttachedLocariViewVideoPlayerViewVideoEndListener1 == null) {
                        ViewModelOnPlayerAttachedLocariViewVideoPlayerViewVideoEndListener1 = new PlayerListener();
                        this.playerListener = ViewModelOnPlayerAttachedLocariViewVideoPlayerViewVideoEndListener1;
                    }
                    // Reuses the cached listener and points it at the current model; with no model
                    // the listener stays null.
                    ViewModelOnPlayerAttachedLocariViewVideoPlayerViewVideoEndListener = ViewModelOnPlayerAttachedLocariViewVideoPlayerViewVideoEndListener1.b(ViewModel);
                    PlayerProgressListener ViewModelOnPlayerProgressLocariViewVideoPlayerViewVideoProgressListener1 = this.playerProgressListener;
                    if (ViewModelOnPlayerProgressLocariViewVideoPlayerViewVideoProgressListener1 == null) {
                        ViewModelOnPlayerProgressLocariViewVideoPlayerViewVideoProgressListener1 = new PlayerProgressListener();
                        this.playerProgressListener = ViewModelOnPlayerProgressLocariViewVideoPlayerViewVideoProgressListener1;
                    }
                    ViewModelOnPlayerProgressLocariViewVideoPlayerViewVideoProgressListener = ViewModelOnPlayerProgressLocariViewVideoPlayerViewVideoProgressListener1.b(ViewModel);
                    primeVarietyEqualsVideoFlagLive = ViewModel.getPopupShown();
                }
                // A null LiveData, as when there is no model, clears the slot's observation, so an
                // old model's data stops triggering rebinds.
                this.updateLiveDataRegistration(0, videoUrlLive);
                this.updateLiveDataRegistration(9, primeVarietyEqualsVideoFlagLive);
                if (videoUrlLive != null) {
                    description = videoUrlLive.getValue();
                }
                if (primeVarietyEqualsVideoFlagLive != null) {
                    primeVarietyEqualsVideoFlag2 = primeVarietyEqualsVideoFlagLive.getValue();
                }
                // Visibility does not depend on the popup flag. Example: a null URL sets
                // primeVarietyEqualsVideoFlag true and descriptionPresent false, which shows the
                // thumbnail and hides the player.
                if ((dirtyFlags & 0x1801) != 0) {
                    primeVarietyEqualsVideoFlag = description == null;
                    descriptionPresent = description != null;
                }
            }
            if ((dirtyFlags & 0x1802) != 0) {
                LiveData<Photo> photoLive = null;
                Photo value3;
                if (ViewModel != null) {
                    photoLive = ViewModel.getPhoto();
                }
                this.updateLiveDataRegistration(1, photoLive);
                if (photoLive != null) {
                    value3 = photoLive.getValue();
                } else {
                    value3 = null;
                }
                // Only presence matters: photoContainer is visible when the photo value is
                // non-null.
                photoPresent = value3 != null;
            }
            if ((dirtyFlags & 0x1804) != 0) {
                LiveData<String> DescriptionLive = null;
                if (ViewModel != null) {
                    DescriptionLive = ViewModel.getReferenceText();
                }
                this.updateLiveDataRegistration(2, DescriptionLive);
                if (DescriptionLive != null) {
                    value = DescriptionLive.getValue();
                } else {
                    value = null;
                }
            }
            if ((dirtyFlags & 0x1808) != 0) {
                LiveData<Long> LikeCountLive = null;
                Long Value;
                if (ViewModel != null) {
                    LikeCountLive = ViewModel.getFavoritedCount();
                }
                this.updateLiveDataRegistration(3, LikeCountLive);
                if (LikeCountLive != null) {
                    Value = LikeCountLive.getValue();
                } else {
                    Value = null;
                }
                // A null count unboxes to 0. Example: a count of 3 sets likeCountEntry true,
                // raises closeButton by the 8dp dimension and shows titleText; 0 or null leaves
                // translationZ at 0 and hides titleText.
                long LikeCount2 = ViewDataBinding.safeUnbox(Value);
                likeCountEntry = LikeCount2 > 0;
                if ((dirtyFlags & 0x1808) != 0) {
                    dirtyFlags |= likeCountEntry ? 0x4000 : 0x2000;
                }
                if (likeCountEntry) {
                    videoPlayerTranslationZ = this.closeButton.getResources().getDimension(R.dimen.space_8dp);
                }
            }
            if ((dirtyFlags & 0x1810) != 0) {
                LiveData<List<Pair<Post, Boolean>>> commentsLive = null;
                List<Pair<Post, Boolean>> Comments = null;
                if (ViewModel != null) {
                    commentsLive = ViewModel.getPostsLiveData();
                }
                this.updateLiveDataRegistration(4, commentsLive);
                if (commentsLive != null) {
                    Comments = commentsLive.getValue();
                }
                // A missing list counts as not empty.
                commentsPresent = !(Comments != null ? Comments.isEmpty() : false);
            }
            if ((dirtyFlags & 0x1820) != 0) {
                LiveData<Boolean> favoriteLive = null;
                Boolean Value1;
                if (ViewModel != null) {
                    favoriteLive = ViewModel.isFavorited();
                }
                this.updateLiveDataRegistration(5, favoriteLive);
                if (favoriteLive != null) {
                    Value1 = favoriteLive.getValue();
                } else {
                    Value1 = null;
                }
                // A null favorite value unboxes to false, so closeButton is not activated.
                favoritePresent = ViewDataBinding.safeUnbox(Value1);
            }
            // The click listeners depend only on the model, so only the model and invalidation
            // bits rebuild them; with no model both stay null.
            if ((dirtyFlags & 0x1800) != 0) {
                if (ViewModel != null) {
                    PrimaryClickListener ViewModelOnCloseClickedAndroidViewViewOnClickListener1 = this.primaryClickListener;
                    if (ViewModelOnCloseClickedAndroidViewViewOnClickListener1 == null) {
                        ViewModelOnCloseClickedAndroidViewViewOnClickListener1 = new PrimaryClickListener();
                        this.primaryClickListener = ViewModelOnCloseClickedAndroidViewViewOnClickListener1;
                    }
                    ViewModelOnCloseClickedAndroidViewViewOnClickListener = ViewModelOnCloseClickedAndroidViewViewOnClickListener1.a(ViewModel);
                    SecondaryClickListener ViewModelOnPrimeButtonClickedAndroidViewViewOnClickListener1 = this.secondaryClickListener;
                    if (ViewModelOnPrimeButtonClickedAndroidViewViewOnClickListener1 == null) {
                        ViewModelOnPrimeButtonClickedAndroidViewViewOnClickListener1 = new SecondaryClickListener();
                        this.secondaryClickListener = ViewModelOnPrimeButtonClickedAndroidViewViewOnClickListener1;
                    }
                    ViewModelOnPrimeButtonClickedAndroidViewViewOnClickListener = ViewModelOnPrimeButtonClickedAndroidViewViewOnClickListener1.a(ViewModel);
                }
            }
            if ((dirtyFlags & 0x1880) != 0) {
                LiveData<String> DateLive = null;
                if (ViewModel != null) {
                    DateLive = ViewModel.getFavoritedCountText();
                }
                this.updateLiveDataRegistration(7, DateLive);
                if (DateLive != null) {
                    Date = DateLive.getValue();
                }
            }
            // 0x1d00 covers the wide image URL, the media version, the model and invalidation;
            // both values go to loadMediaVersion together.
            if ((dirtyFlags & 0x1d00) != 0) {
                LiveData<String> thumbnailImageLive = null;
                LiveData<MediaVersion> MediaVersionLive = null;
                if (ViewModel != null) {
                    thumbnailImageLive = ViewModel.getWideImageUrl();
                    MediaVersionLive = ViewModel.getMediaVersion();
                }
                this.updateLiveDataRegistration(8, thumbnailImageLive);
                this.updateLiveDataRegistration(10, MediaVersionLive);
                if (thumbnailImageLive != null) {
                    thumbnailImage = thumbnailImageLive.getValue();
                }
                if (MediaVersionLive != null) {
                    MediaVersion = MediaVersionLive.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1800) != 0) {
            // closeButton forwards to onClickFab and durationText to onClickSource; each gets a
            // null listener when there is no model.
            ViewBindingAdapters.setOnSingleClickListener(this.closeButton, ViewModelOnCloseClickedAndroidViewViewOnClickListener);
            ViewBindingAdapters.setOnSingleClickListener(this.durationText,
                    ViewModelOnPrimeButtonClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1808) != 0) {
            this.closeButton.setTranslationZ(videoPlayerTranslationZ);
            ViewBindingAdapters.setVisibleOrGone(this.titleText, likeCountEntry);
        }
        if ((dirtyFlags & 0x1820) != 0) {
            // setActivated exists from SDK 11 (0xb) on; below that the favorite state is not
            // shown.
            if (ViewDataBinding.getBuildSdkInt() >= 0xb) {
                this.closeButton.setActivated(favoritePresent);
            }
        }
        if ((dirtyFlags & 0x1810) != 0) {
            // The header root and controlsLayout both follow the posts list: an empty list hides
            // them, and a non-empty or missing list shows them.
            ViewBindingAdapters.setVisibleOrGone(this.toolbarLayout.getRoot(), commentsPresent);
            ViewBindingAdapters.setVisibleOrGone(this.controlsLayout, commentsPresent);
        }
        // Runs only on full invalidation: the header subtitle, thumbnail height and refresh
        // colours do not change with the model.
        if ((dirtyFlags & 0x1000) != 0) {
            this.toolbarLayout.setSubtitle(this.getRoot().getResources().getString(R.string.photo_view_post_desc));
            View thumbnailView = this.thumbnailImage;
            // The thumbnail height is the screen height minus the fab_size dimension; for example,
            // a 1920 px screen with fab_size at 168 px gives 1752 px.
            ViewBindingAdapters.setLayoutHeight(thumbnailView, ActivityLauncher.getScreenHeight(thumbnailView.getContext()) - (int) this.thumbnailImage.getResources().getDimension(R.dimen.fab_size));
            SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
            SwipeRefreshBindingAdapter.setColorSchemeColor(swipeRefreshLayout, ViewDataBinding.getColorFromResource(swipeRefreshLayout, R.color.OrangeDefault));
            SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.swipeRefreshLayout, ActivityLauncher.resolveThemeAttribute(this.getRoot().getContext(), android.R.attr.colorBackgroundFloating));
        }
        if ((dirtyFlags & 0x1804) != 0) {
            // titleText takes its text from the reference text but its visibility from the
            // favorited count.
            TextViewBindingAdapter.setText(this.titleText, value);
        }
        if ((dirtyFlags & 0x1802) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.photoContainer, photoPresent);
        }
        if ((dirtyFlags & 0x1801) != 0) {
            // Exactly one of thumbnailImage and videoPlayer is visible, depending on whether the
            // video URL is null.
            ViewBindingAdapters.setVisibleOrGone(this.thumbnailImage, primeVarietyEqualsVideoFlag);
            ViewBindingAdapters.setVisibleOrGone(this.videoPlayer, descriptionPresent);
        }
        if ((dirtyFlags & 0x1d00) != 0) {
            ImageBindingAdapter.loadMediaVersion(this.thumbnailImage, MediaVersion, null
                    , null, thumbnailImage, null);
        }
        if ((dirtyFlags & 0x1880) != 0) {
            TextViewBindingAdapter.setText(this.durationText, Date);
        }
        if ((dirtyFlags & 0x1a01) != 0) {
            // The popup-shown value goes to bindVideo with the URL, so a change to the popup flag
            // alone also reruns bindVideo.
            VideoBindingAdapter.bindVideo(this.videoPlayer, description, primeVarietyEqualsVideoFlag2
                    , ViewModelOnPlayerAttachedLocariViewVideoPlayerViewVideoEndListener, ViewModelOnPlayerProgressLocariViewVideoPlayerViewVideoProgressListener, null, null);
        }
        // Binds the included header last, in the same pass, so its pending changes are applied
        // each time this binding executes.
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
    }

    public static class PlayerListener implements VideoEndListener {
        private PhotoViewModel viewModel;

        @Override
        public void onVideoStart(VideoPlayerView playerView) {
            // Forwards video start to onVideoPrepared on the model last set by b.
            viewModel.onVideoPrepared(playerView);
        }

        public PlayerListener b(PhotoViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null model so that the caller attaches no listener; otherwise the
            // same instance comes back, now pointed at the new model.
            return (viewModel == null) ? null : this;
        }
    }

    public static class PlayerProgressListener implements VideoProgressListener {
        private PhotoViewModel viewModel;

        @Override
        public void onVideoProgress(VideoPlayerView playerView, double progress) {
            // Forwards playback progress to seekVideo on the model last set by b.
            this.viewModel.seekVideo(playerView, progress);
        }

        public PlayerProgressListener b(PhotoViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
    }

    public static class PrimaryClickListener implements View.OnClickListener {
        private PhotoViewModel viewModel;

        public PrimaryClickListener a(PhotoViewModel viewModel) {
            this.viewModel = viewModel;
            // Same contract as PlayerListener.b: a null model gives null, otherwise this instance
            // pointed at the model.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View view0) {
            // Used by closeButton; the model is non-null whenever this listener is attached.
            this.viewModel.onClickFab(view0);
        }
    }

    public static class SecondaryClickListener implements View.OnClickListener {
        private PhotoViewModel viewModel;

        public SecondaryClickListener a(PhotoViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(View view0) {
            // Used by durationText; forwards the click to onClickSource.
            this.viewModel.onClickSource(view0);

        }
    }

}
