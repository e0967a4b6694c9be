/*
 * Binds a TweetModel to a LinearLayout holding a WrapContentWebView. The web view loads the
 * model's URL with scrolling turned off and, through a URL handler, asks the model about each URL
 * it is about to load. setTweetModel sets dirty bit 0x1 and invalidateAll sets 0x2. The URL and
 * the listener follow either bit, while the scrolling setting is applied only on full
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed.element.TweetModel;

import com.telletix.locari.presentation.widget.UrlLoadingListener;
import com.telletix.locari.presentation.widget.WebViewBindingAdapter;
import com.telletix.locari.presentation.widget.WrapContentWebView;

public class WrapContentWebViewBinding extends TweetBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both views, the root at slot 0 and the web view at slot 1, are found through
     * binding tags rather than ids.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mRoot;
    /**
     * Created on the first bind that has a model and reused, so rebinding only swaps the model it
     * forwards to.
     */
    private WrapContentWebViewBinding.UrlHandler mUrlHandler;
    private long mDirtyFlags = -1;

    public WrapContentWebViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private WrapContentWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (WrapContentWebView) bindings[1]
        );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.tweetView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-invalidation bit. It is part of both masks in executeBindings, so overwriting a
            // pending 0x1 loses no update.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setTweetModel((TweetModel) variable);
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
    public void setTweetModel(TweetModel tweetModel) {
        this.mTweetModel = tweetModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a model set during the pass triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tweetModelUrl = null;
        WrapContentWebViewBinding.UrlHandler tweetModelSetModel = null;
        TweetModel tweetModel = this.mTweetModel;

        if ((dirtyFlags & 0x3L) != 0) {



            // With a null model, both the URL and the listener stay null and are still passed to
            // the web view below.
            if (tweetModel != null) {
                // read (tweetModel::handleUrl)::setModel
                tweetModelSetModel = ((mUrlHandler == null) ? (mUrlHandler = new WrapContentWebViewBinding.UrlHandler()) : mUrlHandler).setModel(tweetModel);
                // read tweetModel.getUrl()
                tweetModelUrl = tweetModel.getUrl();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Scrolling is turned off only on full invalidation because it does not depend on the
            // model.
            WebViewBindingAdapter.applyScrollable(this.tweetView, false);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            WebViewBindingAdapter.applyUrl(this.tweetView, tweetModelUrl, false);
            this.tweetView.setUrlLoadingListener(tweetModelSetModel);
        }
    }
    // Listener Stub Implementations
    public static class UrlHandler implements UrlLoadingListener{
        private TweetModel tweetModel;
        @Override
        public boolean onUrlLoading(java.lang.String str) {
            // Returns the model's handleUrl result to the web view unchanged as its answer for
            // that URL.
            return this.tweetModel.handleUrl(str);
        }
        /**
         * Returns null for a null model so that no listener is installed; otherwise it returns
         * this same handler with the model replaced.
         */
        public UrlHandler setModel(TweetModel model) {
            this.tweetModel = model;
            return model == null ? null : this;
        }
    }
}
