/*
 * Abstract binding type for the favorite_view_writer_item layout. It holds an image shown for
 * official writers, an avatar and a name view, plus a bindable WriterItem. WriterItemBinding in
 * this package extends it, fills these views from the mapped layout and implements setWriter. bind
 * and bindWithComponent cast the result of ViewDataBinding.bind for that layout, so the root must
 * come from it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.R;

import app.favorite.WriterItem;

public abstract class WelviTorItemBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected WriterItem mWriter;
    public final ImageView imageView;
    public final ShapeableImageView avatarImage;
    public final TextView nameText;

    protected WelviTorItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView imageView, ShapeableImageView avatarImage,
        TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    public abstract void setWriter(@Nullable WriterItem Writer);

    @NonNull 
    public static WelviTorItemBinding bind(@NonNull View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WelviTorItemBinding bindWithComponent(@NonNull View root,
        @NonNull Object _bindingComponent) {
        return (WelviTorItemBinding) androidx.databinding.ViewDataBinding.bind(_bindingComponent, root, R.layout.favorite_view_writer_item);
    }
}
