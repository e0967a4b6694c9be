/*
 * Binds a PostElementLinkItem to a TextView inside a LinearLayout root: the item's body becomes
 * the text, and a click on the text calls the item's onLinkClick. setLinkData stores the item,
 * sets bit 0x1 and requests a rebind. executeBindings reads the body and prepares a reusable
 * ClickHandler only when the item is non-null, so a null item clears both the text and the
 * listener.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feed.element.PostElementLinkItem;
import app.ui.ext.ViewBindingAdapters;

public class TextItemBinding extends PostLinkBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout container;
    // listeners
    @Nullable
    private app.databinding.TextItemBinding.ClickHandler mItemButtonClick;

    /**
     * Bit 0x1 marks a new link item and 0x2 a full rebind. Every update in executeBindings checks
     * both bits through mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public TextItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the link text at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                );
        this.linkText.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public void setLinkData(@Nullable PostElementLinkItem LinkData) {
        this.mLinkData = LinkData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 17 is the generated property id of linkData, and setVariable maps that id back to this
        // setter.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setLinkData((PostElementLinkItem) variable);
        }
        else {
            variableSet = false;
        }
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
        java.lang.String linkDataBody = null;
        PostElementLinkItem linkData = this.mLinkData;
        app.databinding.TextItemBinding.ClickHandler linkDataOnLinkClickAndroidxDatabindingGeneratedCallbackOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                    // The handler is created once on first use and kept in mItemButtonClick; each
                    // later pass only swaps its item. Example: binding item A and then item B uses
                    // one ClickHandler, whose value changes from A to B.
                    if (linkData != null) {
                        // read linkData::body
                        linkDataBody = linkData.getBody();


                        // read (linkData)::onLinkClick
                        linkDataOnLinkClickAndroidxDatabindingGeneratedCallbackOnClickAndroidViewViewOnClickListener = (((mItemButtonClick == null) ? (mItemButtonClick = new app.databinding.TextItemBinding.ClickHandler()) : mItemButtonClick).setValue(linkData));
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener and the text are always updated together, and both are null when
            // linkData is null.
            ViewBindingAdapters.setOnSingleClickListener(this.linkText, linkDataOnLinkClickAndroidxDatabindingGeneratedCallbackOnClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkText, linkDataBody);
        }
    }
    // Listener Stub Implementations
    public static class ClickHandler implements android.view.View.OnClickListener{
        private PostElementLinkItem value;
        /**
         * Returning null for a null value lets the caller use the result directly as the listener,
         * so no handler is installed for a missing item.
         */
        public ClickHandler setValue(PostElementLinkItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Calls onLinkClick on the item given by the most recent setValue.
            this.value.onLinkClick(view); 
        }
    }
}
