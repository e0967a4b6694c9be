/*
 * Holds the icon and label of a search category item, with two bindable values: the category and a
 * click listener. A subclass implements the setters. The static methods attach a binding to an
 * existing view of the search_view_category layout; the shorter one uses the library's default
 * component.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;
import com.telletix.locari.data.model.common.PostCategory;

public abstract class SearchCategoryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @Bindable
    protected PostCategory category;

    /**
     * Set through setClickListener, apart from the category.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    protected SearchCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconImage, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public abstract void setCategory(@Nullable PostCategory category);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @NonNull
    public static SearchCategoryBinding inflate(@NonNull final View view) {
        return inflate(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchCategoryBinding inflate(@NonNull final View view,
            @Nullable final Object bindingComponent) {
        // Returns the binding for the given existing view as the search_view_category layout;
        // nothing is inflated.
        return (SearchCategoryBinding)bind(bindingComponent, view, R.layout.search_view_category);
    }
}
