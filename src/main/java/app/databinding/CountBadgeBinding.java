package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Applies four boxed padding values to the container. Bits 0x1, 0x2, 0x4 and 0x8 are start, top,
 * end and bottom, and 0x10 is invalidate-all.
 */
public class CountBadgeBinding extends PaddingBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout container;

    private long mDirtyFlags = -1L;

    public CountBadgeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CountBadgeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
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
        java.lang.Integer paddingStart = this.mPaddingStart;
        java.lang.Integer paddingTop = this.mPaddingTop;
        java.lang.Integer paddingEnd = this.mPaddingEnd;
        java.lang.Integer paddingBottom = this.mPaddingBottom;
        // A side whose bit is clear keeps 0 here, but it is never written, because its apply step
        // is gated by the same mask.
        int paddingBottomInt0 = 0;
        int paddingStartInt0 = 0;
        int paddingTopInt0 = 0;
        int paddingEndInt0 = 0;

        if ((dirtyFlags & 0x11L) != 0) {

                    // safeUnbox turns a null Integer into 0, so a cleared padding becomes 0
                    // instead of throwing.
                    paddingStartInt0 = androidx.databinding.ViewDataBinding.safeUnbox(paddingStart);
        }
        if ((dirtyFlags & 0x12L) != 0) {

                    paddingTopInt0 = androidx.databinding.ViewDataBinding.safeUnbox(paddingTop);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                    paddingEndInt0 = androidx.databinding.ViewDataBinding.safeUnbox(paddingEnd);
        }
        if ((dirtyFlags & 0x18L) != 0) {

                    paddingBottomInt0 = androidx.databinding.ViewDataBinding.safeUnbox(paddingBottom);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Bottom is applied first, then start, end and top. The order does not matter, because
            // each call sets one side.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.container, paddingBottomInt0);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.container, paddingStartInt0);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.container, paddingEndInt0);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.container, paddingTopInt0);
        }
    }
}
