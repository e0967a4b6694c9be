/*
 * Shows one link item as an outlined MaterialButton inside a LinearLayout root. The button text
 * comes from the item's body, its stroke color depends on whether the item is selected, and a
 * click is forwarded to the item's onLinkClick. setLink stores the item, sets dirty bit 0x1 and
 * requests a rebind. executeBindings later snapshots and clears the dirty bits under the object
 * lock, reads the item once and applies all three button properties together. The same
 * click-listener object is kept in a field and pointed at each new item rather than recreated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.feed.element.PostElementLinkButtonItem;
import app.image.AppUtils;
import app.ui.ext.ViewBindingAdapters;

public class ActionButtonBinding extends PostLinkButtonBinding {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds just the two tagged
     * views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout mboundView0;
    // variables
    private app.databinding.ActionButtonBinding.ActionClickListener mLinkOnLinkClickAndroidViewViewOnClickListener;
    // bit 0x1: link changed, bit 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ActionButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 of the mapped array is the LinearLayout root and slot 1 is the MaterialButton
        // handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActionButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, which is why
        // onFieldChange can only return false.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            );
        this.linkButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the button is set up on the first pass even if setLink is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; dropping a pending 0x1 does no harm because
                // executeBindings tests the combined 0x3 mask.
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
    public void setLink(PostElementLinkButtonItem Link) {
        this.mLink = Link;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setLink((PostElementLinkButtonItem) variable);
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
        synchronized(this) {
            // Copying and clearing in one locked step means a setLink that races with this pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean linkIsSelected = false;
        int strokeColorColor = 0;
        PostElementLinkButtonItem link = mLink;
        java.lang.String linkBody = null;
        app.databinding.ActionButtonBinding.ActionClickListener linkOnLinkClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null link the defaults stay: no click listener, null text and the
                // textColorSecondary stroke.
                if (link != null) {
                    // read link.isSelected()
                    linkIsSelected = link.isSelected();
                    // read link::onLinkClick
                    linkOnLinkClickAndroidViewViewOnClickListener = (((mLinkOnLinkClickAndroidViewViewOnClickListener == null) ? (mLinkOnLinkClickAndroidViewViewOnClickListener = new app.databinding.ActionButtonBinding.ActionClickListener()) : mLinkOnLinkClickAndroidViewViewOnClickListener).setValue(link));
                    // read link.getBody()
                    linkBody = link.getBody();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(linkIsSelected) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // selected links get the hint color, others the secondary text color
                strokeColorColor = com.google.android.material.color.MaterialColors.getColor(getRoot(), linkIsSelected ? android.R.attr.textColorHint : android.R.attr.textColorSecondary);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setOnSingleClickListener(this.linkButton, linkOnLinkClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.linkButton, linkBody);
            // The single resolved color is wrapped in a ColorStateList, so the stroke has that
            // color in every state.
            this.linkButton.setStrokeColor(androidx.databinding.adapters.Converters.convertColorToColorStateList(strokeColorColor));
        }
    }

    /**
     * Forwards a click to the bound item; one instance per binding is reused by calling setValue
     * on each rebind.
     */
    public static class ActionClickListener implements android.view.View.OnClickListener{
        public app.databinding.ActionButtonBinding.ActionClickListener setValue(PostElementLinkButtonItem value) {
            this.value = value;
            // Returning null for a null item lets the caller install no listener rather than one
            // holding null.
            return (value == null) ? null : this;
            }
        private PostElementLinkButtonItem value;
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because setValue returned this only for a non-null item.
            this.value.onLinkClick(arg0); 
        }
        }
}
