/*
 * Binds an OriginalSiteUrlFooter so that taps on the inner LinearLayout call its onClick; no text
 * or image is bound. The outer root layout, kept as rootLayout2, gets no listener. setLink and
 * invalidateAll set dirty bits and request a rebind. executeBindings then attaches a cached
 * ClickListener stub pointed at the current footer, or null when the footer is null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.post.footer.OriginalSiteUrlFooter;
import app.ui.ext.ViewBindingAdapters;

public class PostFooterOriginalsiteurlBindingImpl extends PostFooterOriginalsiteurlBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @Nullable
    private ClickListener mLinkOnClickListener;
    @NonNull
    private final android.widget.LinearLayout rootLayout2;

    public PostFooterOriginalsiteurlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two tagged views: index 0 is the outer root, and index 1 is the inner layout
        // handed to the superclass as rootLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PostFooterOriginalsiteurlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests a full rebind and replaces any pending 0x1, as well as the all-ones
                // initial value.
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
    public void setLink(@Nullable OriginalSiteUrlFooter Link) {
        this.mLink = Link;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 17 is the only id setVariable accepts, and it is routed to this setter.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setLink((OriginalSiteUrlFooter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so that a setLink during the pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        OriginalSiteUrlFooter link = mLink;
        ClickListener linkOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (link != null) {
                    // read link::onClick
                    linkOnClickListener = (((mLinkOnClickListener == null) ? (mLinkOnClickListener = new ClickListener()) : mLinkOnClickListener).setValue(link));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The listener goes on the inner layout only, so only that area reacts to taps. A null
            // footer passes a null listener.
            ViewBindingAdapters.setOnSingleClickListener(this.rootLayout, linkOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        private OriginalSiteUrlFooter value;
        public ClickListener setValue(OriginalSiteUrlFooter value) {
            this.value = value;
            // This returns null for a null footer, so the adapter never gets a stub whose onClick
            // would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
