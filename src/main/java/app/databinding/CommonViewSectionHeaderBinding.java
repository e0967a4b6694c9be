/*
 * Binds a section header made of two text views and a click listener, and copies three values set
 * through setters onto views held by the super class. Each setter stores its value, sets one bit
 * in dirtyFlags under the object lock, and asks for a rebind. executeBindings later takes and
 * clears those bits, then updates only the views whose inputs changed. Bit 0x8, set by
 * invalidateAll, makes every view refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.ext.ViewBindingAdapters;
import android.text.TextUtils;

public class CommonViewSectionHeaderBinding extends SectionHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewsWithIds = null;
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, so every bit is set and the first executeBindings refreshes all views. The
     * bits are 0x1 for title, 0x2 for subtitle, 0x4 for the click listener and 0x8 for a full
     * refresh.
     */
    private long dirtyFlags = -1;

    public CommonViewSectionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects three views from the root: index 0 is the root LinearLayout, and
        // indexes 1 and 2 are handed to the super constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));

    }

    private CommonViewSectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        // Tags are cleared once the views have been mapped, and invalidateAll then schedules the
        // first full bind.
        this.titleView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting instead of OR-ing is enough here, because 0x8 is part of every mask that
            // executeBindings tests.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id not handled here, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (21 == variableId) {
            setTitle((String) variable);
        }
        else if (28 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (40 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags inside the lock means a setter that runs after this
            // point marks a new bit and gets its own rebind, so its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // subtitleString holds the title and stringValue holds the subtitle.
        java.lang.String subtitleString = this.mTitle;
        java.lang.String stringValue = this.mSubtitle;
        android.view.View.OnClickListener clickListener = this.mClickListener;

        // Example: after setTitle and then setClickListener the flags are 0x5. Then 0x5 & 0x9 =
        // 0x1 refreshes the title, 0x5 & 0xa = 0 skips the subtitle, and 0x5 & 0xc = 0x4 updates
        // the listener.
        long field_1_title = dirtyFlags & 0x9L;
        boolean titleViewJavaLangObjectNull = false;
        if (field_1_title != 0) {
            // the title view is only shown when there is text for it
            titleViewJavaLangObjectNull = !TextUtils.isEmpty(subtitleString);
        }
        long field_2_subtitle = dirtyFlags & 0xaL;
        long field_3_clickListener = dirtyFlags & 0xcL;

        if (field_1_title != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.titleView, titleViewJavaLangObjectNull);
            TextViewBindingAdapter.setText(titleView, subtitleString);
        }
        if (field_3_clickListener != 0) {
            // The listener is attached to titleView, not to the root layout.
            ViewBindingAdapters.setOnSingleClickListener(titleView, clickListener);
        }
        if (field_2_subtitle != 0) {
            TextViewBindingAdapter.setText(subtitleView, stringValue);
        }
    }

}
