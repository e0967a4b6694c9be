/*
 * Declares a heading element binding that holds headingView and headingText, plus a protected
 * HeadingItem set through setHeading. Its static helpers bind an existing view against
 * R.layout.post_element_heading.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed.element.HeadingItem;

import com.telletix.locari.R;

public abstract class PostHeadingBinding extends ViewDataBinding {

    // views
    public final android.view.View headingView;
    public final android.widget.TextView headingText;
    // variables
    protected HeadingItem heading;

    protected PostHeadingBinding(Object _bindingComponent, View root, int localFieldCount
        , android.view.View headingView
        , android.widget.TextView headingText
        ) {
        super(_bindingComponent, root, localFieldCount);
        this.headingView = headingView;
        this.headingText = headingText;
    }

    public abstract void setHeading(@Nullable HeadingItem Heading);

    @NonNull
    public static PostHeadingBinding inflate(@NonNull View view) {
        return inflateWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PostHeadingBinding inflateWithComponent(@NonNull View view, @Nullable Object _bindingComponent) {
        // Casts the binding that the library returns for post_element_heading to this type.
        return (PostHeadingBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.post_element_heading);
    }

}
