/*
 * Binds a WriterItem to the row declared by WelviTorItemBinding. setWriter, or setVariable with id
 * 17, stores the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * When either bit is set, executeBindings clears the flags and derives the avatar media,
 * placeholder, official flag, name and click listener from the item. It then pushes all of them to
 * the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.favorite.WriterItem;
import app.ui.ext.ViewBindingAdapters;

/**
 * Binds a writer row: avatar with placeholder, name, official badge and a click handler on the
 * whole row.
 */
public class WriterItemBinding extends WelviTorItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created on the first bind with a non-null writer and reused, so later rebinds only change
     * which item it forwards to.
     */
    private WriterItemBindingWriterClickListener mWriterClickAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public WriterItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the avatar at 1, the name at 2 and the official image at 3.
        // All of them are tagged views, so no id map is needed.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WriterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 17 is handled. Its value is cast to WriterItem, so a different type throws
        // ClassCastException, and any other id returns false.
        if (17 == variableId) {
            setWriter((WriterItem) variable);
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
    public void setWriter(@Nullable WriterItem Writer) {
        this.mWriter = Writer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The view update waits for executeBindings, so repeated setter calls before the next
        // frame share one pass.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock lets a setter that runs during this
            // pass mark a new change instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.favorite.WriterItem writer = mWriter;
        boolean writerWriterDataIs_official = false;
        int writerPlaceholderResId = 0;
        com.telletix.locari.data.model.common.Writer writerWriterData = null;
        android.view.View.OnClickListener writerWriterClickAndroidViewViewOnClickListener = null;
        com.telletix.locari.data.model.common.MediaVersion writerMediaVersion = null;
        java.lang.String writerWriterDataName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (writer != null) {
                    // read writer::MediaVersion
                    writerMediaVersion = writer.getMediaVersion();
                    // read writer::WriterData
                    writerWriterData = writer.getWriter();
                    writerWriterClickAndroidViewViewOnClickListener = (((mWriterClickAndroidViewViewOnClickListener == null) ? (mWriterClickAndroidViewViewOnClickListener = new WriterItemBindingWriterClickListener()) : mWriterClickAndroidViewViewOnClickListener).setWriter(writer));
                }
            // read AppUtils.pickWriterDrawable(writer::MediaVersion)
            writerPlaceholderResId = app.image.AppUtils.pickWriterDrawable(writerMediaVersion);
            // read writer::WriterData.Is_official
            writerWriterDataIs_official = writerWriterData != null ? writerWriterData.is_official() : false;
            // read writer::WriterData.Name
            writerWriterDataName = writerWriterData != null ? writerWriterData.getName() : null;
        }
        // With a null writer every derived value keeps its default: no click listener, the
        // official image gone and no name, while the placeholder is still picked from a null media
        // version. With writer data whose is_official() returns true, the official image is made
        // visible.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setOnSingleClickListener(this.rootLayout, writerWriterClickAndroidViewViewOnClickListener);
            ViewBindingAdapters.setVisibleOrGone(this.imageView, writerWriterDataIs_official);
            app.ui.ext.ImageBindingAdapter.loadMediaVersion(this.avatarImage, writerMediaVersion, null, writerPlaceholderResId, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, writerWriterDataName);
        }
    }
    public static class WriterItemBindingWriterClickListener implements android.view.View.OnClickListener{
        private WriterItem value;
        public WriterItemBindingWriterClickListener setWriter(WriterItem value) {
            this.value = value;
            // Returning null for a null writer hands the click adapter a null listener instead of
            // one that would call into a missing item.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0);
        }
    }
}
