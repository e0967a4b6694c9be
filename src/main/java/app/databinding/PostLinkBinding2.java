/*
 * Binds a quote element of a post. The body goes into the title text and the source name into the
 * author text. The container's visibility follows whether that name is blank, and the author takes
 * a click listener only when the source url is not blank. Setting the quote sets a dirty bit and
 * requests a rebind. executeBindings then reads the quote, its source and url, and reuses one
 * PostClickHandler that forwards clicks to the quote.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed.element.PostElementQuoteItem;

import com.telletix.locari.data.model.common.Source;

public class PostLinkBinding2 extends  PostQuoteBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all four views, root included, are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Created on the first bind with a quote and rebound to each later quote, so one listener
     * instance is reused.
     */
    @Nullable
    private PostClickHandler mCallback;

    /**
     * Bit 0x1 marks a new quote and 0x2 a full invalidation; -1 means everything is pending before
     * the first pass.
     */
    private long mDirtyFlags = -1L;

    public PostLinkBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                4,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The quote is the only variable; any other id returns false.
        if (17 == variableId) {
            setQuote((PostElementQuoteItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable is registered (field count 0), so no field change is ever handled.
        return false;
    }

    @Override
    public void setQuote(@Nullable PostElementQuoteItem Quote) {
        this.quoteItem = Quote;
        synchronized(this) {
            // The field is stored before the bit is set, so the scheduled pass reads the new
            // quote.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        // quote
        PostElementQuoteItem quote = this.quoteItem;
        // quote.source.url
        String quoteSourceUrl = null;
        // quote.source
        Source quoteSource = null;
        // quote.sourceName
        String quoteSourceName = null;
        // AppUtils.isNullOrBlank(quote.source.url)
        boolean quoteSourceUrlIsEmpty = false;
        // quote.body
        String quoteBody = null;
        // callback
        PostClickHandler callback = null;
        // AppUtils.isNullOrBlank(quote.sourceName)
        boolean quoteSourceNameIsBlank = false;

        // Every view depends only on the quote, so either bit refreshes all of them.
        if ((dirtyFlags & 0x3L) != 0) {
            // Click Handlers
            if (quote != null) {
                // read callback
                callback = mCallback;
                if (callback == null){
                    callback = new PostClickHandler();
                    mCallback = callback;
                }
            // In this branch quote is non-null, so bind returns the handler itself; with a null
            // quote, callback stays null.
            callback = callback.bind(quote);
                // read quote.source
                quoteSource = quote.getSource();
                quoteSourceName = quote.getSourceName();
                // read quote.body
                quoteBody = quote.getBody();
            }
            // A null quote, or a quote whose getSource returns null, leaves the url null.
            if (quoteSource != null) {
                // read quote.source.url
                quoteSourceUrl = quoteSource.getUrl();
            }

            quoteSourceNameIsBlank = app.image.AppUtils.isNullOrBlank(quoteSourceName);
        quoteSourceUrlIsEmpty = app.image.AppUtils.isNullOrBlank(quoteSourceUrl);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // read quote.body
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quoteTitle, quoteBody);
            // read callback
            app.ui.ext.ViewBindingAdapters.setOnSingleClickListener(this.quoteAuthor, quoteSourceUrlIsEmpty ? null : callback);
            // read (!isNullOrBlank(quote.source.url))
            this.quoteAuthor.setClickable(!quoteSourceUrlIsEmpty);
            // read quote.sourceName
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quoteAuthor, quoteSourceName);
            // read (!isNullOrBlank(quote.sourceName))
            app.ui.ext.ViewBindingAdapters.setVisibleOrGone(this.quoteContainer, !quoteSourceNameIsBlank);
        }
    }
    @SuppressWarnings("unchecked")
    private PostLinkBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            @Nullable Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.quoteTitle.setTag(null);
        this.quoteAuthor.setTag(null);
        this.quoteContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    static {
        sViewsWithIds = null;
    }
    /**
     * Forwards a click to the bound quote's onQuoteClick with the clicked view; bind returns null
     * for a null quote, so no listener gets installed.
     */
    public static class PostClickHandler implements View.OnClickListener {
        /**
         * Replaced on every bind; onClick uses whichever quote was bound last.
         */
        private PostElementQuoteItem post;
        public PostClickHandler bind(PostElementQuoteItem post){
            this.post = post;
            return post ==  null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.post.onQuoteClick(view);
        }
    }
}
