/*
 * Maps the wide video ad layout into its binding, with the root LinearLayout at slot 0 and the
 * video ad view at slot 1. No variables or observables exist, so the dirty-flag cycle only tracks
 * whether a pass is pending: invalidateAll sets one bit and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

import jp.lanmenex.rfp.android.sdk.video.VideoAdView;

public class PostWideAdsVideoBindingImpl extends PostWideAdsVideoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is resolved by view id, and slot 0 is the root, giving the 2 slots passed to
        // mapBindings.
        sViewsWithIds.put(R.id.creative, 1);
    }
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    public PostWideAdsVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PostWideAdsVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (VideoAdView) bindings[1]
            );
        // The root is kept privately, because the base class exposes only the ad view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit marks a pass as pending, so hasPendingBindings returns true until
                // executeBindings runs.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flags is the whole pass and makes hasPendingBindings
        // return false.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
