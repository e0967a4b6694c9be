/*
 * Abstract binding that only hands out a recycler view and the swipe-refresh layout around it,
 * with no variables; RecyclerRefreshBinding supplies the behavior.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telletix.locari.presentation.view.base.BaseRecyclerView;

public abstract class BaseRefreshBinding extends ViewDataBinding {
    public final BaseRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    protected BaseRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BaseRecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
