/*
 * Abstract data-binding base for the separator layout. It holds four nullable margin values that a
 * concrete subclass receives through the abstract setters, and its bind methods attach a binding
 * to an already inflated view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public abstract class CommonViewSeparatorBinding extends ViewDataBinding {

  protected Integer marginTop;

  protected Integer marginBottom;

  protected Integer marginStart;

  protected Integer marginEnd;

  protected CommonViewSeparatorBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMarginTop(Integer marginTop);

  public abstract void setMarginBottom(Integer marginBottom);

  public abstract void setMarginStart(Integer marginStart);

  public abstract void setMarginEnd(Integer marginEnd);

  public static CommonViewSeparatorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonViewSeparatorBinding bind(View view, Object bindingComponent) {
    // Casts the binding created for R.layout.common_view_separator; the one-argument overload
    // passes the default binding component.
    return (CommonViewSeparatorBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.common_view_separator);
  }
}
