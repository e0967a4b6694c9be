/*
 * Binds a WriterFooter to a writer footer layout. setWriter stores the footer, sets dirty bit 0x1
 * and requests a rebind. executeBindings reads the footer and its nested Writer once, derives
 * visibility flags from whether the description, name and slug are blank, and then applies text,
 * visibility, click listeners and the profile image together. The follow button takes its label
 * and activated state from isFavorite. Three reused listener objects forward clicks on the follow
 * button, the second button and the content area to onFollowClick, onWriterProfileClick and
 * onWriterClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.R;
import com.telletix.locari.data.model.common.MediaVersion;
import com.telletix.locari.data.model.common.Writer;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.image.AppUtils;
import app.post.footer.WriterFooter;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.ViewBindingAdapters;

public class PostWriterBinding extends PostFooterWriterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final FrameLayout mboundView0;
    // variables
    private app.databinding.PostWriterBinding.FavoriteClickListener mWriterOnWriterProfileClickAndroidViewViewOnClickListener;
    private app.databinding.PostWriterBinding.WriterClickListener mWriterOnFollowClickAndroidViewViewOnClickListener;
    private app.databinding.PostWriterBinding.ProfileClickListener mWriterOnProfileClickAndroidViewViewOnClickListener;
    // bit 0x1: writer changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    public PostWriterBinding(DataBindingComponent bindingComponent, View root) {
        // Slots: 0 is the FrameLayout root, 1 the LinearLayout exposed as root, 2 the content
        // layout, 3 the profile image, 4 dateText, 5 avatarImage, 6 nameText, 7 editButton and 8
        // deleteButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PostWriterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, so only setWriter or
        // invalidateAll cause a rebind.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[6]
            , (Button) bindings[7]
            , (Button) bindings[8]
            , (ImageView) bindings[5]
            , (ShapeableImageView) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[4]
            );
        this.root.setTag(null);
        this.nameText.setTag(null);
        this.editButton.setTag(null);
        this.deleteButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        this.profileImage.setTag(null);
        this.contentLayout.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit; the 0x3 mask in executeBindings makes it cover everything
                // setWriter covers.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setWriter(WriterFooter Writer) {
        this.mWriter = Writer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 17 is the id setWriter passes to notifyPropertyChanged.
        if (17 == variableId) {
            setWriter((WriterFooter) variable);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setWriter during the pass triggers
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WriterFooter writer = mWriter;
        java.lang.String writerDesc = null;
        app.databinding.PostWriterBinding.FavoriteClickListener writerOnWriterProfileClickAndroidViewViewOnClickListener = null;
        app.databinding.PostWriterBinding.WriterClickListener writerOnFollowClickAndroidViewViewOnClickListener = null;
        boolean isFavorite = false;
        java.lang.String favoriteText = null;
        boolean wts = false;
        boolean wtn = false;
        MediaVersion profilePictureInfo = null;
        java.lang.String writerName = null;
        app.databinding.PostWriterBinding.ProfileClickListener writerOnProfileClickAndroidViewViewOnClickListener = null;
        boolean writerIs_official = false;
        int drawable = 0;
        boolean hasSlug = false;

        if ((dirtyFlags & 0x3L) != 0) {
                Writer writerWriter = null;
                java.lang.String writerSlug = null;

                // With a null footer every value keeps its default: no listeners, isFavorite
                // false, no picture info, and null strings that the blank checks below turn into
                // hidden views.
                if (writer != null) {
                    // read writer::onWriterProfileClick
                    writerOnWriterProfileClickAndroidViewViewOnClickListener = (((mWriterOnWriterProfileClickAndroidViewViewOnClickListener == null) ? (mWriterOnWriterProfileClickAndroidViewViewOnClickListener = new app.databinding.PostWriterBinding.FavoriteClickListener()) : mWriterOnWriterProfileClickAndroidViewViewOnClickListener).setValue(writer));
                    // read writer::onFollowClick
                    writerOnFollowClickAndroidViewViewOnClickListener = (((mWriterOnFollowClickAndroidViewViewOnClickListener == null) ? (mWriterOnFollowClickAndroidViewViewOnClickListener = new app.databinding.PostWriterBinding.WriterClickListener()) : mWriterOnFollowClickAndroidViewViewOnClickListener).setValue(writer));
                    // read writer.isFavorite()
                    isFavorite = writer.isFavorite();
                    // read writer.getWriter()
                    writerWriter = writer.getWriter();
                    // read writer.getProfilePictureInfo()
                    profilePictureInfo = writer.getProfilePictureInfo();
                    // read writer::onProfileClick
                    writerOnProfileClickAndroidViewViewOnClickListener = (((mWriterOnProfileClickAndroidViewViewOnClickListener == null) ? (mWriterOnProfileClickAndroidViewViewOnClickListener = new app.databinding.PostWriterBinding.ProfileClickListener()) : mWriterOnProfileClickAndroidViewViewOnClickListener).setValue(writer));
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(isFavorite) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // read isFavorite ? @string/post_element_writer_unfav : @string/post_element_writer_fav
                favoriteText = editButton.getResources().getString(isFavorite ? R.string.post_element_writer_unfav : R.string.post_element_writer_fav);

                // The drawable is chosen from the picture info, which may be null, and is passed
                // together with it to loadMediaVersion below.
                drawable = AppUtils.pickWriterDrawable(profilePictureInfo);

                // A footer without a nested Writer leaves the description, official flag, name and
                // slug at their defaults.
                if (writerWriter != null) {
                    // read writerWriter.getDesc()
                    writerDesc = writerWriter.getDesc();
                    // read writerWriter.is_official()
                    writerIs_official = writerWriter.is_official();
                    // read writerWriter.getName()
                    writerName = writerWriter.getName();
                    // read writerWriter.getSlug()
                    writerSlug = writerWriter.getSlug();
                }

                // These results drive visibility: wts follows the description, wtn the name and
                // hasSlug the slug. For example, a writer with a name but a blank description
                // shows dateText and hides nameText.
                boolean descBlank = AppUtils.isNullOrBlank(writerDesc);
                boolean nameBlank = AppUtils.isNullOrBlank(writerName);
                boolean slugBlank = AppUtils.isNullOrBlank(writerSlug);
                wts = !descBlank;
                wtn = !nameBlank;
                hasSlug = !slugBlank;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The LinearLayout slot is shown only when the writer has a non-blank slug.
            ViewBindingAdapters.setVisibleOrGone(this.root, hasSlug);
            ViewBindingAdapters.setVisibleOrGone(this.nameText, wts);
            // nameText displays the writer's description, while dateText, further down, displays
            // the writer's name.
            TextViewBindingAdapter.setText(this.nameText, writerDesc);
            // editButton calls onFollowClick and shows favoriteText; deleteButton calls
            // onWriterProfileClick.
            ViewBindingAdapters.setOnSingleClickListener(this.editButton, writerOnFollowClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.editButton, favoriteText);
            ViewBindingAdapters.setOnSingleClickListener(this.deleteButton, writerOnWriterProfileClickAndroidViewViewOnClickListener);
            // avatarImage is visible only when is_official() is true.
            ViewBindingAdapters.setVisibleOrGone(this.avatarImage, writerIs_official);
            ImageBindingAdapter.loadMediaVersion(this.profileImage, profilePictureInfo, null, drawable, null, null);
            // A click anywhere on the content layout goes to onWriterClick.
            ViewBindingAdapters.setOnSingleClickListener(this.contentLayout, writerOnProfileClickAndroidViewViewOnClickListener);
            ViewBindingAdapters.setVisibleOrGone(this.dateText, wtn);
            TextViewBindingAdapter.setText(this.dateText, writerName);
            // View.setActivated exists from API 11, so the call is guarded by the build SDK level.
            if (getBuildSdkInt() >= 11) {
                // The activated state mirrors isFavorite, matching the unfav or fav label chosen
                // above.
                this.editButton.setActivated(isFavorite);
            }
        }
    }

    /**
     * Forwards a click to the footer's onWriterProfileClick; it is bound to deleteButton.
     */
    public static class FavoriteClickListener implements android.view.View.OnClickListener{
        public app.databinding.PostWriterBinding.FavoriteClickListener setValue(WriterFooter value) {
            this.value = value;
            // Null in gives null out, so a missing footer installs no listener.
            return (value == null) ? null : this;
            }
        private WriterFooter value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onWriterProfileClick(arg0); 
        }
        }
    /**
     * Forwards a click to the footer's onWriterClick; it is bound to contentLayout.
     */
    public static class ProfileClickListener implements android.view.View.OnClickListener{
        public app.databinding.PostWriterBinding.ProfileClickListener setValue(WriterFooter value) {
            this.value = value;
            return (value == null) ? null : this;
            }
        private WriterFooter value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onWriterClick(arg0); 
        }
        }
    /**
     * Forwards a click to the footer's onFollowClick; it is bound to editButton.
     */
    public static class WriterClickListener implements android.view.View.OnClickListener{
        public app.databinding.PostWriterBinding.WriterClickListener setValue(WriterFooter value) {
            this.value = value;
            return (value == null) ? null : this;
            }
        private WriterFooter value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFollowClick(arg0); 
        }
        }
}
