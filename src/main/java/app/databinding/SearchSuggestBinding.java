/*
 * Abstract binding type for the search_view_search_suggest layout. It holds a divider, the
 * suggestion text view and a bindable HeaderViewModel that is set through setSuggest. bind uses
 * the default binding component. bindWithComponent casts the result of ViewDataBinding.bind for
 * that layout, so the root must come from it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.telletix.locari.R;

import app.header.HeaderViewModel;

public abstract class SearchSuggestBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected HeaderViewModel mSuggest;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView suggestText;

    protected SearchSuggestBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View divider, TextView suggestText) {
        // Only stores the two views it is given; the caller resolves them first.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.suggestText = suggestText;
    }

    public abstract void setSuggest(@Nullable HeaderViewModel Suggest);

    @NonNull 
    public static SearchSuggestBinding bind(@NonNull View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchSuggestBinding bindWithComponent(@NonNull View root,
        @NonNull Object _bindingComponent) {
        return (SearchSuggestBinding) androidx.databinding.ViewDataBinding.bind(_bindingComponent, root, R.layout.search_view_search_suggest);
    }
}
