/*
 * Abstract binding for the post_element_picture layout, exposing an image, a button, a text view
 * and a video player view, and holding the PostElementPictureItem that the concrete binding
 * renders.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;
import com.telletix.locari.presentation.widget.VideoPlayerView;

import app.feed.element.PostElementPictureItem;

public abstract class PictureElementBinding extends ViewDataBinding {
    public final ImageView image;
    public final ImageButton button;
    public final TextView text;
    public final VideoPlayerView videoView;
    protected PostElementPictureItem mPost;

    protected PictureElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView image, ImageButton button, TextView text, VideoPlayerView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.button = button;
        this.text = text;
        this.videoView = videoView;
    }

    public abstract void setPost(PostElementPictureItem post);

    /**
     * Attaches the binding registered for post_element_picture to an already inflated view, using
     * the default binding component.
     */
    public static PictureElementBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PictureElementBinding bind(View view, Object bindingComponent) {
        // The cast assumes the view came from the post_element_picture layout.
        return (PictureElementBinding)bind(bindingComponent, view, R.layout.post_element_picture);
    }
}
