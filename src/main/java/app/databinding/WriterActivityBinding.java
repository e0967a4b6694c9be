/*
 * Declares the binding for a writer detail screen. It keeps one public final reference per view in
 * the layout, from the app bar, toolbar and swipe-to-refresh list to the follow, message, share
 * and report controls, plus a slot for a WriterDetailViewModel. The constructor only stores the
 * views it is handed and passes the binding component, root and local field count on to
 * ViewDataBinding. Applying the view model is left to a concrete subclass, which must implement
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.presentation.view.base.BaseRecyclerView;
import com.telletix.locari.presentation.view.writer_detail.WriterDetailViewModel;

public abstract class WriterActivityBinding extends ViewDataBinding {

    /**
     * Public and final, so callers read views straight from the binding, and each reference is
     * fixed once the constructor has run.
     */
    public final AppBarLayout appBarLayout;
    public final ImageButton backButton;
    public final ImageView backgroundImage;
    public final Barrier barrier;
    public final ShapeableImageView coverAvatarImage;
    public final ImageView coverImage;
    public final ConstraintLayout constraintLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final Space bottomSpace;
    public final FrameLayout contentFrame;
    public final TextView followButton;
    public final TextView followerCountText;
    public final ImageView avatarImage;
    public final ImageView shareImage;
    public final TextView statusText;
    public final TextView messageText;
    public final ImageView reportImage;
    public final TextView nameText;
    public final BaseRecyclerView postRecyclerView;
    public final ShapeableImageView profileImage;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final Space topSpace;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final MaterialToolbar toolbar;
    public final TextView writerNameText;
    public final TextView titleText;
    /**
     * Protected so a subclass can read it when binding; nothing in this class assigns it.
     */
    protected WriterDetailViewModel viewModel;

    /**
     * The parameters come in a different order from the field declarations, and many share a type
     * (TextView, ImageView, Space, ShapeableImageView). A caller that swaps two of them still
     * compiles but wires the wrong view to a field. The assignments below match by parameter name,
     * not by position in the field list.
     */
    protected WriterActivityBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBarLayout, Barrier barrier, CoordinatorLayout coordinatorLayout,
            ImageView backgroundImage, ImageButton backButton, TextView titleText, ImageView coverImage, FrameLayout contentFrame,
            TextView nameText, ImageView avatarImage, TextView followerCountText, BaseRecyclerView postRecyclerView, SwipeRefreshLayout swipeRefreshLayout,
            Space bottomSpace, MaterialToolbar toolbar,
            ShapeableImageView profileImage, ConstraintLayout constraintLayout, CollapsingToolbarLayout collapsingToolbarLayout,
            TextView writerNameText, ImageView shareImage, ImageView reportImage,
            TextView followButton, TextView messageText, ShapeableImageView coverAvatarImage, TextView statusText, Space topSpace
    ) {
        // _localFieldCount is forwarded to ViewDataBinding as the number of observable local
        // fields the binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.barrier = barrier;
        this.coordinatorLayout = coordinatorLayout;
        this.backgroundImage = backgroundImage;
        this.backButton = backButton;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.contentFrame = contentFrame;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.followerCountText = followerCountText;
        this.postRecyclerView = postRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.bottomSpace = bottomSpace;
        this.toolbar = toolbar;
        this.profileImage = profileImage;
        this.constraintLayout = constraintLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.writerNameText = writerNameText;
        this.shareImage = shareImage;
        this.reportImage = reportImage;
        this.followButton = followButton;
        this.messageText = messageText;
        this.coverAvatarImage = coverAvatarImage;
        this.statusText = statusText;
        this.topSpace = topSpace;
    }

    /**
     * Abstract here, so the view model cannot be applied until a subclass supplies how it is
     * stored and bound.
     */
    public abstract void setViewModel(WriterDetailViewModel viewModel);

}
