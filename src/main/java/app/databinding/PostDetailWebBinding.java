/*
 * Holds typed references to the views of a web-based post detail screen: a floating button, a
 * linear progress bar, a swipe-to-refresh container, a coordinator layout, a toolbar and a
 * scrolling web view. It also keeps a protected slot for the view model. A concrete subclass
 * passes these views to the constructor and implements setViewModel to fill that slot.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.telletix.locari.presentation.view.post_detail_web.PostDetailWebViewModel;
import com.telletix.locari.presentation.widget.DisappearingToolbar;
import com.telletix.locari.presentation.widget.NestedScrollWebView;

public abstract class PostDetailWebBinding extends ViewDataBinding {
    // fields
    public final FloatingActionButton fab;
    public final LinearProgressIndicator progressBar;
    public final SwipeRefreshLayout refreshLayout;
    public final CoordinatorLayout coordinator;
    public final DisappearingToolbar toolbar;
    public final NestedScrollWebView webView;
    // variables
    protected PostDetailWebViewModel mViewModel;

    // methods
    public abstract void setViewModel(PostDetailWebViewModel viewModel);

    // creators
    protected PostDetailWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FloatingActionButton fab, LinearProgressIndicator progressBar,
        SwipeRefreshLayout refreshLayout, CoordinatorLayout coordinator,
        DisappearingToolbar toolbar, NestedScrollWebView webView
    ) {
        // The local field count goes to the library unchanged, and the library uses it to size its
        // tracking of observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.webView = webView;

    }
}
