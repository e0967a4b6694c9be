/*
 * Wraps an included common_view_post_list layout inside a post list row and forwards a
 * PostElementPostItem's data to it. setViewModel marks bit 1. executeBindings derives the post,
 * its debug text and a click listener from the model, hands them to the included binding's
 * setters, and then runs that binding's pending work in the same pass. Pending checks and
 * invalidation also reach down to the included binding, so the row and its content refresh
 * together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.feed.element.PostElementPostItem;

import com.telletix.locari.R;
import com.telletix.locari.data.model.Post;

public class PostListItemBinding extends PostElementBinding2 {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	
	static {
		includedLayouts = new ViewDataBinding.IncludedLayouts(3);
		// The included layout sits inside view slot 1, the FrameLayout, and its binding occupies
		// slot 2 of the mapped array.
		includedLayouts.setIncludes(1, new String[] { "common_view_post_list" }, new int[] { 2 }, new int[] { R.layout.common_view_post_list });
		viewsWithIds = null;
	}
	
	private final CommonViewPostListBinding  postListBinding;
	/**
	 * Bit 1 marks a new view model and bit 2 a full invalidation.
	 */
	private       long                       dirtyFlags = -1;
	@NonNull
	private final LinearLayout               container;
	@NonNull
	private final FrameLayout                frameLayout;
	@Nullable
	private       PostItemClickListener      clickListener;
	
	public PostListItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
	}
	
	private PostListItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
		super(bindingComponent, root, 0);
		this.container = (LinearLayout)bindings[0];
		this.container.setTag(null);
		this.frameLayout = (FrameLayout)bindings[1];
		this.frameLayout.setTag(null);
		this.postListBinding = (CommonViewPostListBinding)bindings[2];
		// Makes this binding the container of the included one, so the two are rebound together.
		this.setContainedBinding(this.postListBinding);
		this.setRootTag(root);
		this.invalidateAll();
	}
	
	/**
	 * @return {@code true} if this binding or the included one has not been run since data changed.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(this.dirtyFlags != 0L) {
				return true;
			}
		}
		// The row counts as pending while the included binding still has unexecuted changes, even
		// when it has no dirty bits of its own.
		return this.postListBinding.hasPendingBindings();
	}
	
	/**
	 * Invalidates all variables such that the next frame (scheduled by
	 * {@link #requestRebind()}) will re-evaluate each {@code <data>} expression
	 * and update the UI.
	 */
	@Override
	public void invalidateAll() {
		synchronized(this) {
			this.dirtyFlags = 2L;
		}
		// The included binding is invalidated too, so a full refresh redraws both.
		this.postListBinding.invalidateAll();
		this.requestRebind();
	}
	
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setViewModel((PostElementPostItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

	@Override
	protected boolean onFieldChange(final int sourceId, final Object source, final int immediate) {
		return false;
	}
	
	/**
	 * Sets the viewModel property of the view.
	 * This method only sets the variable, no expressions are evaluated. Call {@link #executePendingBindings()} to force evaluation of expressions.
	 * @param viewModel The viewModel property.
	 */
	@Override
	public void setViewModel(@Nullable final PostElementPostItem viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			this.dirtyFlags |= 1L;
		}
		this.notifyPropertyChanged(17);
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final PostElementPostItem viewModel = this.viewModel;
		
		final long __dirtyFlags11 = (dirtyFlags & 0x3L);
		String  viewModelPostDebugText = null;
		Post    viewModelPost;
		PostItemClickListener clickListenerSetPostViewModel;
		
		if(__dirtyFlags11 != 0) {
			if(viewModel != null) {
				viewModelPost = viewModel.getPost();
				PostItemClickListener listener = this.clickListener;
				if(listener == null) {
					listener = new PostItemClickListener();
					this.clickListener = listener;
				}
				// The listener is created once and reused; with a non-null model, setPost always
				// returns it.
				clickListenerSetPostViewModel = listener.setPost(viewModel);
			} else {
				clickListenerSetPostViewModel = null;
				viewModelPost = null;
			}
			if(viewModelPost != null) {
				// The label is the post's debug text and stays null when there is no model or no
				// post.
				viewModelPostDebugText = viewModelPost.getDebugText();
			}
		} else {
			clickListenerSetPostViewModel = null;
			viewModelPost = null;
		}
		
		if((dirtyFlags & 0x2L) != 0) {
			// The favorite state is forced to false only on a full invalidation, not on each new
			// view model.
			this.postListBinding.setFavorite(Boolean.FALSE);
		}
		
		// All three setters run whenever the model was set or everything was invalidated, each
		// receiving null when the model is null.
		if(__dirtyFlags11 != 0) {
			this.postListBinding.setLabel(viewModelPostDebugText);
			this.postListBinding.setOnClickListener(clickListenerSetPostViewModel);
			this.postListBinding.setPost(viewModelPost);
		}
		// Runs the included binding now, so its views reflect the setters above in this same pass
		// instead of waiting for its own frame.
		ViewDataBinding.executeBindingsOn(this.postListBinding);
	}
	
	/**
	 * Forwards clicks to onPostClick of the current item; the binding keeps one instance and
	 * re-points it on each pass that has a model.
	 */
	public static class PostItemClickListener implements View.OnClickListener {
		
		private PostElementPostItem post;
		
		public PostItemClickListener setPost(@Nullable final PostElementPostItem post) {
			this.post = post;
			return (post) == (null) ? null : this;
		}
		
		@Override
		public void onClick(final View page) {
			this.post.onPostClick(page);
		}
	}
}
