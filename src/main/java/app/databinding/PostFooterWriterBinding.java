/*
 * Base binding for the writer footer of a post. It stores the mapped views, holds a WriterFooter
 * as its bindable variable, and offers static bind methods that attach a binding to a view already
 * inflated from post_footer_writer. setWriter is the abstract entry point for changing that
 * variable.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.post.footer.WriterFooter;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.R;

public abstract class PostFooterWriterBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Button editButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dateText;

  /**
   * Held here for the concrete binding to read. Change it through setWriter.
   */
  @Bindable
  protected WriterFooter mWriter;

  protected PostFooterWriterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, TextView nameText, Button editButton, Button deleteButton,
      ImageView avatarImage, ShapeableImageView profileImage, ConstraintLayout contentLayout,
      TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.nameText = nameText;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.avatarImage = avatarImage;
    this.profileImage = profileImage;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
  }

  public static PostFooterWriterBinding bind(@NonNull View view) {
    // Uses the DataBindingComponent registered as the global default, which is null unless one was
    // set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @Nullable
  public static PostFooterWriterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view. The cast holds
    // only for views inflated from post_footer_writer.
    return (PostFooterWriterBinding) ViewDataBinding.bind(component, view, R.layout.post_footer_writer);
  }

  public abstract void setWriter(@Nullable WriterFooter writer);
}
