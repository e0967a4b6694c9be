/*
 * Abstract base for a layout binding with an avatar image, a list, a pull-to-refresh container and
 * an empty-state text, exposed as final fields set once in the constructor; a subclass supplies
 * setViewModel and the binding logic for the protected view model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telletix.locari.presentation.view.base.BaseRecyclerView;
import com.telletix.locari.presentation.view.home.favorite.writer.WelviTorViewModel;

public abstract class WelviTorBinding extends ViewDataBinding {

    public final ImageView avatarView;

    public final BaseRecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView emptyView;

    protected WelviTorViewModel viewModel;

    protected WelviTorBinding(Object bindings, View root, int localFieldCount, ImageView avatarView, BaseRecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView emptyView) {
        // localFieldCount goes to ViewDataBinding, which sizes its table of observable slots from
        // it.
        super(bindings, root, localFieldCount);
        this.avatarView = avatarView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
    }

    public abstract void setViewModel(WelviTorViewModel viewModel);
}
