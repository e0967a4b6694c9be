package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Applies four nullable Integer paddings to the root LinearLayout. Each has its own dirty bit, 0x1
 * to 0x8, and 0x10 means a full rebind.
 */
public class PaddingLinearLayoutBinding extends CommonViewSeparatorBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private final LinearLayout root;

    private long dirtyFlags = -1L;
    public PaddingLinearLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // One view only: the root at index 0, with no includes and no id-only views.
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
                // 0x10 falls within every padding mask, 0x11 to 0x18, so all four sides are
                // applied.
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
    public void setPaddingTop(Integer PaddingTop) {
        this.paddingTop = PaddingTop;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // The numbers passed to notifyPropertyChanged are the generated property ids for each
        // variable and must match them.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPaddingBottom(Integer PaddingBottom) {
        this.paddingBottom = PaddingBottom;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setPaddingEnd(Integer PaddingEnd) {
        this.paddingEnd = PaddingEnd;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setPaddingStart(Integer PaddingStart) {
        this.paddingStart = PaddingStart;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Integer PaddingStart = this.paddingStart;
        java.lang.Integer PaddingTop = this.paddingTop;
        java.lang.Integer PaddingEnd = this.paddingEnd;
        java.lang.Integer PaddingBottom = this.paddingBottom;
        int paddingStart = 0;
        int paddingTop = 0;
        int paddingEnd = 0;
        int paddingBottom = 0;

        if ((dirtyFlags & 0x11L) != 0) {

                    // A null padding unboxes to 0, so clearing a variable resets that side to zero
                    // rather than leaving the old value.
                    paddingStart = androidx.databinding.ViewDataBinding.safeUnboxToInt(PaddingStart);
        }
        if ((dirtyFlags & 0x12L) != 0) {

                    paddingTop = androidx.databinding.ViewDataBinding.safeUnboxToInt(PaddingTop);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                    paddingEnd = androidx.databinding.ViewDataBinding.safeUnboxToInt(PaddingEnd);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                    paddingBottom = androidx.databinding.ViewDataBinding.safeUnboxToInt(PaddingBottom);
        }
        // Each side is applied only when its own bit or the full-rebind bit is set, so changing
        // one padding does not touch the other three.
        if ((dirtyFlags & 0x18L) != 0) {

            k3.d_2.d(this.root, paddingBottom);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            k3.d_2.e(this.root, paddingStart);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            k3.d_2.c(this.root, paddingEnd);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            k3.d_2.b(this.root, paddingTop);
        }
    }
}
