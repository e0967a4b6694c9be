/*
 * Holds references to the views of the post list item layout and fields for the values its binding
 * expressions read, while every setter is left abstract for a concrete subclass to implement.
 * Callers reach views through the public final fields and supply data through the setters. The
 * static inflate and bind methods create a binding for the common_view_post_list layout or attach
 * one to an existing view of it. The one-argument forms pass DataBindingUtil's default component
 * to the overloads that take an explicit component.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telletix.locari.R;

public abstract class CommonViewPostListBinding extends androidx.databinding.ViewDataBinding {
/**
 * The constructor assigns each view reference once from the arguments the subclass passes. All are
 * declared non-null, so the layout must supply every one of them.
 */
@NonNull
public final android.widget.TextView titleText;
@NonNull
public final android.view.View dividerView;
@NonNull
public final android.widget.FrameLayout thumbnailContainer;
@NonNull
public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
@NonNull
public final com.google.android.material.card.MaterialCardView postCard;
@NonNull
public final android.widget.TextView subtitleText;
@NonNull
public final android.widget.ImageView avatarImage;
@NonNull
public final android.widget.ImageView thumbnailImage;
@NonNull
public final android.widget.ImageView iconImage;
@NonNull
public final com.google.android.material.imageview.ShapeableImageView userImage;
@NonNull
public final android.widget.FrameLayout mediaContainer;
@NonNull
public final android.widget.ImageView badgeImage;
@NonNull
public final android.widget.TextView likeCountText;
@NonNull
public final android.widget.TextView commentCountText;
@NonNull
public final android.widget.TextView dateText;
@NonNull
public final android.widget.Space spacer;
@NonNull
public final android.widget.TextView footerText;
@NonNull
public final android.widget.TextView categoryText;
    // variables
    @androidx.annotation.Nullable
    protected com.telletix.locari.data.model.Post post;
    /**
     * These fields start as null, except selected, which as a primitive starts as false. The boxed
     * Integer and Boolean types let null stand for a value that has not been given.
     */
    @androidx.annotation.Nullable
    protected java.lang.Integer commentCount;
    @androidx.annotation.Nullable
    protected java.lang.Integer position;
    @androidx.annotation.Nullable
    protected ads.data.ListItemState listItemState;
    @androidx.annotation.Nullable
    protected java.lang.Integer viewType;
    @androidx.annotation.Nullable
    protected java.lang.String label;
    @androidx.annotation.Nullable
    protected android.view.View.OnClickListener clickListener;
    @androidx.annotation.Nullable
    protected android.view.View.OnClickListener longClickListener;
    @androidx.annotation.Nullable
    protected java.lang.Boolean visible;
    @androidx.annotation.Nullable
    protected java.lang.Boolean enabled;
    @androidx.annotation.Nullable
    protected boolean selected;

    /**
     * Passes the component, the root and the count of observable slots to ViewDataBinding, then
     * stores each view. The subclass must call this in exactly the same argument order. Several
     * parameters share a type (TextView, ImageView, FrameLayout), and dividerView accepts any
     * View, so swapped arguments would compile but wire the wrong view.
     */
    protected CommonViewPostListBinding(@NonNull java.lang.Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        , @NonNull android.widget.TextView titleText
        , @NonNull android.view.View dividerView
        , @NonNull android.widget.FrameLayout thumbnailContainer
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , @NonNull com.google.android.material.card.MaterialCardView postCard
        , @NonNull android.widget.TextView subtitleText
        , @NonNull android.widget.ImageView avatarImage
        , @NonNull android.widget.ImageView thumbnailImage
        , @NonNull android.widget.ImageView iconImage
        , @NonNull com.google.android.material.imageview.ShapeableImageView userImage
        , @NonNull android.widget.FrameLayout mediaContainer
        , @NonNull android.widget.ImageView badgeImage
        , @NonNull android.widget.TextView likeCountText
        , @NonNull android.widget.TextView commentCountText
        , @NonNull android.widget.TextView dateText
        , @NonNull android.widget.Space spacer
        , @NonNull android.widget.TextView footerText
        , @NonNull android.widget.TextView categoryText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.thumbnailContainer = thumbnailContainer;
        this.contentLayout = contentLayout;
        this.postCard = postCard;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.thumbnailImage = thumbnailImage;
        this.iconImage = iconImage;
        this.userImage = userImage;
        this.mediaContainer = mediaContainer;
        this.badgeImage = badgeImage;
        this.likeCountText = likeCountText;
        this.commentCountText = commentCountText;
        this.dateText = dateText;
        this.spacer = spacer;
        this.footerText = footerText;
        this.categoryText = categoryText;
    }
    //getters
    @androidx.annotation.Nullable
    public com.telletix.locari.data.model.Post getPost() {
        // Returns the field as it is stored, without triggering or waiting for a rebind.
        return post;
    }
    @android.annotation.SuppressLint("UnknownNullness")
    public abstract void setPost(@androidx.annotation.Nullable com.telletix.locari.data.model.Post Post);
    /**
     * A null argument is allowed for each boxed setter. setSelected takes a primitive, so it
     * always receives a definite true or false.
     */
    public abstract void setCommentCount(@Nullable java.lang.Integer commentCount);
    public abstract void setPosition(@Nullable java.lang.Integer position);
    public abstract void setListItemState(@Nullable ads.data.ListItemState listItemState);
    public abstract void setViewType(@Nullable java.lang.Integer viewType);
    public abstract void setLabel(@Nullable java.lang.String label);
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);
    public abstract void setFavorite(@Nullable java.lang.Boolean visible);
    public abstract void setEnabled(@Nullable java.lang.Boolean enabled);
    public abstract void setSelected(boolean selected);

/**
 * Inflates through the default component. If attachToRoot is false, root only supplies layout
 * parameters, and the caller must add the returned root view itself.
 */
@NonNull
public static CommonViewPostListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
}
@NonNull
@Deprecated
public static CommonViewPostListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for its root,
    // cast to this type.
    return androidx.databinding.ViewDataBinding.<CommonViewPostListBinding>inflateInternal(inflater, R.layout.common_view_post_list, root, attachToRoot, component);
}
@NonNull
public static CommonViewPostListBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
}
@Deprecated
@NonNull
public static CommonViewPostListBinding bind(@NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
    // The cast assumes that this layout id resolves to a binding of this class.
    return (CommonViewPostListBinding)bind(component, view, R.layout.common_view_post_list);
}
}
