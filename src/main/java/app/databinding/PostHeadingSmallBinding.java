/*
 * Declares the binding for a small heading layout: a TextView reference and the SmallHeadingItem
 * whose text it shows. The static bind methods wrap an already inflated post_element_heading_small
 * view rather than inflating one.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed.element.SmallHeadingItem;

import com.telletix.locari.R;

public abstract class PostHeadingSmallBinding extends ViewDataBinding {
  public final TextView headingText;

  protected SmallHeadingItem mHeading;

  protected PostHeadingSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headingText = headingText;
  }

  public abstract void setHeading(SmallHeadingItem heading);

  /**
   * Wraps an existing view using the default data binding component.
   */
  public static PostHeadingSmallBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostHeadingSmallBinding bind(View view, Object component) {
    return (PostHeadingSmallBinding)bind(component, view, R.layout.post_element_heading_small);
  }
}
