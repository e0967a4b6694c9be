/*
 * Binds a post list row. A Post, an optional ListItemState and several flags decide the texts,
 * colors, visibility, images and click handlers of the row's views. Each setter stores its value,
 * ORs one bit into mDirtyFlags and requests a rebind. executeBindings snapshots and clears those
 * bits, derives values only for inputs that changed, and touches only the views whose masks match.
 * The bits are 1 selected, 2 comment count, 4 view type, 8 position, 16 label, 32 list item state,
 * 64 click listener, 128 enabled, 256 favorite, 512 post and 2048 full rebind. When the post lacks
 * a title, ad text or writer name, the ListItemState supplies it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.R;
import com.telletix.locari.data.model.Cover;
import com.telletix.locari.data.model.CoverPosition;
import com.telletix.locari.data.model.Post;
import com.telletix.locari.data.model.common.Media;
import com.telletix.locari.data.model.common.Writer;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.image.AppUtils;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.ImageUrlFormatterKt;
import app.ui.ext.LayoutBindingAdapters;
import app.ui.ext.ViewBindingAdapters;
import ads.data.ListItemState;

import java.util.List;

public class PostListItemBinding2 extends CommonViewPostListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * The view in slot 14 is held here rather than in the superclass. executeBindings sets the
     * label text on it and colors it according to selected.
     */
    private final TextView mTitle;

    public PostListItemBinding2(DataBindingComponent bindingComponent, View root) {
        // 19 slots: the views found through binding tags, plus slots 16 to 18, which the static
        // block maps by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, PostListItemBinding2.sIncludes, PostListItemBinding2.sViewsWithIds));
    }

    private PostListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[13], (View) bindings[15], (FrameLayout) bindings[16], (ConstraintLayout) bindings[1], (MaterialCardView) bindings[17], (TextView) bindings[12], (ImageView) bindings[11], (ImageView) bindings[4], (ImageView) bindings[10], (ShapeableImageView) bindings[2], (FrameLayout) bindings[0], (ImageView) bindings[8], (TextView) bindings[7], (TextView) bindings[3], (TextView) bindings[5], (Space) bindings[18], (TextView) bindings[6], (TextView) bindings[9]);
        // -1 keeps every bit pending until invalidateAll below narrows the flags to the
        // full-rebind bit.
        this.mDirtyFlags = -1;
        this.subtitleText.setTag((Object) null);
        this.thumbnailImage.setTag((Object) null);
        this.contentLayout.setTag((Object) null);
        this.likeCountText.setTag((Object) null);
        this.badgeImage.setTag((Object) null);
        this.mTitle = (TextView) bindings[14];
        this.mTitle.setTag((Object) null);
        this.iconImage.setTag((Object) null);
        this.avatarImage.setTag((Object) null);
        this.userImage.setTag((Object) null);
        this.mediaContainer.setTag((Object) null);
        this.dividerView.setTag((Object) null);
        this.categoryText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.commentCountText.setTag((Object) null);
        this.dateText.setTag((Object) null);
        this.footerText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2048 alone satisfies every view-level mask, because each one includes 0x800.
            this.mDirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged. Any other id
        // returns false.
        if (3 == variableId) {
            setCommentCount((Integer) variable);
        }
        else if (4 == variableId) {
            setFavorite((Boolean) variable);
        }
        else if (8 == variableId) {
            setLabel((String) variable);
        }
        else if (11 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (13 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (28 == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        }
        else if (32 == variableId) {
            setPost((Post) variable);
        }
        else if (34 == variableId) {
            setPosition((Integer) variable);
        }
        else if (35 == variableId) {
            setListItemState((ListItemState) variable);
        }
        else if (43 == variableId) {
            setViewType((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable field is registered by this binding, so no field change leads
        // to a rebind.
        return false;
    }

    @Override
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setFavorite(Boolean favorite) {
        // The favorite value is stored in the visible field. Bit 256 then drives the thumbnail's
        // visibility through mask 0x900.
        this.visible = favorite;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        // Bit 1 switches every text and tint color between the *_read and the plain color
        // resources.
        this.selected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener2) {
        this.clickListener = clickListener2;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setPost(Post post) {
        this.post = post;
        synchronized (this) {
            // Bit 512 appears in the post, favorited-count and writer masks, so a new post
            // refreshes all of them.
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        this.position = position;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setListItemState(ListItemState listItemState) {
        this.listItemState = listItemState;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setViewType(Integer viewType) {
        this.viewType = viewType;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear in one locked step, so a setter called during the pass sets fresh
            // bits and triggers another rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean selected = this.selected;
        Integer commentCount = this.commentCount;
        Integer viewType = this.viewType;
        Integer position = this.position;
        String label = this.label;
        ListItemState listItemState = this.listItemState;
        View.OnClickListener clickListener = this.clickListener;
        Boolean enabled = this.enabled;
        Boolean visible = this.visible;
        Post post = this.post;
        View.OnClickListener longClickListener = this.longClickListener;
        // 0x801 means selected changed or a full rebind was requested.
        long readFlag = dirtyFlags & 0x801L;
        int favoriteIconColor;
        int writerNameColor;
        int listTitleColor;
        int prColor;
        int labelColor;
        int favoritedCountColor;
        if (readFlag != 0L) {
            if (readFlag != 0L) {
                long readFlags;
                long extraFlag;
                if (selected) {
                    // The bits ORed here, and in the later branches, all sit at 0x1000 or above.
                    // They never satisfy the low masks that gate view updates, and the later
                    // checks read some of them to learn which branch ran.
                    readFlags = dirtyFlags | 0x80000L | 0x200000L | 0x2000000L | 0x20000000L | 0x80000000L;
                    extraFlag = 34359738368L;
                } else {
                    readFlags = dirtyFlags | 0x40000L | 0x100000L | 0x1000000L | 0x10000000L | 0x40000000L;
                    extraFlag = 17179869184L;
                }
                dirtyFlags = readFlags | extraFlag;
            }
            // selected picks the *_read color variants. The label color turns Red instead of
            // post_title.
            prColor = selected ? getColorFromResource(this.categoryText, R.color.post_pr_read)
                    : getColorFromResource(this.categoryText, R.color.post_pr);
            if (selected) {
                favoriteIconColor = getColorFromResource(this.badgeImage, R.color.post_text_read);
            } else {
                favoriteIconColor = getColorFromResource(this.badgeImage, R.color.post_text);
            }
            writerNameColor = selected ? getColorFromResource(this.footerText, R.color.post_text_read)
                    : getColorFromResource(this.footerText, R.color.post_text);
            if (selected) {
                listTitleColor = getColorFromResource(this.dateText, R.color.post_title_read);
            } else {
                listTitleColor = getColorFromResource(this.dateText, R.color.post_title);
            }
            if (selected) {
                labelColor = getColorFromResource(this.mTitle, R.color.Red);
            } else {
                labelColor = getColorFromResource(this.mTitle, R.color.post_title);
            }
            TextView countView;
            int countColorRes;
            if (selected) {
                countView = this.likeCountText;
                countColorRes = R.color.post_text_read;
            } else {
                countView = this.likeCountText;
                countColorRes = R.color.post_text;
            }
            // Both branches use likeCountText; only the color resource differs.
            favoritedCountColor = getColorFromResource(countView, countColorRes);
        } else {
            // These zero colors are never applied, because the color setters below run only under
            // the same 0x801 mask.
            favoritedCountColor = 0;
            listTitleColor = 0;
            labelColor = 0;
            writerNameColor = 0;
            prColor = 0;
            favoriteIconColor = 0;
        }
        long commentCountFlag = dirtyFlags & 0x802L;
        String backnumberString;
        boolean hasCommentCount;
        if (commentCountFlag != 0L) {
            // The back-number string is formatted even when commentCount is null. The visibility
            // check below decides whether it shows.
            backnumberString = this.subtitleText.getResources().getString(R.string.backnumber_format, commentCount);
            hasCommentCount = commentCount != null;
            if (commentCountFlag != 0L) {
                if (hasCommentCount) {
                    // Records whether commentCount was present, so validCommentCount is evaluated
                    // only in that case.
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
        } else {
            backnumberString = null;
            hasCommentCount = false;
        }
        // The view type is used directly as a View visibility value. A null viewType unboxes to 0,
        // which is View.VISIBLE.
        int viewTypeVisibility = (dirtyFlags & 0x804L) != 0L ? safeUnbox(viewType) : 0;
        long positionFlag = dirtyFlags & 0x808L;
        boolean hasPosition;
        String positionText;
        int rankColor;
        if (positionFlag != 0L) {
            hasPosition = position != null;
            // getRankColor is called even for a null position. Its result later tints titleText's
            // background.
            rankColor = AppUtils.getRankColor(this.titleText, position);
            if (positionFlag != 0L) {
                if (hasPosition) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if (position != null) {
                positionText = position.toString();
            } else {
                positionText = null;
            }
        } else {
            rankColor = 0;
            positionText = null;
            hasPosition = false;
        }
        long postItemFlag = dirtyFlags & 0xa20L;
        String imageUrl;
        // The image URL comes from the list item state's creative, not from the post, and stays
        // null when there is no state.
        if (postItemFlag != 0L && listItemState != null) {
            imageUrl = listItemState.getCreativeUrl();
        } else {
            imageUrl = null;
        }
        // Comes from the favorite setter. A null value unboxes to false.
        boolean isVisible = (dirtyFlags & 0x900L) != 0L ? safeUnbox(visible) : false;
        boolean titleIsNull;
        boolean adTextIsNull;
        boolean adTextNotNull;
        boolean isOfficial;
        boolean nameIsNull;
        boolean showFavoritedCount;
        TextView leadingView;
        boolean isSeries;
        List<Media> media;
        boolean isMovie;
        CoverPosition coverPosition;
        String favoritedCountString;
        String writerName;
        String adText;
        String listTitle;
        // 0xaa0 covers full rebind, post, enabled and list item state. The post's fields are read
        // again whenever any of these changes.
        if ((dirtyFlags & 0xaa0L) != 0L) {
            if (postItemFlag != 0L) {
                Cover listCover;
                if (post != null) {
                    media = post.getMedia();
                    listCover = post.getListCover();
                    isSeries = post.is_series();
                    listTitle = post.getListTitle();
                    adText = post.getAdText();
                } else {
                    media = null;
                    listCover = null;
                    isSeries = false;
                    listTitle = null;
                    adText = null;
                }
                if (postItemFlag != 0L) {
                    dirtyFlags |= isSeries ? 8192L : 4096L;
                }
                if (listCover != null) {
                    coverPosition = listCover.getCoverPosition();
                } else {
                    coverPosition = null;
                }
                // The series label sits in front of the title when the post belongs to a series
                if (isSeries) {
                    leadingView = this.commentCountText;
                } else {
                    leadingView = null;
                }
                // Whether the title and ad text are null is recorded as high bits, so the
                // fallbacks below are fetched from the list item state only when they are needed.
                titleIsNull = listTitle == null;
                adTextIsNull = adText == null;
                adTextNotNull = adText != null;
                if ((dirtyFlags & 0xa20L) != 0L) {
                    if (titleIsNull) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0xa20L) != 0L) {
                    if (adTextIsNull) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0xa20L) != 0L) {
                    if (adTextNotNull) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
            } else {
                leadingView = null;
                coverPosition = null;
                media = null;
                isSeries = false;
                listTitle = null;
                adText = null;
                titleIsNull = false;
                adTextIsNull = false;
                adTextNotNull = false;
            }
            if ((dirtyFlags & 0xa00L) != 0L) {
                Long favoritedCount;
                if (post != null) {
                    isMovie = post.isMovie();
                    favoritedCount = post.getFavorited_count();
                } else {
                    isMovie = false;
                    favoritedCount = null;
                }
                // A null count unboxes to 0. The count text and badge show only from 100 up: 99
                // stays hidden, while 150 shows as "150".
                long count = safeUnbox(favoritedCount);
                if (favoritedCount != null) {
                    favoritedCountString = favoritedCount.toString();
                } else {
                    favoritedCountString = null;
                }
                showFavoritedCount = count >= 100L;
            } else {
                isMovie = false;
                favoritedCountString = null;
                showFavoritedCount = false;
            }
            Writer writer;
            if (post != null) {
                // The writer is read on every pass through this block, but its official flag and
                // name are used only under their own masks.
                writer = post.getWriter();
            } else {
                writer = null;
            }
            long writerFlag = dirtyFlags & 0xa80L;
            if (writerFlag != 0L) {
                if (writer != null) {
                    isOfficial = writer.is_official();
                } else {
                    isOfficial = false;
                }
                if (writerFlag != 0L) {
                    // 0x8000 marks an official writer. showOfficialIcon below is computed only
                    // when this bit is set.
                    if (isOfficial) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                isOfficial = false;
            }
            long writerNameFlag = dirtyFlags & 0xa20L;
            if (writerNameFlag != 0L) {
                if (writer != null) {
                    writerName = writer.getName();
                } else {
                    writerName = null;
                }
                nameIsNull = writerName == null;
                if (writerNameFlag != 0L) {
                    if (nameIsNull) {
                        // 0x8000000 marks a missing writer name, so the advertiser from the list
                        // item state is fetched as the fallback.
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            } else {
                nameIsNull = false;
                writerName = null;
            }
        } else {
            showFavoritedCount = false;
            isSeries = false;
            isMovie = false;
            favoritedCountString = null;
            writerName = null;
            leadingView = null;
            media = null;
            listTitle = null;
            adText = null;
            titleIsNull = false;
            adTextIsNull = false;
            adTextNotNull = false;
            coverPosition = null;
            isOfficial = false;
            nameIsNull = false;
        }
        long longClickFlag = dirtyFlags & 0xc00L;
        boolean validCommentCount;
        // Only a present, non-negative count is valid. A count of -1 leaves the subtitle hidden,
        // while 5 shows it with the formatted string.
        if ((dirtyFlags & 0x2000000000L) != 0L && safeUnbox(commentCount) >= 0) {
            validCommentCount = true;
        } else {
            validCommentCount = false;
        }
        String defaultAdText = (dirtyFlags & 0x800000L) != 0L ? ImageUrlFormatterKt.getLogTag(listItemState) : null;
        // An official writer shows the avatar icon only while enabled is not true. A null enabled
        // unboxes to false, so the icon shows in that case too.
        boolean showOfficialIcon = (dirtyFlags & 0x8000L) != 0L ? !safeUnbox(enabled) : false;
        String defaultWriterName = (dirtyFlags & 0x8000000L) != 0L && listItemState != null ? listItemState.getDisplayedAdvertiser() : null;
        // True when the post has no ad text and a list item state exists. The category text then
        // becomes visible through the state alone.
        boolean hasListItemState = (dirtyFlags & 0x4000000000L) != 0L && listItemState != null;
        boolean validPosition;
        // A position of 0 shows the rank text "0". A position of -1, or null, hides titleText.
        if ((dirtyFlags & 0x200000000L) != 0L && safeUnbox(position) >= 0) {
            validPosition = true;
        } else {
            validPosition = false;
        }
        String defaultListTitle = (dirtyFlags & 0x20000L) != 0L && listItemState != null ? listItemState.getTitle() : null;
        long officialFlag = dirtyFlags & 0xa80L;
        // Forces false when the writer mask did not fire or the writer is not official, overriding
        // the value derived from enabled.
        if (officialFlag == 0L || !isOfficial) {
            showOfficialIcon = false;
        }
        long postFlag = dirtyFlags & 0xa20L;
        boolean writerNameVisible;
        boolean prVisible;
        if (postFlag != 0L) {
            // Fall back to the list item state when the post lacks these values
            if (titleIsNull) {
                listTitle = defaultListTitle;
            }
            if (adTextIsNull) {
                adText = defaultAdText;
            }
            if (nameIsNull) {
                writerName = defaultWriterName;
            }
            // The category text shows when the post has ad text, or otherwise when a list item
            // state exists.
            prVisible = adTextNotNull ? true : hasListItemState;
            // A blank fallback name hides the footer, just as a missing one does.
            writerNameVisible = !AppUtils.isNullOrBlank(writerName);
        } else {
            listTitle = null;
            prVisible = false;
            adText = null;
            writerName = null;
            writerNameVisible = false;
        }
        long rankFlag = dirtyFlags & 0x808L;
        // The rank is visible only when position is present and non-negative. Otherwise the value
        // is false.
        boolean rankVisible = rankFlag != 0L ? !hasPosition ? false : validPosition : false;
        long backnumberFlag = dirtyFlags & 0x802L;
        boolean backnumberVisible = backnumberFlag != 0L ? !hasCommentCount ? false : validCommentCount : false;
        if (backnumberFlag != 0L) {
            // Visibility and text are set together, so a hidden subtitle still receives the
            // formatted string.
            ViewBindingAdapters.setVisibleOrGone(this.subtitleText, backnumberVisible);
            TextViewBindingAdapter.setText(this.subtitleText, backnumberString);
        }
        if ((dirtyFlags & 0x900L) != 0L) {
            ViewBindingAdapters.setVisibleOrGone(this.thumbnailImage, isVisible);
        }
        if ((dirtyFlags & 0x840L) != 0L) {
            ViewBindingAdapters.setOnSingleClickListener(this.contentLayout, clickListener);
        }
        if ((dirtyFlags & 0x804L) != 0L) {
            this.contentLayout.setVisibility(viewTypeVisibility);
        }
        if ((dirtyFlags & 0xa00L) != 0L) {
            ViewBindingAdapters.setVisibleOrGone(this.likeCountText, showFavoritedCount);
            TextViewBindingAdapter.setText(this.likeCountText, favoritedCountString);
            ViewBindingAdapters.setVisibleOrGone(this.badgeImage, showFavoritedCount);
            ViewBindingAdapters.setVisibleOrGone(this.iconImage, isMovie);
            ViewBindingAdapters.setVisibleOrGone(this.commentCountText, isSeries);
        }
        if ((dirtyFlags & 0x801L) != 0L) {
            // Applies the colors chosen from selected. The label color goes to mTitle and the
            // list-title color to dateText.
            this.likeCountText.setTextColor(favoritedCountColor);
            ImageBindingAdapter.setTint(this.badgeImage, favoriteIconColor);
            this.mTitle.setTextColor(labelColor);
            this.categoryText.setTextColor(prColor);
            this.dateText.setTextColor(listTitleColor);
            this.footerText.setTextColor(writerNameColor);
        }
        if ((0x800L & dirtyFlags) != 0L) {
            ViewBindingAdapters.setVisibleOrGone(this.mTitle, false);
        }
        if ((dirtyFlags & 0x810L) != 0L) {
            TextViewBindingAdapter.setText(this.mTitle, label);
        }
        if (officialFlag != 0L) {
            ViewBindingAdapters.setVisibleOrGone(this.avatarImage, showOfficialIcon);
        }
        if (postFlag != 0L) {
            // The post's media and cover position are passed to loadPostMedia together with the
            // state's creative URL. Any of these may be null.
            ImageBindingAdapter.loadPostMedia(this.userImage, imageUrl, media, coverPosition, null);
            ViewBindingAdapters.setVisibleOrGone(this.categoryText, prVisible);
            TextViewBindingAdapter.setText(this.categoryText, adText);
            // Receives the series label view, or null for a post that is not part of a series,
            // together with an 8dp spacing resource.
            LayoutBindingAdapters.setTextWhenLaidOut(this.dateText, listTitle, leadingView, R.dimen.space_8dp);
            ViewBindingAdapters.setVisibleOrGone(this.footerText, writerNameVisible);
            TextViewBindingAdapter.setText(this.footerText, writerName);
        }
        if (longClickFlag != 0L) {
            ViewBindingAdapters.setOnSingleClickListener(this.dividerView, longClickListener);
        }
        if (rankFlag != 0L) {
            ViewBindingAdapters.setVisibleOrGone(this.titleText, rankVisible);
            // Tinted with the color that getRankColor returned for this position.
            ViewBindingAdapters.setBackgroundTintIfNotNull(this.titleText, rankColor);
            TextViewBindingAdapter.setText(this.titleText, positionText);
        }
    }

    static {
        sIncludes = null;
        // These three views carry ids but no binding tags, so mapBindings finds them by id and
        // places them in slots 16 to 18.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.imageContainer, 16);
        sparseIntArray.put(R.id.lapContainer, 17);
        sparseIntArray.put(R.id.space, 18);
        sViewsWithIds = sparseIntArray;
    }
}
