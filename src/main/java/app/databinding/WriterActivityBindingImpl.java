/*
 * Binds a writer detail screen to a WriterDetailViewModel. Seven LiveData values from the view
 * model drive the header's texts, visibility, images, padding and click handler. setViewModel and
 * each LiveData change set a bit in dirtyFlags, and executeBindings takes and clears the bits. It
 * re-reads and re-registers only the LiveData whose own bit, the view-model bit 0x80 or the
 * invalidate bit 0x100 is set. It then derives flags such as whether a count is above zero and
 * updates only the views tied to those bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.telletix.locari.R;
import com.telletix.locari.data.model.common.MediaVersion;
import com.telletix.locari.data.model.common.Writer;
import com.telletix.locari.presentation.view.writer_detail.WriterDetailViewModel;

import app.image.AppUtils;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.SwipeRefreshBindingAdapter;
import app.ui.ext.ViewBindingAdapters;
import jp.wasabeef.glide.transformations.BlurTransformation;

public class WriterActivityBindingImpl extends WriterActivityBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ten views with ids but no expressions occupy slots 17 to 26, after the seventeen bound views
     * in slots 0 to 16 of the 27-slot bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 17);
        sViewsWithIds.put(R.id.toolbarLayout, 18);
        sViewsWithIds.put(R.id.coverImage, 19);
        sViewsWithIds.put(R.id.space, 20);
        sViewsWithIds.put(R.id.writerSpace, 21);
        sViewsWithIds.put(R.id.barrier, 22);
        sViewsWithIds.put(R.id.popup, 23);
        sViewsWithIds.put(R.id.toolbar, 24);
        sViewsWithIds.put(R.id.toolbarInner, 25);
        sViewsWithIds.put(R.id.recyclerView, 26);
    }
    /**
     * Slot 1 view, kept here rather than in the base; it shows the view model's cover media.
     */
    private final ImageView writerAvatar;
    /**
     * Click handler created on first need and re-pointed at each new view model.
     */
    private WriterDetailClickHandler clickListener;

    /**
     * Bits 0x1 to 0x40 stand for LiveData slots 0 to 6, 0x80 for a new view model and 0x100 for
     * invalidateAll. Bits 0x200/0x400 and 0x800/0x1000 are only added inside executeBindings, to
     * record the writer-slug and favorited-users outcomes of a pass.
     */
    private long dirtyFlags = -1L;
    public WriterActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private WriterActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData slots, matching the local field ids used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[17]
            , (androidx.constraintlayout.widget.Barrier) bindings[22]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.telletix.locari.presentation.view.base.BaseRecyclerView) bindings[26]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[16]
            , (android.widget.Space) bindings[20]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[24]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Space) bindings[21]
            );
        // Each bound view's tag is reset to null once the view has been located.
        this.coordinatorLayout.setTag(null);
        this.backButton.setTag(null);
        this.statusText.setTag(null);
        this.writerAvatar = (android.widget.ImageView) bindings[1];
        this.writerAvatar.setTag(null);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.shareImage.setTag(null);
        this.followButton.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.profileImage.setTag(null);
        this.followerCountText.setTag(null);
        this.reportImage.setTag(null);
        this.coverImage.setTag(null);
        this.nameText.setTag(null);
        this.messageText.setTag(null);
        this.coverAvatarImage.setTag(null);
        this.writerNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x100 is enough, because every update mask in executeBindings
                // includes it. The next pass then rebuilds everything, including the swipe-refresh
                // colours that no other bit triggers.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(WriterDetailViewModel ViewModel) {
        // A new view model marks 0x80, which every LiveData mask includes. All seven values are
        // therefore fetched again from the new model and re-registered in the same slots.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setViewModel((WriterDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from LiveData slot 0 to 6 to its handler, matching the
        // updateLiveDataRegistration calls in executeBindings; for example, slot 2 holds the
        // favorited users count.
        switch (localFieldId) {
            case 0 :
                return onChangeVersion((androidx.lifecycle.LiveData<com.telletix.locari.data.model.common.MediaVersion>) object, fieldId);
            case 1 :
                return onChangeName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeWriterCount((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeTopVersion((androidx.lifecycle.LiveData<com.telletix.locari.data.model.common.MediaVersion>) object, fieldId);
            case 4 :
                return onChangeWriter((androidx.lifecycle.LiveData<com.telletix.locari.data.model.common.Writer>) object, fieldId);
            case 5 :
                return onChangeOfficial((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeFollowerCount((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds getProfileMedia(), so a change here marks 0x1.
     */
    private boolean onChangeVersion(androidx.lifecycle.LiveData<com.telletix.locari.data.model.common.MediaVersion> ViewModelVersion, int fieldId) {
        // Only field id 0 marks the bit and returns true, which makes the base class schedule a
        // rebind; any other id changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The remaining handlers follow the same pattern, each marking the bit for its slot, from 0x2
     * for slot 1 up to 0x40 for slot 6.
     */
    private boolean onChangeName(androidx.lifecycle.LiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWriterCount(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelWriterCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopVersion(androidx.lifecycle.LiveData<com.telletix.locari.data.model.common.MediaVersion> ViewModelTopVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWriter(androidx.lifecycle.LiveData<com.telletix.locari.data.model.common.Writer> ViewModelWriter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfficial(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOfficial, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFollowerCount(androidx.lifecycle.LiveData<java.lang.Long> ViewModelFollowerCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so LiveData changes arriving
        // during the pass set bits for a following pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WriterDetailViewModel viewModel = this.viewModel;
        // These defaults stand when the view model or a value is null: false flags, zero sizes and
        // drawable, and null texts and media.
        int viewModelProfileDrawable = 0;
        MediaVersion ViewModelProfileMediaGetValue = null;
        java.lang.String viewModelFavoritedCountTextGetValue = null;
        LiveData<java.lang.Long> viewModelFavoritedUsersCount = null;
        java.lang.Long ViewModelFavoritedUsersCountGetValue = null;
        boolean hasFavoritedUsers = false;
        float fabDimension = 0f;
        MediaVersion ViewModelCoverMediaGetValue = null;
        BlurTransformation viewModelPagingConfig = null;
        boolean hasWriterSlug = false;
        java.lang.String viewModelWriterName = null;
        java.lang.String ViewModelWriterGetDesc = null;
        boolean viewModelWriterIsOfficial = false;
        boolean viewModelIsFavorited = false;
        boolean hasFavoritedPosts = false;
        java.lang.String viewModelFavoritedPostsText = null;
        WriterDetailClickHandler viewModelOnClickFab = null;

        // View-model values are read only when at least one of the nine input bits is set.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Each block's mask is its own LiveData bit plus 0x80 and 0x100. A value is therefore
            // re-read when it changed, when the view model was replaced, or on full invalidation.
            if ((dirtyFlags & 0x181L) != 0) {
                    LiveData<MediaVersion> viewModelProfileMedia = null;
                    if (viewModel != null) {
                        viewModelProfileMedia = viewModel.getProfileMedia();
                    }
                    // Registering even a null LiveData keeps slot 0 in step with the current view
                    // model and drops the observer on a previous one.
                    updateLiveDataRegistration(0, viewModelProfileMedia);

                    if (viewModelProfileMedia != null) {
                        ViewModelProfileMediaGetValue = viewModelProfileMedia.getValue();
                    }

                    // pickWriterDrawable is called with the media value even when that value is
                    // null.
                    viewModelProfileDrawable = AppUtils.pickWriterDrawable(ViewModelProfileMediaGetValue);
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    LiveData<java.lang.String> viewModelFavoritedCountText = null;
                    if (viewModel != null) {
                        viewModelFavoritedCountText = viewModel.getFavoritedCountText();
                    }
                    updateLiveDataRegistration(1, viewModelFavoritedCountText);

                    if (viewModelFavoritedCountText != null) {
                        viewModelFavoritedCountTextGetValue = viewModelFavoritedCountText.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        viewModelFavoritedUsersCount = viewModel.getFavoritedUsersCount();
                    }
                    updateLiveDataRegistration(2, viewModelFavoritedUsersCount);

                    if (viewModelFavoritedUsersCount != null) {
                        ViewModelFavoritedUsersCountGetValue = viewModelFavoritedUsersCount.getValue();
                    }

                    // safeUnbox turns a null count into 0, so a missing value counts as no
                    // favorited users. Example: a count of 3 gives true and the space_8dp
                    // dimension as top padding; 0 or null gives false and padding 0.
                    hasFavoritedUsers = (androidx.databinding.ViewDataBinding.safeUnbox(ViewModelFavoritedUsersCountGetValue) > 0L);
                // Records the outcome as 0x1000 when true and 0x800 when false.
                if((dirtyFlags & 0x184L) != 0) {
                    if(hasFavoritedUsers) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // The dimension is resolved through the back button's resources.
                    fabDimension = hasFavoritedUsers ? this.backButton.getResources().getDimension(R.dimen.space_8dp) : 0f;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    LiveData<MediaVersion> viewModelCoverMedia = null;
                    if (viewModel != null) {
                        viewModelCoverMedia = viewModel.getCoverMedia();
                        // The paging config is read together with the cover media and later passed
                        // with it to the image loader for writerAvatar.
                        viewModelPagingConfig = viewModel.getPagingConfig();
                    }
                    updateLiveDataRegistration(3, viewModelCoverMedia);

                    if (viewModelCoverMedia != null) {
                        ViewModelCoverMediaGetValue = viewModelCoverMedia.getValue();
                    }
            }
            if ((dirtyFlags & 0x194L) != 0) {
                    LiveData<Writer> viewModelWriter = null;
                    Writer ViewModelWriterGetValue = null;
                    if (viewModel != null) {
                        viewModelWriter = viewModel.getWriterLive();
                    }
                    updateLiveDataRegistration(4, viewModelWriter);

                    if (viewModelWriter != null) {
                        ViewModelWriterGetValue = viewModelWriter.getValue();
                    }

                    // hasWriterSlug is true only when a Writer value exists and its slug is
                    // non-null. 0x400 or 0x200 then records which case held, and 0x400 triggers
                    // the second favorited-users read below.
                    hasWriterSlug = ((ViewModelWriterGetValue != null ? ViewModelWriterGetValue.getSlug() : null) != null);
                if((dirtyFlags & 0x194L) != 0) {
                    if(hasWriterSlug) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // Name, description and the official flag are read only under 0x190, the same
                    // mask that applies them later. With a null Writer they stay null and false,
                    // which empties the texts and hides the official views.
                    if ((dirtyFlags & 0x190L) != 0 && ViewModelWriterGetValue != null) {
                        viewModelWriterName = ViewModelWriterGetValue.getName();
                        ViewModelWriterGetDesc = ViewModelWriterGetValue.getDesc();
                        viewModelWriterIsOfficial = ViewModelWriterGetValue.is_official();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    LiveData<java.lang.Boolean> viewModelIsFavoritedLive = null;
                    if (viewModel != null) {
                        viewModelIsFavoritedLive = viewModel.isFavorited();
                    }
                    updateLiveDataRegistration(5, viewModelIsFavoritedLive);

                    // A null LiveData or a null value unboxes to false, so the back button is left
                    // not activated.
                    viewModelIsFavorited = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFavoritedLive != null ? viewModelIsFavoritedLive.getValue() : null);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    LiveData<java.lang.Long> viewModelFavoritedPostsCount = null;
                    java.lang.Long ViewModelFavoritedPostsCountGetValue = null;
                    if (viewModel != null) {
                        viewModelFavoritedPostsCount = viewModel.getFavoritedPostsCount();
                    }
                    updateLiveDataRegistration(6, viewModelFavoritedPostsCount);

                    if (viewModelFavoritedPostsCount != null) {
                        ViewModelFavoritedPostsCountGetValue = viewModelFavoritedPostsCount.getValue();
                    }

                    // Example: a count of 5 gives the text "5" and shows the title, share and
                    // follow views. 0 sets the text "0" but hides them, and null gives null text
                    // and hides them.
                    long favoritedPostsCount = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelFavoritedPostsCountGetValue);
                    viewModelFavoritedPostsText = (ViewModelFavoritedPostsCountGetValue != null) ? ViewModelFavoritedPostsCountGetValue.toString() : null;
                    hasFavoritedPosts = (favoritedPostsCount > 0L);
            }
        if ((dirtyFlags & 0x180L) != 0) {

                // The cached handler is created once and re-pointed at the current view model;
                // with no view model, a null listener is passed.
                viewModelOnClickFab = (((viewModel) != null) ? (clickListener == null ? (clickListener = new WriterDetailClickHandler()) : clickListener).withViewModel(viewModel) : null);
        }
        }
        // the favorited-users count is also needed for the label shown when the writer has a slug
        if ((dirtyFlags & 0x400L) != 0) {

                // This runs only when the pass found a writer slug. The LiveData is fetched again
                // from the view model and slot 2 re-registered before its value is read.
                if (viewModel != null) {
                    viewModelFavoritedUsersCount = viewModel.getFavoritedUsersCount();
                }
                updateLiveDataRegistration(2, viewModelFavoritedUsersCount);

                // When the LiveData is absent, the value from the earlier read is used instead;
                // either way, null counts as 0.
                hasFavoritedUsers = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavoritedUsersCount != null ? viewModelFavoritedUsersCount.getValue() : ViewModelFavoritedUsersCountGetValue) > 0L);
            if((dirtyFlags & 0x184L) != 0) {
                if(hasFavoritedUsers) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }

        // True only when the 0x194 bits are dirty, a slug exists and the users count is above
        // zero. Example: a slug with 2 favorited users shows the label, while no slug hides it.
        boolean showFavoritedCountLabel = (((dirtyFlags & 0x194L) != 0) && hasWriterSlug) ? hasFavoritedUsers : false;

        if ((dirtyFlags & 0x190L) != 0) {

            // The back button is shown only for a writer with a slug, the avatar and cover image
            // follow the official flag, and the writer name fills two text views.
            ViewBindingAdapters.setVisibleOrGone(this.backButton, hasWriterSlug);
            ViewBindingAdapters.setVisibleOrGone(this.avatarImage, viewModelWriterIsOfficial);
            ViewBindingAdapters.setVisibleOrGone(this.coverImage, viewModelWriterIsOfficial);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelWriterName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, ViewModelWriterGetDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.writerNameText, viewModelWriterName);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // The listener is re-set whenever the view model changes, so clicks reach the current
            // model.
            ViewBindingAdapters.setOnSingleClickListener(this.backButton, viewModelOnClickFab);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // The top padding, follower count and report icon all depend on the single users-count
            // result computed above.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.backButton, fabDimension);
            ViewBindingAdapters.setVisibleOrGone(this.followerCountText, hasFavoritedUsers);
            ViewBindingAdapters.setVisibleOrGone(this.reportImage, hasFavoritedUsers);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The activated state is applied only when the build SDK is 11 or newer.
            if (getBuildSdkInt() >= 11) { this.backButton.setActivated(viewModelIsFavorited); }
        }
        if ((dirtyFlags & 0x194L) != 0) {

            ViewBindingAdapters.setVisibleOrGone(this.statusText, showFavoritedCountLabel);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The same favorited-count text feeds both statusText and followerCountText; their
            // visibility is decided separately.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelFavoritedCountTextGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followerCountText, viewModelFavoritedCountTextGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // writerAvatar shows the cover media, with the view model's paging config passed along
            // to the loader.
            ImageBindingAdapter.loadMediaVersion(this.writerAvatar, ViewModelCoverMediaGetValue, viewModelPagingConfig, 0, null, null);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            ViewBindingAdapters.setVisibleOrGone(this.titleText, hasFavoritedPosts);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelFavoritedPostsText);
            ViewBindingAdapters.setVisibleOrGone(this.shareImage, hasFavoritedPosts);
            ViewBindingAdapters.setVisibleOrGone(this.followButton, hasFavoritedPosts);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Bit 0x100 is set only by invalidateAll, so the swipe-refresh background and colour
            // are resolved from the theme and resources once per full invalidation.
            SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.swipeRefreshLayout, app.ui.ext.ActivityLauncher.resolveThemeAttribute(getRoot().getContext(), android.R.attr.colorBackgroundFloating));
            SwipeRefreshBindingAdapter.setColorSchemeColor(this.swipeRefreshLayout, getColorFromResource(this.swipeRefreshLayout, R.color.OrangeDefault));
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The profile and cover-avatar images both load the same profile media, with the
            // drawable picked earlier passed as well.
            ImageBindingAdapter.loadMediaVersion(this.profileImage, ViewModelProfileMediaGetValue, null, viewModelProfileDrawable, null, null);
            ImageBindingAdapter.loadMediaVersion(this.coverAvatarImage, ViewModelProfileMediaGetValue, null, viewModelProfileDrawable, null, null);
        }
    }

    /**
     * Click adapter tied to a view model by withViewModel, which returns null for a null model.
     * onClick calls onClickFab on the held model with the clicked view, so it needs a model to
     * have been set.
     */
    public static class WriterDetailClickHandler implements android.view.View.OnClickListener{
        private WriterDetailViewModel viewModel;
        public WriterDetailClickHandler withViewModel(WriterDetailViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            viewModel.onClickFab(arg0);
        }
    }}
