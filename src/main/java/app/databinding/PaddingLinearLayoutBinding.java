/*
 * Binds four nullable Integer values to the start, top, end and bottom padding of a root
 * LinearLayout. Each setter stores its value in the inherited margin field, sets its own dirty
 * bit, notifies its property id and requests a rebind. executeBindings then takes and clears the
 * bits under the lock. It applies only the edges whose bit, or the full-invalidate bit 0x10, is
 * set. A null value unboxes to 0 padding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public class PaddingLinearLayoutBinding extends CommonViewSeparatorBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no id-only views, so the root at slot 0 is the only view mapped.
        sViewsWithIds = null;
    }
    private final LinearLayout root;

    private long dirtyFlags = -1L;
    public PaddingLinearLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private PaddingLinearLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of all four edge masks (0x11, 0x12, 0x14, 0x18), so the first pass
                // applies every padding, using 0 for values that are still null.
                dirtyFlags = 0x10L;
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
    public void setMarginTop(Integer PaddingTop) {
        this.marginTop = PaddingTop;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setMarginBottom(Integer PaddingBottom) {
        this.marginBottom = PaddingBottom;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setMarginEnd(Integer PaddingEnd) {
        this.marginEnd = PaddingEnd;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setMarginStart(Integer PaddingStart) {
        this.marginStart = PaddingStart;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setMarginTop((Integer) variable);
        }
        else if (18 == variableId) {
            setMarginBottom((Integer) variable);
        }
        else if (36 == variableId) {
            setMarginEnd((Integer) variable);
        }
        else if (41 == variableId) {
            setMarginStart((Integer) variable);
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
        synchronized(this) {
            // Copying and then zeroing the flags inside the lock means a setter called during the
            // pass marks a fresh bit for the next pass instead of having it wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer PaddingStart = this.marginStart;
        java.lang.Integer PaddingTop = this.marginTop;
        java.lang.Integer PaddingEnd = this.marginEnd;
        java.lang.Integer PaddingBottom = this.marginBottom;
        int paddingStart = 0;
        int paddingTop = 0;
        int paddingEnd = 0;
        int paddingBottom = 0;

        // Example: setMarginEnd(12) sets 0x4, so only the 0x14 tests pass, here and below. Just
        // the end padding becomes 12, and the other edges keep whatever they had.
        if ((dirtyFlags & 0x11L) != 0) {

                    paddingStart = androidx.databinding.ViewDataBinding.safeUnbox(PaddingStart);
        }
        if ((dirtyFlags & 0x12L) != 0) {

                    paddingTop = androidx.databinding.ViewDataBinding.safeUnbox(PaddingTop);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                    paddingEnd = androidx.databinding.ViewDataBinding.safeUnbox(PaddingEnd);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                    paddingBottom = androidx.databinding.ViewDataBinding.safeUnbox(PaddingBottom);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.root, paddingBottom);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.root, paddingStart);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.root, paddingEnd);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.root, paddingTop);
        }
    }
}
