/*
 * Abstract binding type for the post_element_external_product layout. It holds the ten views that
 * layout exposes and a bindable product model, which a subclass sets through setProduct. bind
 * attaches to an already inflated root with the default binding component, and bindWithComponent
 * lets the caller pass its own component. Both cast the result of ViewDataBinding.bind for that
 * layout, so the root must come from it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.telletix.locari.R;
import com.telletix.locari.presentation.widget.VideoPlayerView;

import app.feed.element.ProductViewModel;

public abstract class ExternalProductBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected ProductViewModel mProduct;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final VideoPlayerView videoPlayer;

    /**
     * The caller passes in views it has already resolved, and they are only stored here. The local
     * field count goes straight to ViewDataBinding, which sizes its observable-field tracking by
     * it.
     */
    protected ExternalProductBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView titleText, TextView subtitleText, ImageView productImage,
        Button actionButton, TextView priceText, LinearLayout actionLayout, TextView labelText,
        TextView detailText, LinearLayout contentLayout, VideoPlayerView videoPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.productImage = productImage;
        this.actionButton = actionButton;
        this.priceText = priceText;
        this.actionLayout = actionLayout;
        this.labelText = labelText;
        this.detailText = detailText;
        this.contentLayout = contentLayout;
        this.videoPlayer = videoPlayer;
    }

    public abstract void setProduct(@Nullable ProductViewModel Product);

    @NonNull 
    public static ExternalProductBinding bind(@NonNull View root) {
        // Uses DataBindingUtil's default component, which stays null unless the app has installed
        // one.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExternalProductBinding bindWithComponent(@NonNull View root,
        @NonNull Object _bindingComponent) {
        return (ExternalProductBinding) androidx.databinding.ViewDataBinding.bind(_bindingComponent, root, R.layout.post_element_external_product);
    }
}
