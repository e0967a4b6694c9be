/*
 * Binds an ad list item layout that declares no variables and no observed fields, so binding only
 * maps the views once and clears the dirty state. The constructor collects ten views and passes
 * them to the parent type; executeBindings has nothing to update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public class PostItemBinding extends  CommonPostListAdmobBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps nine ids to slots 1 to 9; slot 0 is left for the root frame, found by its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Only bit 0x1 is used, set by invalidateAll; -1 keeps hasPendingBindings true until the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    public PostItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                10,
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
        // No variable ids are handled; the method assigns nothing and returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions, the pass only zeroes the flags, after which hasPendingBindings
        // returns false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @SuppressWarnings("unchecked")
    private PostItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @Nullable Object[] bindings) {
        // Zero observed fields. Slot order differs from argument order: slot 8 is passed first,
        // and slot 0, the root frame, fifth.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Space) bindings[7]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
        );
        // adMediaFrame is the slot-0 frame, the only view not in the id map, so it alone has a
        // binding tag to clear.
        this.adMediaFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space, 1);
        sViewsWithIds.put(R.id.mediaContainer, 2);
        sViewsWithIds.put(com.telletix.locari.R.id.title, 3);
        sViewsWithIds.put(R.id.title2, 4);
        sViewsWithIds.put(R.id.prIcon, 5);
        sViewsWithIds.put(R.id.writerName, 6);
        sViewsWithIds.put(R.id.space2, 7);
        sViewsWithIds.put(R.id.border, 8);
        sViewsWithIds.put(R.id.inner, 9);
    }
}
