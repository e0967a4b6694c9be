/*
 * Holds an icon view and a keyword text view for the search_view_keyword layout, plus the trending
 * tag and click listener that its expressions read. Both values reach the binding only through the
 * abstract setters that a concrete subclass implements. The static bind methods attach an instance
 * to an existing view of that layout, either through DataBindingUtil's default component or
 * through one given explicitly.
 */
package app.databinding;

import androidx.annotation.NonNull;

import com.telletix.locari.R;

public abstract class SearchKeywordBinding extends androidx.databinding.ViewDataBinding {
@NonNull
public final android.widget.ImageView iconView;
@NonNull
public final android.widget.TextView keywordText;
    // variables
    @androidx.annotation.Nullable
    protected com.telletix.locari.data.model.response.TrendingTag trendingTag;
    @androidx.annotation.Nullable
    protected android.view.View.OnClickListener clickListener;

    /**
     * Both views are required and are stored as received. Their distinct types make a swapped icon
     * and text argument fail at compile time.
     */
    protected SearchKeywordBinding(@NonNull java.lang.Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        , @NonNull android.widget.ImageView iconView
        , @NonNull android.widget.TextView keywordText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.keywordText = keywordText;
    }
    @android.annotation.SuppressLint("UnknownNullness")
    public abstract void setTrendingTag(@androidx.annotation.Nullable com.telletix.locari.data.model.response.TrendingTag TrendingTag);
    @android.annotation.SuppressLint("UnknownNullness")
    public abstract void setClickListener(@androidx.annotation.Nullable android.view.View.OnClickListener clickListener);

@NonNull
public static SearchKeywordBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
}
@Deprecated
@NonNull
public static SearchKeywordBinding bind(@NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
    return (SearchKeywordBinding)bind(component, view, R.layout.search_view_keyword);
}
}
