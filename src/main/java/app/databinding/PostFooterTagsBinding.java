/*
 * Abstract data-binding base for the tags footer layout, exposing its ChipGroup and a TagsFooter
 * variable that a subclass sets through setTagList. The bind overloads attach it to an inflated
 * R.layout.post_footer_tags view, and the one-argument form uses the default binding component.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.post.footer.TagsFooter;

import com.google.android.material.chip.ChipGroup;
import com.telletix.locari.R;

public abstract class PostFooterTagsBinding extends ViewDataBinding {
  public final ChipGroup chipGroup;

  protected TagsFooter mTagList;

  protected PostFooterTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChipGroup chipGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
  }

  public abstract void setTagList(TagsFooter tagList);

  public static PostFooterTagsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PostFooterTagsBinding bind(View view, Object component) {
    return (PostFooterTagsBinding)bind(component, view, R.layout.post_footer_tags);
  }
}
