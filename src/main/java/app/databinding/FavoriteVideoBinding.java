/*
 * Declares the views and the single bindable variable for a layout with an image, a text, a
 * swipe-to-refresh container and a recycler view. A concrete subclass supplies setViewModel and
 * the binding pass. The constructor passes the binding component, root view and observed-field
 * count to the base class, then keeps each child view in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telletix.locari.presentation.view.base.BaseRecyclerView;
import com.telletix.locari.presentation.view.home.favorite.video.FavoriteVideoViewModel;

public abstract class FavoriteVideoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final BaseRecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView textView;

    /**
     * Assigned only through setViewModel; the subclass reads it during executeBindings.
     */
    @Bindable
    protected FavoriteVideoViewModel viewModel;

    protected FavoriteVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, BaseRecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
        TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.textView = textView;
    }

    public abstract void setViewModel(@Nullable FavoriteVideoViewModel viewModel);

}
