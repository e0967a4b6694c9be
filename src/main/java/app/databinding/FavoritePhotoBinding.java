/*
 * Abstract binding for a favorite-photo list screen that exposes an image, a recycler view, its
 * swipe-refresh layout and an empty-state text, and holds a FavoritePhotoViewModel that a concrete
 * binding applies to those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telletix.locari.presentation.view.base.BaseRecyclerView;
import com.telletix.locari.presentation.view.home.favorite.photo.FavoritePhotoViewModel;

public abstract class FavoritePhotoBinding extends ViewDataBinding {
    public final ImageView image;
    public final BaseRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView emptyText;
    protected FavoritePhotoViewModel mViewModel;

    protected FavoritePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView image, BaseRecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
        TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(FavoritePhotoViewModel viewModel);
}
