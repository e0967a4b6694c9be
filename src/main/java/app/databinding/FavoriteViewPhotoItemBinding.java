/*
 * Holds the photo image view and the FavoriteItem variable for the favorite photo item layout, and
 * leaves setItem to a concrete subclass. Both inflate overloads bind a view that already exists
 * rather than creating one. The one-argument form passes the default binding component to the
 * other.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.R;

import favorite.FavoriteItem;

public abstract class FavoriteViewPhotoItemBinding extends ViewDataBinding {
    public final ShapeableImageView photo;
    protected FavoriteItem mPhotoItem;

    protected FavoriteViewPhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ShapeableImageView photo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photo = photo;
    }

    public static FavoriteViewPhotoItemBinding inflate(View view) {
        return inflate(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FavoriteViewPhotoItemBinding inflate(View view, Object obj) {
        return (FavoriteViewPhotoItemBinding) ViewDataBinding.bind(obj, view, R.layout.favorite_view_photo_item);
    }

    public abstract void setItem(FavoriteItem favoriteItem);
}
