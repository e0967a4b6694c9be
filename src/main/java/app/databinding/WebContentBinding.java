/*
 * Binds a web page layout that declares no variables and no observed fields. The constructor maps
 * seven views into the parent type, and executeBindings only clears the dirty flags. The root
 * coordinator is found by its binding tag. The app bar, toolbar, logo, content frame, web view and
 * progress indicator are found by id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public class WebContentBinding extends  WebPageBaseBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * One bit, set by invalidateAll; -1 keeps hasPendingBindings true until the first pass clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public WebContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                7,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // No variable ids are handled; the method assigns nothing and returns true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, zeroing the flags is all the pass does; afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0L;
        }
    }

    @SuppressWarnings("unchecked")
    private WebContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @Nullable Object[] bindings) {
        // Zero observed fields. Slot 0 is the coordinator root, and slots 1 to 6 follow the id map
        // below.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.telletix.locari.presentation.widget.NestedScrollWebView) bindings[5]
        );
        // The coordinator is the only view found by tag, so it alone has a binding tag to clear.
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbarLogo, 3);
        sViewsWithIds.put(R.id.contents, 4);
        sViewsWithIds.put(R.id.webView, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }
}
