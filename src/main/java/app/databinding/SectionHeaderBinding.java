/*
 * Declares the binding for a section header: title and subtitle TextViews, plus the title,
 * subtitle and click listener a subclass binds. The static bind methods wrap an existing
 * common_view_section_header view using either the default component or a given one.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public abstract class SectionHeaderBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView subtitleView;

  protected String mTitle;

  protected String mSubtitle;

  /**
   * Protected so that a subclass can read it when applying its bindings.
   */
  protected View.OnClickListener mClickListener;

  protected SectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setTitle(String title);

  public abstract void setSubtitle(String subtitle);

  public abstract void setClickListener(View.OnClickListener clickListener);

  /**
   * Delegates to the two-argument overload with the default component.
   */
  public static SectionHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionHeaderBinding bind(View view, Object component) {
    // The cast expects the binding that the library returns for this layout to be a
    // SectionHeaderBinding.
    return (SectionHeaderBinding)bind(component, view, R.layout.common_view_section_header);
  }
}
