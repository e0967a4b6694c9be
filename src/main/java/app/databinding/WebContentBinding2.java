/*
 * Binds a single web view to a PostElementRawItem: setViewModel stores the item, sets bit 0x1 and
 * requests a rebind, and executeBindings reads the item's formatted code and loads it into the web
 * view through WebViewBindingAdapter.applyHtml. Bit 0x2 marks a full invalidation, which the
 * constructor triggers so the first pass always applies the HTML.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed.element.PostElementRawItem;
import com.telletix.locari.presentation.widget.WebViewBindingAdapter;
import com.telletix.locari.presentation.widget.WrapContentWebView;

public class WebContentBinding2 extends PostElementRawBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final LinearLayout container;

    public WebContentBinding2(DataBindingComponent bindings, View root) {
        // There are two slots, both found by binding tags: slot 0 is the root container and slot 1
        // the web view.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 2, sIncludes, sViewsWithIds));
    }

    private WebContentBinding2(DataBindingComponent bindings, View root, Object[] components) {
        super(bindings, root, 0, (WrapContentWebView) components[1]);
        this.mDirtyFlags = -1;
        this.container = (LinearLayout) components[0];
        this.container.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Either bit satisfies the 0x3 mask in executeBindings, so one check covers both a new
            // item and a full invalidation.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 17 is handled; any other id returns false.
        if (17 == variableId) {
            setViewModel((PostElementRawItem) variable);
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
    public void setViewModel(PostElementRawItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String formattedCode;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setViewModel call during the
            // pass triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PostElementRawItem ViewModel = this.viewModel;
        formattedCode = null;
        if ((dirtyFlags & 0x3) != 0) {
            // With no item, the formatted code stays null and applyHtml receives null.
            if (ViewModel != null) {
                formattedCode = ViewModel.getFormattedCode();
            }
        }
        if ((dirtyFlags & 0x3) != 0) {
            WebViewBindingAdapter.applyHtml(this.webView, formattedCode);
        }
    }
}
