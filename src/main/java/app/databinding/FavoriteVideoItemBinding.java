/*
 * Holds typed references to the eight views of a favorite video list item and declares
 * setVideoItem, through which a concrete subclass binds a FavoriteVideoItem to those views. The
 * subclass passes the views to the constructor, already cast and in parameter order. The static
 * bind methods turn a view that was already inflated into a binding for the favorite video item
 * layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.R;

import app.favorite.view.FavoriteVideoItem;

public abstract class FavoriteVideoItemBinding extends ViewDataBinding {
    // fields
    public final TextView title;
    public final TextView subtitle;
    public final ImageView thumb;
    public final ImageView icon;
    public final ImageView badge;
    public final ShapeableImageView image;
    public final TextView duration;
    public final TextView date;
    // variables
    protected FavoriteVideoItem mVideoItem;

    // methods
    public abstract void setVideoItem(FavoriteVideoItem videoItem);

    // creators
    protected FavoriteVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView title, TextView subtitle, ImageView thumb, ImageView icon, ImageView badge,
        ShapeableImageView image, TextView duration, TextView date
    ) {
        // The local field count goes straight to the library, which uses it to size its tracking
        // of observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.thumb = thumb;
        this.icon = icon;
        this.badge = badge;
        this.image = image;
        this.duration = duration;
        this.date = date;

    }

    // statics
    public static FavoriteVideoItemBinding bind(View view) {
        // Uses the globally set default binding component, so callers need no component of their
        // own.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FavoriteVideoItemBinding bind(View view, Object bindingComponent) {
        // The layout id tells the library which concrete binding to build, and the cast assumes
        // the view was inflated from that layout.
        return (FavoriteVideoItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.favorite_view_video_item);
    }
}
