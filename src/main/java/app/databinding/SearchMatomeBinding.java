/*
 * Wraps a layout whose only bound view is a horizontal recycler view and exposes it as a public
 * field; it declares no variables, so it only gives typed access to that view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;
import com.telletix.locari.presentation.widget.HorizontalRecyclerView;

public abstract class SearchMatomeBinding extends ViewDataBinding {
    // fields
    public final HorizontalRecyclerView recyclerView;

    // creators
    protected SearchMatomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HorizontalRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;

    }

    // statics
    public static SearchMatomeBinding bind(View view) {
        // Delegates with the default binding component; the deprecated overload casts the
        // library's binding for the search layout id to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchMatomeBinding bind(View view, Object bindingComponent) {
        return (SearchMatomeBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.search_view_matome);
    }
}
