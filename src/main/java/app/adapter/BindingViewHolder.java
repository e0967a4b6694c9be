package app.adapter;

import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.GroupieViewHolder;

/**
 * The holder passes the binding's root view, from x.getRoot(), to the base class.
 */
public class BindingViewHolder<T extends ViewBinding> extends GroupieViewHolder {
    public final T x;
    public BindingViewHolder(T x) {
        super(x.getRoot());
        this.x = x;
    }
}
