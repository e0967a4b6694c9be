/*
 * Abstract binding for the search_view_matome_item layout. It exposes as public fields the
 * thumbnail; text views for title, subtitle, meta, count and date; and the top and bottom
 * dividers. It holds the bound MatomeItem in mItem for a concrete subclass's setItem to carry to
 * those views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.R;

import search.item.MatomeItem;

public abstract class SearchMatomeItemBinding extends ViewDataBinding {

    public final ShapeableImageView mThumbnail;

    public final TextView mTitleView;

    public final TextView mSubtitleView;

    public final TextView mMetaView;

    public final View mDividerTop;

    public final View mDividerBottom;

    public final TextView mCountView;

    public final TextView mDateView;

    protected MatomeItem mItem;

    /**
     * The parameter order decides which view becomes which field, so callers must pass the views
     * in exactly this order; localFieldCount goes unchanged to ViewDataBinding.
     */
    protected SearchMatomeItemBinding(
            final Object bindingComponent, final View root,
            final int localFieldCount,
            final ShapeableImageView thumbnail,
            final TextView titleView,
            final TextView subtitleView,
            final TextView metaView,
            final View dividerTop,
            final View dividerBottom,
            final TextView countView,
            final TextView dateView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mThumbnail = thumbnail;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
        this.mMetaView = metaView;
        this.mDividerTop = dividerTop;
        this.mDividerBottom = dividerBottom;
        this.mCountView = countView;
        this.mDateView = dateView;
    }

    public abstract void setItem(
            MatomeItem item
    );

    public static SearchMatomeItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchMatomeItemBinding bind(final View view, final Object bindingComponent) {
        // Binds with the given component against R.layout.search_view_matome_item and casts the
        // result to this type, which only holds when the view came from that layout.
        return (SearchMatomeItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.search_view_matome_item);
    }
}
