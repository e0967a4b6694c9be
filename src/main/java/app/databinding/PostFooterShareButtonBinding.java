/*
 * Declares the share-button footer binding: a public shareButton, a protected ShareButtonFooter
 * set through setShareItem, and static helpers that attach a binding to an existing view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.post.footer.ShareButtonFooter;

import com.telletix.locari.R;

public abstract class PostFooterShareButtonBinding extends ViewDataBinding {

    // views
    public final android.widget.Button shareButton;
    // variables
    protected ShareButtonFooter shareItem;

    protected PostFooterShareButtonBinding(Object _bindingComponent, View root, int localFieldCount
        , android.widget.Button shareButton
        ) {
        super(_bindingComponent, root, localFieldCount);
        this.shareButton = shareButton;
    }

    public abstract void setShareItem(@Nullable ShareButtonFooter ShareItem);

    @NonNull
    public static PostFooterShareButtonBinding inflate(@NonNull View view) {
        return inflateWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PostFooterShareButtonBinding inflateWithComponent(@NonNull View view, @Nullable Object _bindingComponent) {
        // Binds against R.layout.post_footer_share_button and casts the binding the library
        // returns to this type.
        return (PostFooterShareButtonBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.post_footer_share_button);
    }

}
