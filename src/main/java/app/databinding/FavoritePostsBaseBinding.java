/*
 * Declares the view references and a nullable view-model slot for the favorite-posts screen.
 * FavoritePostsBinding fills the fields from mapped views and implements setViewModel with the
 * binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telletix.locari.presentation.view.base.BaseRecyclerView;
import com.telletix.locari.presentation.view.home.favorite.post.FavoritePostViewModel;

public abstract class FavoritePostsBaseBinding extends ViewDataBinding {
	
	public final ImageView imageView;
	
	public final BaseRecyclerView recyclerView;
	
	public final SwipeRefreshLayout swipeRefresh;
	
	public final TextView emptyText;
	
	/**
	 * Null until setViewModel runs; the subclass reads it to decide whether the empty-state views
	 * are shown.
	 */
	@Nullable
	protected FavoritePostViewModel viewModel;
	
	protected FavoritePostsBaseBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final ImageView imageView, @NonNull final BaseRecyclerView recyclerView, @NonNull final SwipeRefreshLayout swipeRefresh, @NonNull final TextView emptyText) {
		super(bindingComponent, root, localFieldCount);
		this.imageView = imageView;
		this.recyclerView = recyclerView;
		this.swipeRefresh = swipeRefresh;
		this.emptyText = emptyText;
	}
	
	/**
	 * Implementations store the model and request a rebind instead of updating views directly.
	 */
	public abstract void setViewModel(@Nullable final FavoritePostViewModel viewModel);
}
