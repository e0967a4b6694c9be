/*
 * Binds a layout whose LinearLayout root contains a view pager, a bottom navigation view and an
 * included vertical separator layout. The included layout has its own PaddingBinding, which this
 * class registers as a child; invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass through to that child. The only binding this class applies itself is a
 * fixed scroll factor on the pager, set on a full rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ext.AlphaBindingAdapter;

import com.telletix.locari.R;

public class MainNavigationBinding extends ViewPagerLayoutBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are four slots: root 0, pager 1, included separator 2 and bottom navigation 3.
        // setIncludes records that the view in slot 0 directly contains the
        // common_view_separator_vertical include, whose binding goes in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"common_view_separator_vertical"},
                new int[]{2},
                new int[]{R.layout.common_view_separator_vertical});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottomNavigation, 3);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final app.databinding.PaddingBinding mboundView01;

    private long mDirtyFlags = -1L;

    public MainNavigationBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MainNavigationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The null fills the base class's second view parameter, because this layout maps no view
        // for it.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[3]
                , null
                , (androidx.viewpager2.widget.ViewPager2) bindings[1]
                );
        this.mboundView01 = (app.databinding.PaddingBinding) bindings[2];
        // Registering the child links its rebinds to this binding, so the child is executed from
        // executeBindings here and not on its own.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The child is invalidated as well, so a full rebind here also re-applies the separator's
        // padding.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because the child only binds when this
        // binding executes.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner as this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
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
        // The only bit is 0x1, which invalidateAll sets. If it is clear, the pager setting is
        // skipped, but the child still gets its pass below.
        if ((dirtyFlags & 0x1L) != 0) {

                AlphaBindingAdapter.setScrollFactor(this.viewPager, (float) 0.6);
        }
        // trigger child bindings
        executeBindingsOn(mboundView01);
    }
}
