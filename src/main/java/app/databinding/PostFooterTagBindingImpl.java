/*
 * Binds a tag string and a click listener to a Chip that is itself the layout root. Each setter
 * sets its own dirty bit and requests a rebind. executeBindings formats the text through a string
 * resource and installs a single-click listener, touching only the parts whose bits are set.
 * Nothing is observed, so the chip changes only through the setters or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public class PostFooterTagBindingImpl extends PostFooterTagBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id lookups are needed, because the only view, the chip at slot 0, is the root, hence the
     * single slot passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1;

    public PostFooterTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PostFooterTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.Chip) bindings[0]
            );
        // Clears the binding tag that mapBindings used to find the chip.
        this.tagChip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks used below (0x6 and 0x5), so the first pass applies both
                // the text and the listener.
                mDirtyFlags = 0x4L;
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
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 is tested only by the 0x5 mask, so a new listener does not reformat the
            // text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setTagText(java.lang.String TagText) {
        this.mTagText = TagText;
        synchronized(this) {
            // Bit 0x2 falls under 0x6 alone, so calling setTagText rebuilds only the chip text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 28 and 39 are the two accepted variables, and any other id returns false. A value of
        // the wrong type fails its cast with a ClassCastException.
        if (28 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (39 == variableId) {
            setTagText((java.lang.String) variable);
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
        java.lang.String tagChipGetResourcesGetStringPostElementTagFormatTagText = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String tagText = mTagText;
        // Example: after setTagText alone the flags are 0x2. Since 0x2 & 0x6 = 0x2, the string is
        // formatted, while 0x2 & 0x5 = 0 skips the listener step.
        if ((dirtyFlags & 0x6L) != 0) {


                // read tagChip.getResources().getString(R.string.post_element_tag_format, tagText)
                tagChipGetResourcesGetStringPostElementTagFormatTagText = this.tagChip.getResources().getString(R.string.post_element_tag_format, tagText);
        }
        // A null clickListener is passed unchanged to the single-click adapter.
        if ((dirtyFlags & 0x5L) != 0) {

            app.ui.ext.ViewBindingAdapters.setOnSingleClickListener(this.tagChip, clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagChip, tagChipGetResourcesGetStringPostElementTagFormatTagText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): tagText
        flag 2 (0x4L): null
    flag mapping end*/
}
