/*
 * Base type for post list rows: it exposes the row's ten views as public final fields and keeps
 * the four bound inputs (summary, read flag, click listener, post) in protected fields. Concrete
 * bindings such as PostBinding implement the four setters to fill those fields and schedule a
 * rebind, then map the fields onto the views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.data.model.Post;

import ads.data.ListItemState;

public abstract class PostItemBinding2 extends ViewDataBinding {
    // fields
    public final FrameLayout frame;
    public final TextView title;
    public final ImageView thumb;
    public final ImageView icon;
    public final ImageView badge;
    public final ShapeableImageView image;
    public final TextView subtitle;
    public final TextView writerName;
    public final TextView date;
    public final TextView comments;
    // variables
    protected ListItemState mPostSummary;
    /**
     * A plain boolean, so a row that was never given a read flag binds as unread.
     */
    protected boolean mIsRead;
    protected View.OnClickListener mClickListener;
    protected Post mPost;

    // methods
    public abstract void setPostSummary(ListItemState postSummary);
    public abstract void setRead(boolean isRead);
    public abstract void setClickListener(View.OnClickListener clickListener);
    public abstract void setPost(Post post);

    // creators
    protected PostItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout frame, TextView title, ImageView thumb, ImageView icon, ImageView badge,
        ShapeableImageView image, TextView subtitle, TextView writerName, TextView date,
        TextView comments
    ) {
        // The views arrive already cast from the subclass's bindings array, so their order must
        // match this parameter list.
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.title = title;
        this.thumb = thumb;
        this.icon = icon;
        this.badge = badge;
        this.image = image;
        this.subtitle = subtitle;
        this.writerName = writerName;
        this.date = date;
        this.comments = comments;

    }
}
