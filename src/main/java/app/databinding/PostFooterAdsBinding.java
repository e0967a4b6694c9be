/*
 * Abstract binding for the wide footer ad layout. It holds the five views a subclass locates and
 * declares setters for a click listener and five string values, whose fields the subclass fills
 * and binds. The static bind methods attach a binding to a view already inflated from
 * post_footer_wide_ads.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public abstract class PostFooterAdsBinding extends ViewDataBinding {
  public final TextView label;

  public final ConstraintLayout container;

  public final ImageView iconView;

  public final TextView titleView;

  public final TextView subtitleView;

  protected View.OnClickListener mClickListener;

  protected String mCountValue;

  protected String mDateValue;

  protected String mLinkValue;

  protected String mSubtitleValue;

  protected String mTitleValue;

  protected PostFooterAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, ConstraintLayout container, ImageView iconView, TextView titleView,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.container = container;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setCount(String countValue);

  public abstract void setDate(String dateValue);

  public abstract void setLink(String linkValue);

  public abstract void setSubtitle(String subtitleValue);

  public abstract void setTitle(String titleValue);

  /**
   * Uses whatever default binding component DataBindingUtil currently holds.
   */
  public static PostFooterAdsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostFooterAdsBinding bind(View view, Object component) {
    // The layout id is passed to ViewDataBinding.bind, and the cast holds only when that view's
    // layout maps to this binding type.
    return (PostFooterAdsBinding)bind(component, view, R.layout.post_footer_wide_ads);
  }
}
