/*
 * Shows a PostElementTextItem's body in a single text view inside a linear layout. setPostElement
 * stores the item, sets bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings clears the bits under the lock and sets the text when either bit is present
 * (mask 0x3).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.feed.element.PostElementTextItem;

public class TextItemBinding2 extends PostElementTextBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIncludes = null;
    // views
    private final LinearLayout container;
    // runtime
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * -1 keeps the binding pending until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    public TextItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Two slots: the container at index 0 and the text view at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, sparseIncludes));
    }
    private TextItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the id setPostElement notifies with; any other id returns false.
        if (17 == variableId) {
            setPostElement((PostElementTextItem) variable);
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
    public void setPostElement(PostElementTextItem PostElement) {
        // Stored in the inherited postElement field, which executeBindings reads back.
        this.postElement = PostElement;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter called during this pass leaves its bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String postElementBody = null;
        PostElementTextItem postElement = this.postElement;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null element leaves the body null, so the text view gets null text instead of
                // keeping the previous item's body.
                if (postElement != null) {
                    // read postElement.body
                    postElementBody = postElement.getBody();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, postElementBody);
        }
    }
}
