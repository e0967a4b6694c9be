/*
 * Holds the views of a photo or video detail screen and one view model variable. The views are a
 * close button, title, thumbnail, player container with controls and duration, a swipe-to-refresh
 * layout, coordinator, scroll view, spacer, disappearing toolbar and video player. The section
 * header is an included layout, so toolbarLayout is itself a binding rather than a view. A
 * subclass implements setViewModel and the binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telletix.locari.presentation.view.photo.PhotoViewModel;
import com.telletix.locari.presentation.widget.DisappearingToolbar;
import com.telletix.locari.presentation.widget.NestedScrollView;
import com.telletix.locari.presentation.widget.VideoPlayerView;

public abstract class PhotoActivityBinding extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageButton closeButton;

    /**
     * Binding of an included section header layout; its own views are reached through this object,
     * not as direct fields here.
     */
    @NonNull
    public final SectionHeaderBinding toolbarLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final FrameLayout playerContainer;

    @NonNull
    public final LinearLayout controlsLayout;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Space spacer;

    @NonNull
    public final DisappearingToolbar toolbar;

    @NonNull
    public final VideoPlayerView videoPlayer;

    /**
     * Set only through setViewModel; the subclass reads it when it binds.
     */
    @Bindable
    protected PhotoViewModel viewModel;

    /**
     * Each view argument is kept in the same-named final field, in declaration order.
     * _localFieldCount tells the base class how many observable fields the subclass watches.
     */
    protected PhotoActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Barrier barrier, ImageButton closeButton, SectionHeaderBinding toolbarLayout,
        TextView titleText, ImageView thumbnailImage, FrameLayout playerContainer,
        LinearLayout controlsLayout, TextView durationText, SwipeRefreshLayout swipeRefreshLayout,
        CoordinatorLayout coordinatorLayout, NestedScrollView scrollView, Space spacer,
        DisappearingToolbar toolbar, VideoPlayerView videoPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.closeButton = closeButton;
        this.toolbarLayout = toolbarLayout;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.playerContainer = playerContainer;
        this.controlsLayout = controlsLayout;
        this.durationText = durationText;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.scrollView = scrollView;
        this.spacer = spacer;
        this.toolbar = toolbar;
        this.videoPlayer = videoPlayer;
    }

    public abstract void setViewModel(@Nullable PhotoViewModel viewModel);

}
