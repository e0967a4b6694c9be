package app.adapter;

/**
 * The holder passes the binding's root view, from x.b(), to the base class.
 */
public class BindingViewHolder<T extends a5.a_2> extends qh.h_2 {
    public final T x;
    public BindingViewHolder(T x) {
        super(x.b());
        this.x = x;
    }
}
