/*
 * Declares the binding for a single tag chip: the chip view, plus the tag text and click listener
 * a subclass binds into it. The static inflate methods create the post_footer_tag layout and
 * return its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.telletix.locari.R;

public abstract class PostFooterTagBinding extends ViewDataBinding {
  public final Chip tagChip;

  /**
   * Raw tag text. The only subclass shown displays it through a string resource format rather than
   * as is.
   */
  protected String mTagText;

  protected View.OnClickListener mClickListener;

  protected PostFooterTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chip tagChip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagChip = tagChip;
  }

  public abstract void setTagText(String tagText);

  public abstract void setClickListener(View.OnClickListener clickListener);

  /**
   * Uses DataBindingUtil's default component, so callers need not supply one.
   */
  public static PostFooterTagBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostFooterTagBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding for that layout.
    return ViewDataBinding.<PostFooterTagBinding>inflateInternal(inflater, R.layout.post_footer_tag, root, attachToRoot, component);
  }
}
