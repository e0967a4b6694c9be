/*
 * Binds a layout whose only mapped child is the recyclerView, found by id under a LinearLayout
 * root. It declares no variables, so a bind pass does nothing but clear its pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;
import com.telletix.locari.presentation.widget.HorizontalRecyclerView;

public class HorizontalRecyclerViewBinding extends SearchMatomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.recyclerView to slot 1 of the array that mapBindings fills; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    private final LinearLayout mRoot;
    /**
     * Starts with every bit set, so hasPendingBindings reports work until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public HorizontalRecyclerViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HorizontalRecyclerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (HorizontalRecyclerView) bindings[1]
        );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because this single bit is the only state the binding
            // tracks.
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
        // There is nothing to push to views; clearing the flag under the lock is what lets
        // hasPendingBindings return false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
