/*
 * Holds the six views of a web screen layout: an app bar, a toolbar, a linear progress indicator,
 * a coordinator, a swipe refresh container and a nested-scroll web view. It declares no variables
 * and no bind method, so it exposes only the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.telletix.locari.presentation.widget.NestedScrollWebView;

public abstract class WebScreenBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final LinearProgressIndicator progressBar;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final NestedScrollWebView webView;

    /**
     * The parameters come in a different order from the fields: the progress indicator is second
     * and the coordinator fourth, so a subclass must pass the views in exactly this order.
     */
    protected WebScreenBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, LinearProgressIndicator progressIndicator, SwipeRefreshLayout refreshLayout, CoordinatorLayout coordinator, MaterialToolbar toolbar, NestedScrollWebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.progressBar = progressIndicator;
        this.refreshLayout = refreshLayout;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
