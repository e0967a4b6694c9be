/*
 * Abstract binding type for the post_footer_originalsiteurl layout. It keeps the root LinearLayout
 * and a bindable footer link, which a subclass sets through setLink. bind attaches to an inflated
 * view with the default binding component. bindWithComponent casts the result of
 * ViewDataBinding.bind for that layout, so the root must come from it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.telletix.locari.R;

import app.post.footer.OriginalSiteUrlFooter;

public abstract class PostFooterOriginalsiteurlBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected OriginalSiteUrlFooter mLink;
    @NonNull
    public final LinearLayout rootLayout;

    protected PostFooterOriginalsiteurlBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setLink(@Nullable OriginalSiteUrlFooter Link);

    @NonNull 
    public static PostFooterOriginalsiteurlBinding bind(@NonNull View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PostFooterOriginalsiteurlBinding bindWithComponent(@NonNull View root,
        @NonNull Object _bindingComponent) {
        return (PostFooterOriginalsiteurlBinding) androidx.databinding.ViewDataBinding.bind(_bindingComponent, root, R.layout.post_footer_originalsiteurl);
    }
}
