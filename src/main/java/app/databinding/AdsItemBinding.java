/*
 * Declares the abstract binding for the post_element_ads layout, which exposes its LinearLayout as
 * container and finds the concrete binding for an existing view through the static bind methods.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public abstract class AdsItemBinding extends ViewDataBinding {

    public final LinearLayout container;

    protected AdsItemBinding(
            final Object bindingComponent, final View root,
            final int localFieldCount,
            final LinearLayout root1
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = root1;
    }

    /**
     * Delegates to the two-argument overload, passing the default binding component set on
     * DataBindingUtil.
     */
    public static AdsItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdsItemBinding bind(final View view, final Object bindingComponent) {
        return (AdsItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.post_element_ads);
    }
}
