/*
 * Holds the quote title, author text and container of the post_element_quote layout, plus a
 * protected PostElementQuoteItem slot. The static bind methods recover an instance from an
 * inflated root through the layout id. setQuote is abstract, so a concrete subclass stores the
 * item and fills the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed.element.PostElementQuoteItem;

import com.telletix.locari.R;

public abstract class PostQuoteBinding extends ViewDataBinding {
	
	public final TextView quoteTitle;
	
	/**
	 * Set through setQuote in a subclass; null until then.
	 */
	protected PostElementQuoteItem quoteItem;
	
	public final TextView quoteAuthor;
	
	public final LinearLayout quoteContainer;
	
	protected PostQuoteBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final TextView quoteTitle, @NonNull final TextView quoteAuthor, @NonNull final LinearLayout quoteContainer) {
		super(bindingComponent, root, localFieldCount);
		this.quoteTitle = quoteTitle;
		this.quoteAuthor = quoteAuthor;
		this.quoteContainer = quoteContainer;
	}
	
	@NonNull
	public static PostQuoteBinding bind(@NonNull final View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	@Deprecated
	public static PostQuoteBinding bind(@NonNull final View root, @Nullable final Object bindingComponent) {
		// The cast succeeds only for a root inflated from post_element_quote.
		return (PostQuoteBinding)bind(bindingComponent, root, R.layout.post_element_quote);
	}
	
	public abstract void setQuote(@Nullable final PostElementQuoteItem item);
}
