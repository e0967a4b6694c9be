/*
 * Abstract binding for the link element layout. It exposes the link text view and a
 * PostElementLinkItem field that a subclass sets through setLinkData and binds. The static bind
 * methods attach it to a view already inflated from post_element_link, using the default or a
 * given binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed.element.PostElementLinkItem;

import com.telletix.locari.R;

public abstract class PostLinkBinding extends ViewDataBinding {
  public final TextView linkText;

  protected PostElementLinkItem mLinkData;

  protected PostLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView linkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkText = linkText;
  }

  public abstract void setLinkData(PostElementLinkItem linkData);

  public static PostLinkBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostLinkBinding bind(View view, Object component) {
    return (PostLinkBinding)bind(component, view, R.layout.post_element_link);
  }
}
