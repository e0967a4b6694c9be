/*
 * Binds a ContactAboutFooter to a footer whose root LinearLayout holds one text view. setContact
 * stores the footer and sets bit 0x1, while invalidateAll sets bit 0x2. When either bit is set,
 * executeBindings attaches a click listener that forwards to the footer. The text is restyled only
 * on a full rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telletix.locari.R;

import app.post.footer.ContactAboutFooter;
import app.ui.ext.LayoutBindingAdapters;
import app.ui.ext.ViewBindingAdapters;

public class PostContactBinding extends PostFooterContactAboutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Allocated on first use and reused, so each rebind only swaps the footer it forwards to.
     */
    private PostContactBindingContactClickListener mElementContactClickAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // With no id-only views and no includes, the two-slot array holds the root at index 0 and
        // the tagged text view at index 1.
        sViewsWithIds = null;
    }

    public PostContactBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PostContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mAboutView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 17 is the only accepted variable and is cast to ContactAboutFooter. Other ids return
        // false, which tells the caller nothing was set.
        if (17 == variableId) {
            setContact((ContactAboutFooter) variable);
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
    public void setContact(@Nullable ContactAboutFooter Contact) {
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The view is not touched here; executeBindings reads the stored footer when the deferred
        // rebind runs.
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
        ContactAboutFooter contact = mContact;
        PostContactBindingContactClickListener elementContactClickAndroidViewViewOnClickListener = null;

        // A null footer leaves the listener null, and that null is what the click adapter
        // receives.
        if ((dirtyFlags & 0x3L) != 0) {
                if (contact != null) {
                    elementContactClickAndroidViewViewOnClickListener = (((mElementContactClickAndroidViewViewOnClickListener == null) ? (mElementContactClickAndroidViewViewOnClickListener = new PostContactBindingContactClickListener()) : mElementContactClickAndroidViewViewOnClickListener).setElement(contact));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.setOnSingleClickListener(this.mAboutView, elementContactClickAndroidViewViewOnClickListener);
        }
        // The emphasis depends only on string and color resources, not on the footer. So it runs
        // only after invalidateAll, including the call in the constructor, and is skipped when
        // just the footer changes.
        if ((dirtyFlags & 0x2L) != 0) {
            // Highlights the parts matching the contact regex in the link color.
            LayoutBindingAdapters.highlightBoldText(this.mAboutView, mAboutView.getResources().getString(R.string.post_element_contact_emphasis_regex), getColorFromResource(mAboutView, R.color.text_link));
        }
    }
    public static class PostContactBindingContactClickListener implements android.view.View.OnClickListener{
        private ContactAboutFooter value;
        public PostContactBindingContactClickListener setElement(ContactAboutFooter value) {
            this.value = value;
            // Returning null for a null footer keeps the view from getting a listener that would
            // call into nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
