/*
 * Binds five strings and a click listener of a post element onto four views inherited from the
 * parent binding plus two views it holds itself. Each setter stores its value in an inherited
 * field, sets one dirty bit and requests a rebind. executeBindings takes a snapshot of the bits
 * and updates only the views whose own bit, or the full-rebind bit 0x40, is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.ViewBindingAdapters;

public class PostElementBinding extends PostFooterAdsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    private final android.widget.TextView subtitleText;

    /**
     * Bits in this field: 0x1 setTitle, which stores into mCountValue, shown in titleView. 0x2
     * setLink, which stores into mDateValue, shown in subtitleView. 0x4 setDate, which stores into
     * mTitleValue, used for the container's visibility and the iconView image. 0x8 setSubtitle,
     * which stores into mSubtitleValue, shown in label. 0x10 setCount, which stores into
     * mLinkValue, shown in subtitleText. 0x20 the click listener on the container. 0x40 a full
     * rebind, which is part of every mask.
     */
    private long mDirtyFlags = -1L;

    public PostElementBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6. Slot 0 is the root LinearLayout and slot 6 is subtitleText; only
        // this class holds those two views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PostElementBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                );
        // Each bound view's tag is cleared once it is mapped, so the tags used to locate the views
        // do not stay on them.
        this.label.setTag(null);
        this.container.setTag(null);
        this.iconView.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[6];
        this.subtitleText.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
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
    public void setTitle(@Nullable String Title) {
        this.mCountValue = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the generated property id that setVariable maps back to setTitle. The ids 2, 7, 8,
        // 28 and 40 used below work the same way for the other setters.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitleValue = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable String Date) {
        this.mTitleValue = Date;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setCount(@Nullable String Count) {
        this.mLinkValue = Count;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setLink(@Nullable String Link) {
        this.mDateValue = Link;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setTitle((String) variable);
        }
        else if (2 == variableId) {
            setSubtitle((String) variable);
        }
        else if (7 == variableId) {
            setDate((String) variable);
        }
        else if (8 == variableId) {
            setCount((String) variable);
        }
        else if (28 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (40 == variableId) {
            setLink((String) variable);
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String countValue = this.mCountValue;
        java.lang.String dateValue = this.mDateValue;
        java.lang.String titleValue = this.mTitleValue;
        java.lang.String subtitleValue = this.mSubtitleValue;
        java.lang.String linkValue = this.mLinkValue;
        android.view.View.OnClickListener clickListener = this.mClickListener;
        // the container is shown only when an image is set
        boolean titleValueNotNull = (dirtyFlags & 0x44L) != 0 && titleValue != null;

        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, subtitleValue);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // Example: setDate(null) sets 0x4, so the container becomes gone and loadCoverImage
            // receives null. A later setDate with a non-null string sets 0x4 again and shows the
            // container.
            ViewBindingAdapters.setVisibleOrGone(this.container, titleValueNotNull);
            // titleValue is used here as the image source. 0.5233333333333333 is the fixed value
            // passed to loadCoverImage.
            ImageBindingAdapter.loadCoverImage(this.iconView, titleValue, null, 0.5233333333333333, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Runs on 0x20 or on a full rebind, so the listener is re-applied after invalidateAll
            // even when it has not changed.
            ViewBindingAdapters.setOnSingleClickListener(this.container, clickListener);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Only a full rebind hides subtitleText. setCount later changes its text through 0x10
            // but never changes its visibility.
            ViewBindingAdapters.setVisibleOrGone(this.subtitleText, false);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, linkValue);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, countValue);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, dateValue);
        }
    }
}
