/*
 * Abstract binding for the post_header_image layout. It exposes a container, three image views, a
 * web view, a constraint layout, a divider, an avatar and a video player view, and holds the
 * PostHeaderImageModel passed to setHeader for the concrete binding to render.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;
import com.telletix.locari.presentation.widget.VideoPlayerView;
import com.telletix.locari.presentation.widget.WrapContentWebView;

import ui.post.PostHeaderImageModel;

public abstract class PostHeaderBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final WrapContentWebView webView;
    public final ConstraintLayout layout;
    public final View divider;
    public final AppCompatImageView avatar;
    public final VideoPlayerView videoView;
    protected PostHeaderImageModel mHeader;

    protected PostHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container, ImageView image1, ImageView image2, ImageView image3,
        WrapContentWebView webView, ConstraintLayout layout, View divider,
        AppCompatImageView avatar, VideoPlayerView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.webView = webView;
        this.layout = layout;
        this.divider = divider;
        this.avatar = avatar;
        this.videoView = videoView;
    }

    public abstract void setHeader(PostHeaderImageModel header);

    /**
     * Attaches the binding for post_header_image to an already inflated view, using the default
     * binding component.
     */
    public static PostHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PostHeaderBinding bind(View view, Object bindingComponent) {
        // The cast assumes the view was inflated from post_header_image.
        return (PostHeaderBinding)bind(bindingComponent, view, R.layout.post_header_image);
    }
}
