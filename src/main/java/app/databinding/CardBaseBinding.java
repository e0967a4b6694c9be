/*
 * Abstract data-binding base for a card layout that keeps six final view references for subclasses
 * and declares seven nullable protected binding variables. The constructor hands the binding
 * component, root view and observed-field count to ViewDataBinding and stores each view. It does
 * not set the variable fields, so they stay null until something assigns them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CardBaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final android.widget.TextView badgeView;
    @NonNull
    public final android.widget.ImageView thumbnailView;
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    protected String mTitleText;
    @Nullable
    protected String mSubtitleText;
    @Nullable
    protected String mPriceText;
    @Nullable
    protected String mDateText;
    @Nullable
    protected Boolean mIsSeries;
    @Nullable
    protected android.view.View.OnClickListener mClickListener;
    @Nullable
    protected String mCaptionText;

    /**
     * The view arguments come in a different order from the field declarations, and each is stored
     * by name. A subclass passing them positionally must follow this parameter list, not the field
     * order.
     */
    protected CardBaseBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.TextView titleView, android.view.View dividerView, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView thumbnailView, android.widget.TextView subtitleView, android.widget.TextView badgeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.rootLayout = rootLayout;
        this.thumbnailView = thumbnailView;
        this.subtitleView = subtitleView;
        this.badgeView = badgeView;
    }

}
