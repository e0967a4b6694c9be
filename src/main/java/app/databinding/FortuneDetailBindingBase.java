/*
 * Abstract data-binding base for a detail screen with an app bar, a toolbar, a swipe-to-refresh
 * layout, a nested scroll view and many text, image, spacer and divider views. The constructor
 * passes the binding component, root and observed-field count to ViewDataBinding and stores every
 * view reference in a final field. The view-model variable is declared here, but subclasses must
 * implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.telletix.locari.presentation.view.fortune_detail.FortuneDetailViewModel;

public abstract class FortuneDetailBindingBase extends ViewDataBinding {
    @NonNull
    public final AppBarLayout titleView;
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final android.widget.TextView captionView;
    @NonNull
    public final android.widget.TextView countView;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView sourceView;
    @NonNull
    public final android.widget.TextView labelView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView tagView;
    @NonNull
    public final Space topSpacer;
    @NonNull
    public final android.widget.TextView dateView;
    @NonNull
    public final android.widget.ImageView thumbnailView;
    @NonNull
    public final com.telletix.locari.presentation.widget.NestedScrollView scrollView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final android.view.View separatorView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final View dividerView;
    /**
     * The constructor does not set this, so it stays null until a subclass assigns it.
     */
    @Nullable
    protected FortuneDetailViewModel mViewModel;
    @NonNull
    public final Space spacer;
    @NonNull
    public final android.widget.TextView ratingView;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    @NonNull
    public final android.widget.TextView footerView;
    @NonNull
    public final View topDivider;
    @NonNull
    public final Space bottomSpacer;
    @NonNull
    public final android.widget.ImageView badgeView;
    @NonNull
    public final android.widget.TextView noteView;
    @NonNull
    public final android.widget.ImageView logoView;
    @NonNull
    public final android.widget.TextView headerTitleView;
    @NonNull
    public final android.widget.TextView shareView;
    @NonNull
    public final android.widget.ImageView arrowView;
    @NonNull
    public final android.widget.TextView priceView;

    /**
     * Arguments arrive in a different order from the fields and are assigned by name, so
     * positional callers must follow this parameter list. The two divider arguments are also
     * crossed over, as noted below.
     */
    protected FortuneDetailBindingBase(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout titleView, View bottomDivider, android.widget.ImageView thumbnailView, android.widget.TextView headerTitleView, androidx.constraintlayout.widget.ConstraintLayout headerLayout, android.widget.Button actionButton, android.widget.TextView subtitleView, android.widget.TextView priceView, android.widget.TextView dateView, android.widget.Space spacer, android.widget.TextView captionView, android.widget.TextView shareView, android.widget.TextView noteView, android.widget.TextView tagView, android.widget.TextView ratingView, android.widget.TextView countView, android.widget.ImageView badgeView, android.widget.TextView labelView, android.widget.TextView sourceView, android.widget.ImageView iconView, android.widget.ImageView logoView, android.widget.ImageView arrowView, android.widget.TextView footerView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, com.telletix.locari.presentation.widget.NestedScrollView scrollView, View topDivider, View bottomDivider2, android.view.View separatorView, android.widget.Space topSpacer, android.widget.Space bottomSpacer, com.google.android.material.appbar.MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        // The AppBarLayout argument is stored in titleView, while the header TextView goes to
        // headerTitleView.
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.captionView = captionView;
        this.countView = countView;
        // The field bottomDivider takes the bottomDivider2 argument, not the argument named
        // bottomDivider.
        this.bottomDivider = bottomDivider2;
        this.iconView = iconView;
        this.sourceView = sourceView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.tagView = tagView;
        this.topSpacer = topSpacer;
        this.dateView = dateView;
        this.thumbnailView = thumbnailView;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.separatorView = separatorView;
        this.headerLayout = headerLayout;
        // The argument named bottomDivider is stored in dividerView, so the two divider fields
        // hold the second and first divider arguments respectively.
        this.dividerView = bottomDivider;
        this.spacer = spacer;
        this.ratingView = ratingView;
        this.toolbar = toolbar;
        this.footerView = footerView;
        this.topDivider = topDivider;
        this.bottomSpacer = bottomSpacer;
        this.badgeView = badgeView;
        this.noteView = noteView;
        this.logoView = logoView;
        this.headerTitleView = headerTitleView;
        this.shareView = shareView;
        this.arrowView = arrowView;
        this.priceView = priceView;
    }
    /**
     * Implementations receive a view model that may be null; this base class defines no behavior
     * for it.
     */
    public abstract void setViewModel(@Nullable FortuneDetailViewModel ViewModel);

}
