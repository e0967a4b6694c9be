/*
 * Base binding for a layout with a single MaterialButton and a PostElementLinkButtonItem variable.
 * Its static bind methods attach a binding to a view inflated from post_element_link_button, using
 * the default component when no component is given.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.feed.element.PostElementLinkButtonItem;

import com.google.android.material.button.MaterialButton;
import com.telletix.locari.R;

public abstract class PostLinkButtonBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton linkButton;

  @Bindable
  protected PostElementLinkButtonItem mLink;

  protected PostLinkButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton linkButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkButton = linkButton;
  }

  public static PostLinkButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @Nullable
  public static PostLinkButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from the layout whose id is passed here.
    return (PostLinkButtonBinding) ViewDataBinding.bind(component, view, R.layout.post_element_link_button);
  }

  public abstract void setLink(@Nullable PostElementLinkButtonItem link);
}
