package app.adapter;

import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.GroupieViewHolder;

/**
 * The holder passes the binding's root view, from binding.getRoot(), to the base class.
 */
public class BindingViewHolder<T extends ViewBinding> extends GroupieViewHolder {
    public final T binding;
    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
