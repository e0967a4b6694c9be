/*
 * Binds the share-button footer, a LinearLayout root holding one Button, and routes the button's
 * clicks to the bound ShareButtonFooter's onClick through one reusable listener. setShareItem sets
 * dirty bit 0 and requests a rebind. executeBindings copies and clears the bits under the lock and
 * re-attaches the listener when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.post.footer.ShareButtonFooter;
import app.ui.ext.ViewBindingAdapters;

public class PostFooterShareButtonBindingImpl extends PostFooterShareButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views, so mapBindings finds both mapped views by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // listeners
    private ShareClickListener shareClickListener;
    // views
    private final android.widget.LinearLayout container;

    public PostFooterShareButtonBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the LinearLayout root and index 1 is shareButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PostFooterShareButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: shareItem is a plain variable, so onFieldChange below has no
        // cases and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.shareButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) alone marks a full refresh, and the 0x3 mask in executeBindings
                // handles it the same way as a new item.
                mDirtyFlags = 0x2L;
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
        // 17 is this layout's id for shareItem; any other id returns false.
        if (17 == variableId) {
            setShareItem((ShareButtonFooter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setShareItem(@Nullable ShareButtonFooter ShareItem) {
        this.shareItem = ShareItem;
        // Flag 0 (0x1) is the only per-value bit; it is set under the same lock that
        // executeBindings uses to clear the bits.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a setShareItem that arrives mid-pass
        // is bound on the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShareButtonFooter shareItem = this.shareItem;
        android.view.View.OnClickListener shareItemOnClickShareClickInverseBindingValue = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, the listener variable stays null and setOnSingleClickListener
                // receives null for the button.
                if (shareItem != null) {
                    // read shareItem::onClick
                    shareClickListener = (shareClickListener == null) ? new ShareClickListener() : shareClickListener;
                    // The listener is created once and then re-pointed at each new item, not
                    // reallocated.
                    shareItemOnClickShareClickInverseBindingValue = shareClickListener.withItem(shareItem);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setOnSingleClickListener(this.shareButton, shareItemOnClickShareClickInverseBindingValue);
        }
    }
    /**
     * Wraps the item so the click adapter receives a plain OnClickListener. withItem returns null
     * for a null item, so no wrapper is attached then.
     */
    public static class ShareClickListener implements android.view.View.OnClickListener {
        private ShareButtonFooter value;
        public ShareClickListener withItem(ShareButtonFooter value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
    // dirty flag

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shareItem
        flag 1 (0x2L): all bindings
    flag mapping end*/
}
