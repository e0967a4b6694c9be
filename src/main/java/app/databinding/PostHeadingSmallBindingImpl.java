/*
 * Shows a SmallHeadingItem's text in the heading TextView inside a root LinearLayout. setHeading
 * stores the item, sets a dirty bit and requests a rebind, and executeBindings then copies the
 * item's text into the view. The item is read once per rebind and is not observed, so changes
 * inside an item appear only after setHeading or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PostHeadingSmallBindingImpl extends PostHeadingSmallBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root LinearLayout at slot 0, kept only here because the base class exposes just the
     * heading text.
     */
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    public PostHeadingSmallBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots, root layout at 0 and heading text at 1, both found through binding tags
        // because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PostHeadingSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.headingText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so the first pass applies the text even before
                // any heading is set, which writes null.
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
    public void setHeading(app.feed.element.SmallHeadingItem Heading) {
        this.mHeading = Heading;
        synchronized(this) {
            // Example: the flags become 0x1, and 0x1 & 0x3 = 0x1, so the next pass re-reads the
            // item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the only accepted id, and any other id returns false without changing state.
        if (17 == variableId) {
            setHeading((app.feed.element.SmallHeadingItem) variable);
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
        java.lang.String headingGet = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        app.feed.element.SmallHeadingItem heading = mHeading;
        if ((dirtyFlags & 0x3L) != 0) {



                // A null heading leaves headingGet null, which clears the text below.
                if (heading != null) {
                    // read heading.text
                    headingGet = heading.getBody();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headingText, headingGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): heading
        flag 1 (0x2L): null
    flag mapping end*/
}
