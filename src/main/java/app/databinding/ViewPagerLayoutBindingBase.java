/*
 * Abstract data-binding base that exposes a view-pager layout's root view, content frame and
 * ViewPager2 as final fields set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerLayoutBindingBase extends ViewDataBinding {

  /**
   * Kept separately from the _root given to the superclass; the caller supplies both.
   */
  public final View rootView;

  public final FrameLayout contentFrame;

  public final ViewPager2 viewPager;

  protected ViewPagerLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView, FrameLayout contentFrame, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.viewPager = viewPager;
  }
}
