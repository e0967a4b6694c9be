/*
 * Concrete binding for a layout made of a coordinator layout root, a toolbar and a Compose view,
 * none of which has a binding expression. The constructor maps the three views and passes them to
 * the base class, which stores them. invalidateAll and executeBindings only set and clear a single
 * dirty bit, so a rebind changes no view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.telletix.locari.R;

public class ToolbarComposeBinding extends AbstractComposeToolbarBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots: root coordinator 0, toolbar 1 and Compose view 2, which is why mapBindings is
        // given three slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.composeView, 2);
    }

    /**
     * Only records whether a rebind is pending, because executeBindings has nothing to apply. It
     * starts with all bits set, so the binding reports pending work until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ToolbarComposeBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToolbarComposeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.compose.ui.platform.ComposeView) bindings[2]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (com.telletix.locari.presentation.widget.DisappearingToolbar) bindings[1]
                );
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No bits are read because no view depends on them. Clearing them makes hasPendingBindings
        // return false after a pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
