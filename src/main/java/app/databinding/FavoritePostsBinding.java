/*
 * Keeps the favorite-posts screen in step with a FavoritePostViewModel. setViewModel stores the
 * model and marks it dirty; executeBindings reads the model's posts LiveData and registers an
 * observer on it. Later changes to that LiveData come back through onFieldChange and mark the
 * binding dirty again. One bit mask, guarded by the instance lock, records what changed, and the
 * refresh colors are applied only on full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ext.ActivityLauncher;
import app.ui.ext.SwipeRefreshBindingAdapter;
import app.ui.ext.ViewBindingAdapters;

import com.telletix.locari.R;
import com.telletix.locari.data.model.PostData;
import com.telletix.locari.presentation.view.base.BaseRecyclerView;
import com.telletix.locari.presentation.view.home.favorite.post.FavoritePostViewModel;

import java.util.List;

public class FavoritePostsBinding extends FavoritePostsBaseBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	
	static {
		viewsWithIds = new SparseIntArray();
		// Views with no binding expression are found by id; slot 4 of the mapped array becomes
		// recyclerView.
		viewsWithIds.put(R.id.recyclerView, 4);
	}
	
	/**
	 * Bit 1 marks a posts LiveData change, bit 2 a new view model and bit 4 a full invalidation.
	 * Starting at -1 sets every bit until invalidateAll in the constructor replaces it with 4.
	 */
	private long dirtyFlags = -1;
	@NonNull
	private final ConstraintLayout rootLayout;
	
	public FavoritePostsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
	}
	
	private FavoritePostsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
		super(bindingComponent, root, 1, (ImageView)bindings[2], (BaseRecyclerView)bindings[4], (SwipeRefreshLayout)bindings[3], (TextView)bindings[1]);
		this.imageView.setTag(null);
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.swipeRefresh.setTag(null);
		this.emptyText.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}
	
	/**
	 * @return {@code true} if the binding has not been run since data changed.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(this.dirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Invalidates all variables such that the next frame (scheduled by
	 * {@link #requestRebind()}) will re-evaluate each {@code <data>} expression
	 * and update the UI.
	 */
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 4 lies inside the 0x7 mask, so a full invalidation re-reads the posts and also
			// reapplies the refresh colors.
			this.dirtyFlags = 4L;
		}
		this.requestRebind();
	}
	
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setViewModel((FavoritePostViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

	@Override
	protected boolean onFieldChange(final int sourceId, final Object source, final int immediate) {
		switch(sourceId) {
			case 0: {
				return this.onPostsChanged((androidx.lifecycle.MediatorLiveData)source, immediate);
			}
		}
		return false;
	}
	
	private boolean onPostsChanged(final androidx.lifecycle.MediatorLiveData<List<PostData>> source, final int immediate) {
		// Only field id 0 counts as a change; bit 1 is set, and returning true makes the base
		// class schedule a rebind.
		if(immediate == 0) {
			synchronized(this) {
				this.dirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Sets the viewModel property of the view.
	 * This method only sets the variable, no expressions are evaluated. Call {@link #executePendingBindings()} to force evaluation of expressions.
	 * @param viewModel The viewModel property.
	 */
	@Override
	public void setViewModel(@Nullable final FavoritePostViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized(this) {
			this.dirtyFlags |= 2L;
		}
		this.notifyPropertyChanged(42);
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			// Reading and clearing the flags together under the lock keeps a change flagged during
			// this pass for the next one.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final FavoritePostViewModel viewModel = this.viewModel;
		
		// Any of bits 1, 2 or 4 triggers re-reading the posts. For example, setViewModel alone
		// leaves 2: 2 & 7 is nonzero here, while 2 & 4 skips the color block.
		final long __dirtyFlags3 = (dirtyFlags & 0x7L);
		boolean viewModelPostsValueIsEmpty = false;
		
		if(__dirtyFlags3 != 0) {
			List<?> viewModelPostsValue = null;
			final LiveData<?> viewModelPosts;
			if(viewModel != null) {
				viewModelPosts = viewModel.getPosts();
			} else {
				viewModelPosts = null;
			}
			// Registering even a null LiveData replaces the observer on slot 0, so a swapped or
			// cleared view model no longer drives this screen.
			this.updateLiveDataRegistration(0, viewModelPosts);
			if(viewModelPosts != null) {
				viewModelPostsValue = (List<?>)viewModelPosts.getValue();
			}
			// A null list, including the case of no view model, leaves the flag false; only a
			// non-null empty list shows the empty-state views.
			if(viewModelPostsValue != null) {
				viewModelPostsValueIsEmpty = viewModelPostsValue.isEmpty();
			}
		}
		
		if(__dirtyFlags3 != 0) {
			ViewBindingAdapters.setVisibleOrGone(this.imageView, viewModelPostsValueIsEmpty);
			ViewBindingAdapters.setVisibleOrGone(this.emptyText, viewModelPostsValueIsEmpty);
		}
		
		if((dirtyFlags & 0x4L) != 0) {
			// Runs only with bit 4, so the floating background color and the OrangeDefault scheme
			// color are set on construction and on full invalidation, not on data changes.
			SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.swipeRefresh, ActivityLauncher.resolveThemeAttribute(this.getRoot().getContext(), android.R.attr.colorBackgroundFloating));
			final SwipeRefreshLayout view2 = this.swipeRefresh;
			SwipeRefreshBindingAdapter.setColorSchemeColor(view2, ViewDataBinding.getColorFromResource(view2, R.color.OrangeDefault));
		}
	}
}
