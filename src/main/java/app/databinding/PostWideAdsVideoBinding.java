/*
 * Declares a binding with no variables that only exposes the video ad view of a wide ad layout.
 * The static bind methods wrap an existing common_view_post_wide_ads_video view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

import jp.lanmenex.rfp.android.sdk.video.VideoAdView;

public abstract class PostWideAdsVideoBinding extends ViewDataBinding {
  public final VideoAdView creative;

  protected PostWideAdsVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoAdView creative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creative = creative;
  }

  /**
   * Delegates to the two-argument overload with the default component.
   */
  public static PostWideAdsVideoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostWideAdsVideoBinding bind(View view, Object component) {
    return (PostWideAdsVideoBinding)bind(component, view, R.layout.common_view_post_wide_ads_video);
  }
}
