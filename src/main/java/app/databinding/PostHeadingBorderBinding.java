/*
 * Binds a heading row: a LinearLayout root containing a border view and a text view that shows the
 * HeadingItem's body. setHeading stores the item, sets dirty bit 0 and requests a rebind.
 * executeBindings copies and clears the bits under the lock, then writes the body text when the
 * item bit or the full-refresh bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed.element.HeadingItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telletix.locari.R;

public class PostHeadingBorderBinding extends PostHeadingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The border has an id but no binding expression, so it is placed at slot 2 by id. The root
     * (0) and headingText (1) are found by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.border, 2);
    }

    private final android.widget.LinearLayout container;

    public PostHeadingBorderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PostHeadingBorderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the border, becomes the base class's headingView, and slot 1 becomes
        // headingText. No observable slots are used.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        this.headingText.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag; the 0x3 mask in executeBindings covers both it and
                // the heading bit.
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
        // 17 is the id for heading in this layout; any other id returns false.
        if (17 == variableId) {
            setHeading((HeadingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is ignored and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setHeading(@Nullable HeadingItem Heading) {
        this.heading = Heading;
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
            mDirtyFlags = 0;
        }
        HeadingItem heading = this.heading;
        java.lang.String headingString = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // The text comes from getBody. A null heading leaves it null, so headingText
                // receives null text.
                if (heading != null) {
                    // read heading.getText()
                    headingString = heading.getBody();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.headingText, headingString);
        }
    }
    // dirty flag

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): heading
        flag 1 (0x2L): all bindings
    flag mapping end*/
}
