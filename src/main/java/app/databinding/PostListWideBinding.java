/*
 * Abstract binding type for the common_view_post_list_wide layout. It holds the eight views of a
 * wide post row, among them a thumbnail with a play button and a video player, plus a bindable
 * WidePostItem that a subclass sets through setItem. bind attaches to an inflated root with the
 * default binding component. bindWithComponent takes a component and casts the result of
 * ViewDataBinding.bind for that layout, so the root must come from it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.telletix.locari.R;
import com.telletix.locari.presentation.widget.VideoPlayerView;

import post.list.WidePostItem;

public abstract class PostListWideBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected WidePostItem mItem;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final View divider;
    @NonNull
    public final View border;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final VideoPlayerView videoPlayer;

    /**
     * The caller passes the views already resolved, and they are stored in the order given; the
     * local field count goes straight to ViewDataBinding.
     */
    protected PostListWideBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView thumbnailImage, ImageView playButton,
        TextView titleText, TextView dateText, View divider, View border,
        TextView descriptionText, VideoPlayerView videoPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnailImage = thumbnailImage;
        this.playButton = playButton;
        this.titleText = titleText;
        this.dateText = dateText;
        this.divider = divider;
        this.border = border;
        this.descriptionText = descriptionText;
        this.videoPlayer = videoPlayer;
    }

    public abstract void setItem(@Nullable WidePostItem Item);

    @NonNull 
    public static PostListWideBinding bind(@NonNull View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PostListWideBinding bindWithComponent(@NonNull View root,
        @NonNull Object _bindingComponent) {
        return (PostListWideBinding) androidx.databinding.ViewDataBinding.bind(_bindingComponent, root, R.layout.common_view_post_list_wide);
    }
}
