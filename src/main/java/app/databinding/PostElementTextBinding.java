/*
 * Holds the single text view of the post_element_text layout and the PostElementTextItem it shows.
 * setPostElement is left for a subclass to implement, and the static bind methods attach an
 * instance to an existing view.
 */
package app.databinding;

import androidx.annotation.NonNull;

import com.telletix.locari.R;

public abstract class PostElementTextBinding extends androidx.databinding.ViewDataBinding {
@NonNull
public final android.widget.TextView textView;
    // variables
    @androidx.annotation.Nullable
    protected app.feed.element.PostElementTextItem postElement;

    protected PostElementTextBinding(@NonNull java.lang.Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        , @NonNull android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
    @android.annotation.SuppressLint("UnknownNullness")
    public abstract void setPostElement(@androidx.annotation.Nullable app.feed.element.PostElementTextItem PostElement);

@NonNull
public static PostElementTextBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
}
@Deprecated
@NonNull
public static PostElementTextBinding bind(@NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
    // The cast assumes the view was inflated from post_element_text, since the lookup is keyed by
    // that layout id.
    return (PostElementTextBinding)bind(component, view, R.layout.post_element_text);
}
}
