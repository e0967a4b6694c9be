/*
 * Base binding for the post element layout. It holds one nullable variable, viewModel, of type
 * PostElementPostItem, which a subclass sets through setViewModel. bind returns the binding for a
 * root inflated from post_element_post.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed.element.PostElementPostItem;

import com.telletix.locari.R;

public abstract class PostElementBinding2 extends ViewDataBinding {

    @Nullable
    protected PostElementPostItem viewModel;

    /**
     * Takes no views of its own, only the count of observed fields for ViewDataBinding.
     */
    protected PostElementBinding2(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static PostElementBinding2 bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PostElementBinding2 bind(@NonNull View root, @Nullable Object component) {
        return (PostElementBinding2) ViewDataBinding.bind(component, root, R.layout.post_element_post);
    }


    public abstract void setViewModel(@Nullable PostElementPostItem viewModel);
}
