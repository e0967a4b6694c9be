/*
 * Binds a HeaderViewModel to a suggestion row, sending its suggest text to suggestText and
 * attaching its click handler to the root LinearLayout. setSuggest and invalidateAll set dirty
 * bits and request a rebind. executeBindings clears them under the lock, reads the view model
 * once, and applies both values through the binding adapters, using a cached ClickListener stub
 * pointed at the current view model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ext.ViewBindingAdapters;
import com.telletix.locari.R;
import app.header.HeaderViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class HeaderBinding extends SearchSuggestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The border view has no binding tag, so it is located by its id and placed at index 2 of the
     * mapped array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.border, 2);
    }
    @Nullable
    private ClickListener mSuggestOnClickListener;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public HeaderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 is the root, 1 is the suggestion text, and 2 is the border
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the border view and the suggestion text. Only the root and the text
        // carry binding tags that need clearing.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.suggestText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and overwrites a pending 0x1, which executeBindings
                // treats the same way. It also replaces the all-ones initial value once the
                // constructor calls this.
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
    public void setSuggest(@Nullable HeaderViewModel Suggest) {
        this.mSuggest = Suggest;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 17 is the id setVariable routes here; any other id is rejected with false.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setSuggest((HeaderViewModel) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String suggestSuggestText = null;
        HeaderViewModel suggest = mSuggest;
        ClickListener suggestOnClickListener = null;

        // With a null view model both locals stay null, so the text is cleared and the root gets a
        // null listener.
        if ((dirtyFlags & 0x3L) != 0) {
                if (suggest != null) {
                    // read suggest.suggestText
                    suggestSuggestText = suggest.getSuggestText();
                    // read suggest::onClick
                    suggestOnClickListener = (((mSuggestOnClickListener == null) ? (mSuggestOnClickListener = new ClickListener()) : mSuggestOnClickListener).setValue(suggest));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setOnSingleClickListener(this.rootLayout, suggestOnClickListener);
            TextViewBindingAdapter.setText(this.suggestText, suggestSuggestText);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        private HeaderViewModel value;
        public ClickListener setValue(HeaderViewModel value) {
            this.value = value;
            // Returning null for a null view model keeps the adapter from receiving a stub whose
            // onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSuggestClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
