/*
 * Adapts a Groupie item to view binding: createViewHolder wraps the view in a binding from
 * createBinding, and the payload bind takes the holder's binding and hands it, with its payloads,
 * to the subclass's two-argument bind.
 */
package app.adapter;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.Item;

import java.util.List;

public abstract class ItemBindingAdapter<T extends ViewBinding> extends Item<BindingViewHolder<T>> {

    public abstract void bind(T x, int position);

    protected abstract T createBinding(View view);

    public void bind(T x, int position, List<Object> payloads) {
        bind(x, position);
    }

    @Override
    public void bind(BindingViewHolder<T> viewHolder, int position) {
        // Binding goes through the payload overload below, which does not delegate to this method.
        throw new RuntimeException("Doesn't get called");
    }

    @Override
    public void bind(
            BindingViewHolder<T> viewHolder,
            int position,
            List<Object> payloads
    ) {
        bind(viewHolder.binding, position, payloads);
    }

    @Override
    public BindingViewHolder<T> createViewHolder(View view) {
         T t = createBinding(view);
         return new BindingViewHolder<>(t);
    }
}
