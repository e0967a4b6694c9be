/*
 * Binds a coordinator layout holding a ViewPager2, a content frame and an included separator
 * layout, with no variables of its own. Its one expression, a fixed scroll factor on the pager,
 * runs only on the pass after invalidateAll. Every pass also runs the separator's pending
 * bindings. Invalidation, pending-work checks and the lifecycle owner are all passed down to the
 * separator as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.telletix.locari.R;

public class ViewPagerLayoutBinding extends ViewPagerLayoutBindingBase  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots in total. Slot 2, the content frame, includes common_view_separator, whose
        // binding lands in slot 3. Slot 4 is the id-only bottom navigation view.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(2
            , new String[] {"common_view_separator"}
            , new int[] {3}
            , new int[] {R.layout.common_view_separator});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomNavigation, 4);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    private final CommonViewSeparatorBinding separatorBinding;

    private long dirtyFlags = -1L;
    public ViewPagerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ViewPagerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.contentFrame.setTag(null);
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.separatorBinding = (CommonViewSeparatorBinding) bindings[3];
        // Makes the separator a child of this binding, so its rebind requests are routed through
        // this one.
        setContainedBinding(this.separatorBinding);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The separator is invalidated together with this binding, so both rebind fully on the
        // next pass.
        separatorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The separator can have pending work even when this binding's own flags are clear.
        if (separatorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets any LiveData observed by the separator follow the same
        // lifecycle.
        separatorBinding.setLifecycleOwner(lifecycleOwner);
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Bit 0x1 is set only by invalidateAll, so the 0.6 scroll factor is applied once per
            // full invalidation.
            app.ui.ext.AlphaBindingAdapter.setScrollFactor(this.viewPager, (float) 0.6f);
        }
        // This runs outside the flag check, so the separator's own changes are bound on every pass
        // of this binding.
        executeBindingsOn(this.separatorBinding);
    }
}
