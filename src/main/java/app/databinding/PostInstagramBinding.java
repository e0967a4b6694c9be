/*
 * Declares the binding for an Instagram embed layout: a WrapContentWebView reference and the
 * InstagramItem a subclass binds to it. The static bind methods wrap an existing
 * post_element_instagram view, and nothing here inflates the layout or loads web content.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed.element.InstagramItem;

import com.telletix.locari.R;
import com.telletix.locari.presentation.widget.WrapContentWebView;

public abstract class PostInstagramBinding extends ViewDataBinding {
  public final WrapContentWebView webView;

  protected InstagramItem mEmbed;

  protected PostInstagramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WrapContentWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  /**
   * Abstract. mEmbed is the protected field a subclass can keep the item in for its bindings.
   */
  public abstract void setEmbed(InstagramItem embed);

  /**
   * Wraps an existing view using the default data binding component.
   */
  public static PostInstagramBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostInstagramBinding bind(View view, Object component) {
    return (PostInstagramBinding)bind(component, view, R.layout.post_element_instagram);
  }
}
