/*
 * Fills a post list row from four inputs: a Post, a ListItemState for the same slot, a read flag
 * and a click listener. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. The bits are summary 0x1, read 0x2, listener 0x4 and post 0x8, while 0x10 means
 * invalidate all. executeBindings takes and clears the bits, then recomputes only the groups whose
 * inputs changed: texts and media from the post plus the summary, count and badges from the post
 * alone, colors from the read flag, and the container's listener. Where the post lacks a text, the
 * ListItemState supplies a fallback.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.R;
import com.telletix.locari.data.model.Cover;
import com.telletix.locari.data.model.CoverPosition;
import com.telletix.locari.data.model.Post;
import com.telletix.locari.data.model.common.Media;
import com.telletix.locari.data.model.common.Writer;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.image.AppUtils;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.ImageUrlFormatterKt;
import app.ui.ext.LayoutBindingAdapters;
import app.ui.ext.ViewBindingAdapters;
import ads.data.ListItemState;

public class PostBinding extends PostItemBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the view with id imageContainer to slot 11 of the bindings array, from which it is
     * passed on as frame; the other slots are filled from the layout's binding tags.
     */
    private static final SparseIntArray sparseIncludes;
    static {
        sparseIncludes = new SparseIntArray();
        sparseIncludes.put(R.id.imageContainer, 11);
    }
    // views
    private final ConstraintLayout container;
    private final TextView title2;
    // runtime
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * -1 marks all work as pending until invalidateAll in the constructor sets only 0x10.
     */
    private long mDirtyFlags = -1L;
    public PostBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, sparseIncludes));
    }
    private PostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the parameter order of PostItemBinding2's constructor;
        // slot 0 (container) and slot 10 (title2) stay private to this class.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[11]
            , (TextView) bindings[9]
            , (ImageView) bindings[8]
            , (ImageView) bindings[2]
            , (ImageView) bindings[7]
            , (ShapeableImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        this.title.setTag(null);
        this.thumb.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.title2 = (TextView) bindings[10];
        this.title2.setTag(null);
        this.icon.setTag(null);
        this.badge.setTag(null);
        this.image.setTag(null);
        this.subtitle.setTag(null);
        this.writerName.setTag(null);
        this.date.setTag(null);
        this.comments.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the only bit that switches title2 to gone, so that happens on the first pass
            // and on each later invalidateAll.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 13, 28, 32 and 35 match the ids each setter passes to notifyPropertyChanged; any
        // other id returns false.
        if (13 == variableId) {
            setRead((Boolean) variable);
        }
        else if (28 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (32 == variableId) {
            setPost((Post) variable);
        }
        else if (35 == variableId) {
            setPostSummary((ListItemState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setRead(boolean isRead) {
        this.mIsRead = isRead;
        synchronized(this) {
            // Bit 0x2 triggers only the color group in executeBindings, so texts, media and
            // visibility are left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setPost(Post post) {
        this.mPost = post;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setPostSummary(ListItemState postSummary) {
        this.mPostSummary = postSummary;
        synchronized(this) {
            // A summary change (0x1) reruns the text and media group, because the summary supplies
            // the image URL and the fallback texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter called during this pass keeps its bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        ListItemState postSummary = mPostSummary;
        boolean isRead = mIsRead;
        View.OnClickListener clickListener = mClickListener;
        Post post = mPost;
        java.lang.String postDebugText = null;
        boolean postDebugTextIsNull = false;
        boolean postListTitleIsNull = false;
        boolean postAdTextIsNull = false;
        boolean postAdTextIsNotNull = false;
        java.lang.String postWriterName = null;
        boolean postWriterNameIsNull = false;
        boolean postWriterIsOfficial = false;
        boolean postIsMovie = false;
        boolean postIsSeries = false;
        java.lang.String stringValueOfPostFavoritedCount = null;
        java.lang.String postSummaryImageUrl = null;
        List<Media> postMedia = null;
        CoverPosition postListCoverCoverPosition = null;
        java.lang.String postListTitle = null;
        java.lang.String postAdText = null;
        boolean postFavoritedCountAtLeast100 = false;

        // Texts and media depend on both the post and the summary, so this group runs for bits
        // 0x1, 0x8 or 0x10 (mask 0x19); when it is skipped, every local here keeps its null or
        // false default.
        if ((dirtyFlags & 0x19L) != 0) {

                if (postSummary != null) {
                    postSummaryImageUrl = postSummary.getCreativeUrl();
                }

                Writer postWriter = null;
                Cover postListCover = null;
                if (post != null) {
                    // read post.media
                    postMedia = post.getMedia();
                    // read post.debugText
                    postDebugText = post.getDebugText();
                    // read post.writer
                    postWriter = post.getWriter();
                    // read post.listTitle
                    postListTitle = post.getListTitle();
                    // read post.adText
                    postAdText = post.getAdText();
                    // read post.listCover
                    postListCover = post.getListCover();
                }
                // read post.debugText == null
                postDebugTextIsNull = (postDebugText) == (null);
                // read post.listTitle == null
                postListTitleIsNull = (postListTitle) == (null);
                // read post.adText == null
                postAdTextIsNull = (postAdText) == (null);
                // read post.adText != null
                postAdTextIsNotNull = (postAdText) != (null);
            // Each null check records a branch bit in the local dirtyFlags only, and later lines
            // test those bits to decide whether to compute the summary fallback. For example, a
            // null debugText sets 0x40, which makes formatAdDebugInfo run.
            if((dirtyFlags & 0x19L) != 0) {
                if(postDebugTextIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(postListTitleIsNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(postAdTextIsNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // adText's presence gets its own pair of bits, and 0x2000000 (absent) is what lets the
            // summary's presence decide the subtitle's visibility below.
            if((dirtyFlags & 0x19L) != 0) {
                if(postAdTextIsNotNull) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
                if (postWriter != null) {
                    // read post.writer.name
                    postWriterName = postWriter.getName();
                }
                if (postListCover != null) {
                    // read post.listCover.coverPosition
                    postListCoverCoverPosition = postListCover.getCoverPosition();
                }
                // read post.writer.name == null
                postWriterNameIsNull = (postWriterName) == (null);
            // A null post, writer or name sets 0x400000, which selects the summary's advertiser
            // name below; 0x200000 keeps the writer's name.
            if((dirtyFlags & 0x19L) != 0) {
                if(postWriterNameIsNull) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            // badge, movie icon, series label and favorite count depend on the post only
            if ((dirtyFlags & 0x18L) != 0) {
                // read post.writer.is_official
                postWriterIsOfficial = postWriter != null ? postWriter.is_official() : false;
                // Mask 0x18 is a subset of 0x19, so whenever this block runs, the block above has
                // already read postWriter from the same post.
                java.lang.Long postFavoritedCount = null;
                if (post != null) {
                    // read post.favorited_count
                    postFavoritedCount = post.getFavorited_count();
                    // read post.is_series
                    postIsSeries = post.is_series();
                    // read post.isMovie
                    postIsMovie = post.isMovie();
                }
                // A null count unboxes to 0, so the count views hide. With 150 the text is "150"
                // and the views show; with 99 they hide, though the text "99" is still set.
                long postFavoritedCountValue = safeUnbox(postFavoritedCount);
                stringValueOfPostFavoritedCount = postFavoritedCount != null ? postFavoritedCount.toString() : null;
                // read post.favorited_count >= 100
                postFavoritedCountAtLeast100 = postFavoritedCountValue >= 100L;
            }
        }

        // The colors stay 0 unless the read flag or a full invalidation (mask 0x12) forces a
        // recompute, and they are applied only under the same mask.
        int thumbTextColor = 0;
        int title2TextColor = 0;
        int commentsTextColor = 0;
        int subtitleTextColor = 0;
        int titleTextColor = 0;
        int dateTextColor = 0;
        if ((dirtyFlags & 0x12L) != 0) {
            if((dirtyFlags & 0x12L) != 0) {
                if(isRead) {
                        dirtyFlags |= 0x400L | 0x1000L | 0x4000L | 0x40000L | 0x100000L | 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x200L | 0x800L | 0x2000L | 0x20000L | 0x80000L | 0x800000L;
                }
            }
                // Each color is looked up against its own view; read rows use the read variants,
                // except title2, which switches to the Red color.
                subtitleTextColor = getColorFromResource(subtitle, isRead ? R.color.post_pr_read : R.color.post_pr);
                thumbTextColor = isRead ? getColorFromResource(thumb, R.color.post_text_read)
                        : getColorFromResource(thumb, R.color.post_text);
                titleTextColor = isRead ? getColorFromResource(title, R.color.post_text_read)
                        : getColorFromResource(title, R.color.post_text);
                title2TextColor = getColorFromResource(title2, isRead ? R.color.Red : R.color.post_title);
                if (isRead) {
                    commentsTextColor = getColorFromResource(comments, R.color.post_text_read);
                } else {
                    commentsTextColor = getColorFromResource(comments, R.color.post_text);
                }
                dateTextColor = getColorFromResource(date, isRead ? R.color.post_title_read : R.color.post_title);
        }

        // fallback texts from the list item state, used where the post has none
        java.lang.String postDebugTextFallback = (dirtyFlags & 0x40L) != 0 ? ImageUrlFormatterKt.formatAdDebugInfo(postSummary) : null;
        // Each fallback is computed only when its branch bit was set above, so the formatter and
        // the summary getters are not called when the post has its own value.
        java.lang.String postAdTextFallback = (dirtyFlags & 0x10000L) != 0 ? ImageUrlFormatterKt.getLogTag(postSummary) : null;
        java.lang.String postWriterNameOrFallback = null;
        // The advertiser fallback also needs a non-null summary; without one the name stays null
        // and the comments view hides.
        if ((dirtyFlags & 0x400000L) != 0 && postSummary != null) {
            postWriterNameOrFallback = postSummary.getDisplayedAdvertiser();
        }
        // True only when the post has no adText and a summary exists; it serves as the subtitle's
        // visibility when adText is absent.
        boolean postSummaryIsNotNull = (dirtyFlags & 0x2000000L) != 0 && postSummary != null;
        java.lang.String postListTitleFallback = (dirtyFlags & 0x100L) != 0 && postSummary != null ? postSummary.getTitle() : null;
        boolean subtitleVisible = false;
        boolean commentsVisible = false;
        // Picks the post's value or the fallback for each text. For example, a null listTitle with
        // a summary that has a title gives that title to the date view, while an adText of "x"
        // shows the subtitle whatever the summary holds.
        if ((dirtyFlags & 0x19L) != 0) {
            if (!postDebugTextIsNull) {
                postDebugTextFallback = postDebugText;
            }
            if (postListTitleIsNull) {
                postListTitle = postListTitleFallback;
            }
            if (postAdTextIsNull) {
                postAdText = postAdTextFallback;
            }
            if (!postWriterNameIsNull) {
                postWriterNameOrFallback = postWriterName;
            }
            subtitleVisible = postAdTextIsNotNull ? true : postSummaryIsNotNull;
            // A blank or null name, from the writer or from the advertiser fallback, hides the
            // comments view.
            commentsVisible = !AppUtils.isNullOrBlank(postWriterNameOrFallback);
        } else {
            // The values set here go unused, because every view that takes them is updated only
            // under mask 0x19.
            postDebugTextFallback = null;
            postAdText = null;
            postListTitle = null;
            postWriterNameOrFallback = null;
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // The favorite count shows in title and thumb only at 100 or more; icon, badge and
            // writerName follow the movie, official-writer and series flags.
            ViewBindingAdapters.setVisibleOrGone(this.title, postFavoritedCountAtLeast100);
            TextViewBindingAdapter.setText(this.title, stringValueOfPostFavoritedCount);
            ViewBindingAdapters.setVisibleOrGone(this.thumb, postFavoritedCountAtLeast100);
            ViewBindingAdapters.setVisibleOrGone(this.icon, postIsMovie);
            ViewBindingAdapters.setVisibleOrGone(this.badge, postWriterIsOfficial);
            ViewBindingAdapters.setVisibleOrGone(this.writerName, postIsSeries);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.title.setTextColor(titleTextColor);
            // thumb is an image view, so its read color is applied as a tint instead of a text
            // color.
            ImageBindingAdapter.setTint(this.thumb, thumbTextColor);
            this.title2.setTextColor(title2TextColor);
            this.subtitle.setTextColor(subtitleTextColor);
            this.date.setTextColor(dateTextColor);
            this.comments.setTextColor(commentsTextColor);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Runs under 0x4 or 0x10, so a new listener reaches the container without recomputing
            // any text.
            ViewBindingAdapters.setOnSingleClickListener(this.container, clickListener);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // title2 is forced gone only on a full invalidation; its text below is still updated,
            // but nothing in this method shows it again.
            ViewBindingAdapters.setVisibleOrGone(this.title2, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.title2, postDebugTextFallback);
            // The image gets the summary's creative URL together with the post's media list, its
            // cover position and the fixed string "wide".
            ImageBindingAdapter.loadPostMedia(this.image, postSummaryImageUrl, postMedia, postListCoverCoverPosition, "wide");
            ViewBindingAdapters.setVisibleOrGone(this.subtitle, subtitleVisible);
            TextViewBindingAdapter.setText(this.subtitle, postAdText);
            // The list title goes to date, and subtitle and a spacing dimension are passed along
            // with it; the adapter decides how they are used.
            LayoutBindingAdapters.setTextWhenLaidOut(this.date, postListTitle, this.subtitle, R.dimen.space_4dp);
            ViewBindingAdapters.setVisibleOrGone(this.comments, commentsVisible);
            TextViewBindingAdapter.setText(this.comments, postWriterNameOrFallback);
        }
    }
}
