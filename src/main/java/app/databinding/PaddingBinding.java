/*
 * Abstract binding base holding four nullable Integer padding values, one per edge, for a subclass
 * to fill and bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PaddingBinding extends ViewDataBinding {
  protected Integer mPaddingBottom;

  protected Integer mPaddingEnd;

  protected Integer mPaddingStart;

  protected Integer mPaddingTop;

  protected PaddingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
