/*
 * Binds a layout holding a single content-sized web view with one PostElementRawItem variable. The
 * static methods attach a binding to an existing view of the post_element_raw layout instead of
 * inflating one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed.element.PostElementRawItem;

import com.telletix.locari.R;
import com.telletix.locari.presentation.widget.WrapContentWebView;

public abstract class PostElementRawBinding extends ViewDataBinding {

    @NonNull
    public final WrapContentWebView webView;

    @Bindable
    protected PostElementRawItem viewModel;

    protected PostElementRawBinding(Object _bindingComponent, View _root, int _localFieldCount,
        WrapContentWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable PostElementRawItem viewModel);

    @NonNull
    public static PostElementRawBinding inflate(@NonNull final View view) {
        return inflate(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PostElementRawBinding inflate(@NonNull final View view,
            @Nullable final Object bindingComponent) {
        // Asks the binding component's mapper for the binding of this existing view as the
        // post_element_raw layout; nothing is inflated.
        return (PostElementRawBinding)bind(bindingComponent, view, R.layout.post_element_raw);
    }
}
