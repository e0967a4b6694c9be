/*
 * Abstract binding for the common_view_post_list_cards layout. It holds two nested
 * PostItemBinding2 bindings for the title and subtitle parts and keeps the bound variables in
 * protected fields. Each setter is abstract, so a concrete subclass decides how a value reaches
 * the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ads.data.ListItemState;

import com.telletix.locari.R;
import com.telletix.locari.data.model.Post;

public abstract class CommonViewPostListCardsBinding extends ViewDataBinding {

    /**
     * Nested binding for the subtitle part, whose own views are reached through it rather than
     * through fields here.
     */
    public final PostItemBinding2 mSubtitleView;

    protected Post mPost;

    protected ListItemState mThumbnail;

    protected boolean mIsFavorited;

    protected Post mPostDetail;

    protected boolean mIsSelected;

    protected View.OnClickListener mItemClickListener;

    public final PostItemBinding2 mTitleView;

    protected boolean mIsOfficial;

    protected View.OnClickListener mOnClickListener;

    protected ListItemState mPostPublisher;

    /**
     * localFieldCount goes unchanged to ViewDataBinding, which sizes its observable-field tracking
     * from it. The two nested bindings are stored in the order given, so swapping the arguments
     * would swap title and subtitle.
     */
    protected CommonViewPostListCardsBinding(
            final Object bindingComponent, final View root,
            final int localFieldCount,
            final PostItemBinding2 titleView,
            final PostItemBinding2 subtitleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
    }

    public abstract void setIsOfficial(
            boolean isOfficial
    );

    public abstract void setPost(
            Post post
    );

    public abstract void setThumbnail(
            ListItemState thumbnail
    );

    public abstract void setIsFavorited(
            boolean isFavorited
    );

    public abstract void setPostDetail(
            Post postDetail
    );

    public abstract void setIsSelected(
            boolean isSelected
    );

    public abstract void setItemClickListener(
            View.OnClickListener itemClickListener
    );

    public abstract void setOnClickListener(
            View.OnClickListener onClickListener
    );

    public abstract void setPostPublisher(
            ListItemState postPublisher
    );

    public static CommonViewPostListCardsBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the view against R.layout.common_view_post_list_cards and casts the result to this
     * type, so the cast only holds when the view came from that layout.
     */
    @Deprecated
    public static CommonViewPostListCardsBinding bind(final View view, final Object bindingComponent) {
        return (CommonViewPostListCardsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.common_view_post_list_cards);
    }
}
