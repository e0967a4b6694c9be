/*
 * Binds a swipe-refresh layout around a recycler view and has no variables. The only dirty bit is
 * the full-rebind bit set by invalidateAll, and the single pass it triggers styles the refresh
 * indicator. The progress background comes from the theme's colorBackgroundFloating attribute,
 * resolved against the root's context, and the spinner color comes from the OrangeDefault color
 * resource.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telletix.locari.R;
import com.telletix.locari.presentation.view.base.BaseRecyclerView;

import app.ui.ext.ActivityLauncher;
import app.ui.ext.SwipeRefreshBindingAdapter;

public class RecyclerRefreshBinding extends BaseRefreshBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The recycler view has an id but no binding expression, so it is found by id and placed
        // in slot 2.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    private final FrameLayout root;
    // bit 0x1: full rebind
    private long mDirtyFlags = -1L;

    public RecyclerRefreshBinding(DataBindingComponent bindingComponent, View root) {
        // Slots: 0 is the root FrameLayout, 1 the SwipeRefreshLayout and 2 the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BaseRecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is nothing to observe.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only invalidateAll sets this bit, so the styling runs after construction and again only
        // on a later invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.refreshLayout, ActivityLauncher.resolveThemeAttribute(getRoot().getContext(), android.R.attr.colorBackgroundFloating));
            SwipeRefreshLayout layout = this.refreshLayout;
            // getColorFromResource reads the color through the refresh layout's resources.
            SwipeRefreshBindingAdapter.setColorSchemeColor(layout, getColorFromResource(layout, R.color.OrangeDefault));
        }
    }
}
