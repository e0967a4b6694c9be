/*
 * Base binding for the post header summary layout. It holds fifteen text, image, spacing and
 * constraint views plus one presenter variable of type PostHeaderSummaryModel. A concrete subclass
 * finds the views, passes them to the constructor and implements setPresenter. Callers get an
 * instance from bind, given a root inflated from post_header_summary.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.R;

import ui.post.PostHeaderSummaryModel;

public abstract class PostHeaderSummaryBinding extends ViewDataBinding {

    @NonNull
    public final TextView summaryTitle;
    @NonNull
    public final View accentBar;
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView likesText;
    @NonNull
    public final TextView viewsText;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextView ratioText;
    @NonNull
    public final ShapeableImageView avatar;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView summaryText;

    /**
     * Holds the last value given to setPresenter; the subclass writes it.
     */
    @Nullable
    protected PostHeaderSummaryModel presenter;

    /**
     * Views must come in this parameter order. The space argument is stored in the spacer field,
     * and every field is final, so the set of views cannot change after construction.
     */
    protected PostHeaderSummaryBinding(Object bindingComponent, View root, int localFieldCount, TextView summaryTitle
            , View accentBar
            , Barrier barrier
            , TextView dateText
            , TextView authorText
            , TextView countText
            , ImageView leftIcon
            , ImageView rightIcon
            , TextView likesText
            , TextView viewsText
            , Space space
            , TextView ratioText
            , ShapeableImageView avatar
            , View dividerView
            , TextView summaryText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.summaryTitle = summaryTitle;
        this.accentBar = accentBar;
        this.barrier = barrier;
        this.dateText = dateText;
        this.authorText = authorText;
        this.countText = countText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.likesText = likesText;
        this.viewsText = viewsText;
        this.spacer = space;
        this.ratioText = ratioText;
        this.avatar = avatar;
        this.dividerView = dividerView;
        this.summaryText = summaryText;
    }

    @NonNull
    public static PostHeaderSummaryBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PostHeaderSummaryBinding bind(@NonNull View root, @Nullable Object component) {
        // The layout id picks which binding class is created for root, so the cast expects a root
        // inflated from post_header_summary.
        return (PostHeaderSummaryBinding) ViewDataBinding.bind(component, root, R.layout.post_header_summary);
    }

    public abstract void setPresenter(@Nullable PostHeaderSummaryModel presenter);
}
