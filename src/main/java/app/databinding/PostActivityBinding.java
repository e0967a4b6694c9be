/*
 * Holds references to a screen's views: a swipe-to-refresh list inside a coordinator layout, an
 * empty-state text, a floating action button, a divider and a toolbar. It also holds the
 * PostDetailViewModel that the layout's expressions read. The view fields are final and are filled
 * once by the constructor. The view model arrives only through the abstract setViewModel, which a
 * concrete subclass implements.
 */
package app.databinding;

import androidx.annotation.NonNull;

public abstract class PostActivityBinding extends androidx.databinding.ViewDataBinding {
@NonNull
public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
@NonNull
public final android.widget.TextView emptyText;
@NonNull
public final com.google.android.material.floatingactionbutton.FloatingActionButton actionButton;
@NonNull
public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
@NonNull
public final android.widget.FrameLayout container;
@NonNull
public final com.telletix.locari.presentation.view.base.BaseRecyclerView recyclerView;
@NonNull
public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
@NonNull
public final android.view.View dividerView;
@NonNull
public final com.telletix.locari.presentation.widget.DisappearingToolbar toolbar;
    // variables
    @androidx.annotation.Nullable
    protected com.telletix.locari.presentation.view.post_detail.PostDetailViewModel viewModel;

    /**
     * Stores each argument in the order it is received. Most parameters have distinct types, but
     * dividerView accepts any View, so a misplaced argument there would still compile.
     */
    protected PostActivityBinding(@NonNull java.lang.Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        , @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , @NonNull android.widget.TextView emptyText
        , @NonNull com.google.android.material.floatingactionbutton.FloatingActionButton actionButton
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , @NonNull android.widget.FrameLayout container
        , @NonNull com.telletix.locari.presentation.view.base.BaseRecyclerView recyclerView
        , @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , @NonNull android.view.View dividerView
        , @NonNull com.telletix.locari.presentation.widget.DisappearingToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.emptyText = emptyText;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.container = container;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.dividerView = dividerView;
        this.toolbar = toolbar;
    }
    /**
     * Until the subclass's implementation is called, the viewModel field stays null.
     */
    @android.annotation.SuppressLint("UnknownNullness")
    public abstract void setViewModel(@androidx.annotation.Nullable com.telletix.locari.presentation.view.post_detail.PostDetailViewModel ViewModel);
}
