/*
 * Binds an InstagramItem to a web view that resizes to its content. Setting the item marks a dirty
 * flag and requests a rebind, and executeBindings later pushes the item's embed HTML and a URL
 * listener into the view through WebViewBindingAdapter. Flag 0x1 records a new item and flag 0x2
 * the first full pass, which alone also turns off resize adjustment. One WebViewUrlFilter is kept
 * and re-pointed at each new item, so URL changes reach the current item's onEmbedClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.presentation.widget.UrlChangeListener;
import com.telletix.locari.presentation.widget.WebViewBindingAdapter;
import com.telletix.locari.presentation.widget.WrapContentWebView;

import app.feed.element.InstagramItem;

public class PostElementInstagramBinding extends PostInstagramBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout container;
    // reused listener, rebound to the current item on each binding pass
    private WebViewUrlFilter webViewUrlFilter;
    public PostElementInstagramBinding(DataBindingComponent bindingComponent, View root) {
        // Expects two bound views, the container at index 0 and the web view at index 1, with no
        // included layouts or id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PostElementInstagramBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WrapContentWebView) bindings[1]
            );
        // initialize components
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.webView.setTag(null);
        // initialize
        setRootTag(root);
        // finally
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read all dirty flags in a synchronized block so that bindings can read isInvalidated
        // or dirtyFlags later without throwing an exception.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final InstagramItem item = this.mEmbed;
        java.lang.String GET_EMBED_HTML = null;
        PostElementInstagramBinding.WebViewUrlFilter urlFilter = null;
        // Mask 3 covers both flags, so a new item and the first pass both read the item; with a
        // null item the HTML and listener stay null and are still applied below.
        if ((dirtyFlags & 3L) != 0) {

            if (item != null) {
                // read urlFilter
                if (webViewUrlFilter == null) {
                    webViewUrlFilter = new WebViewUrlFilter();
                }
                urlFilter = webViewUrlFilter.bindData(item);
                // read item.embedHtml
                GET_EMBED_HTML = item.getEmbedHtml();
            }
        }
        // Only the pass started by invalidateAll sets 0x2. For example, after the constructor
        // dirtyFlags is 0x2, so resize adjustment and the HTML both apply, while a later setEmbed
        // sets only 0x1 and skips this step.
        if ((dirtyFlags & 2L) != 0) {
            WebViewBindingAdapter.applyAdjustResize(this.webView, false);
        }
        if ((dirtyFlags & 3L) != 0) {
            WebViewBindingAdapter.applyHtml(this.webView, GET_EMBED_HTML);
            WebViewBindingAdapter.applyChangeUrlListener(this.webView, urlFilter);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): embed
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags, so the all-ones initial value becomes just 0x2
            // once the constructor calls this.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the id of the embed variable; any other id leaves the binding unchanged and
        // reports false.
        if (17 == variableId) {
            setEmbed((InstagramItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLocalId) {
        return false;
    }
    @Override
    public void setEmbed(InstagramItem EMBED) {
        this.mEmbed = EMBED;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // binding id of the bound variable
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public static class  WebViewUrlFilter implements UrlChangeListener {

        private InstagramItem data;

        @Override
        public boolean onUrlChange(String url) {

            return data.onEmbedClick(url);
        }

        public PostElementInstagramBinding.WebViewUrlFilter bindData(InstagramItem data) {

            this.data = data;
            // Returning null for a null item makes executeBindings hand a null listener to the web
            // view.
            return (data == null) ? null : this;
        }
    }

}
