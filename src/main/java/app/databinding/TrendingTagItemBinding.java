/*
 * Binds a TrendingTag to a card that shows the tag's small picture and its formatted name, and
 * forwards taps on the card to a click listener. The tag and listener setters set bits 0x1 and 0x2
 * and request a rebind, while invalidateAll sets 0x4. executeBindings takes and clears the bits.
 * It reloads the picture and text when the tag changed or everything is invalid (mask 0x5), and
 * reattaches the listener when the listener changed or everything is invalid (mask 0x6). A new
 * listener therefore does not reload the image.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;
import com.telletix.locari.data.model.common.PictureVersions;
import com.telletix.locari.data.model.common.PostTag;
import com.telletix.locari.data.model.response.TrendingTag;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.ViewBindingAdapters;

public class TrendingTagItemBinding extends SearchKeywordBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sparseIncludes = null;
    // views
    private final CardView card;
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
     * -1 until invalidateAll in the constructor sets 0x4; any nonzero value makes
     * hasPendingBindings return true.
     */
    private long mDirtyFlags = -1L;
    public TrendingTagItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the card at index 0, the icon at 1 and the keyword text at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sparseIncludes));
    }
    private TrendingTagItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.iconView.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.keywordText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 17 and 28 are the ones the two setters notify; any other id returns false.
        if (17 == variableId) {
            setTrendingTag((TrendingTag) variable);
        }
        else if (28 == variableId) {
            setClickListener((View.OnClickListener) variable);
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
    public void setTrendingTag(TrendingTag TrendingTag) {
        // Stored in the inherited trendingTag field, which executeBindings reads back first.
        this.trendingTag = TrendingTag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrendingTag trendingTag = this.trendingTag;
        java.lang.String swipeModelThumbnailThumb = null;
        java.lang.String swipeModelShowTitle = null;
        java.lang.String swipeModelShowTitleJavaLangStringRStringPostElementTagFormat = null;
        View.OnClickListener clickListener = this.clickListener;
        PictureVersions swipeModelThumbnail = null;
        PictureVersions.PictureVersion trendingTagPicturesR160 = null;
        PostTag swipeModelShow = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // Every step from the tag to its pictures, r160 and url, and from the tag to its
                // post_tag and name, is null-guarded, so a null at any step leaves the later
                // values null instead of throwing.
                if (trendingTag != null) {
                    // read trendingTag.pictures
                    swipeModelThumbnail = trendingTag.getPictures();
                    // read trendingTag.post_tag
                    swipeModelShow = trendingTag.getPost_tag();
                }
                if (swipeModelThumbnail != null) {
                    // read trendingTag.pictures.r160
                    trendingTagPicturesR160 = swipeModelThumbnail.getR160();
                }
                if (swipeModelShow != null) {
                    // read trendingTag.post_tag.name
                    swipeModelShowTitle = swipeModelShow.getName();
                }
                if (trendingTagPicturesR160 != null) {
                    // read trendingTag.pictures.r160.url
                    swipeModelThumbnailThumb = trendingTagPicturesR160.getUrl();
                }
                // The name is formatted through a string resource taken from the keyword view's
                // resources; this runs even when the name is null, so the label then holds the
                // format applied to a null argument.
                swipeModelShowTitleJavaLangStringRStringPostElementTagFormat = keywordText.getResources().getString(R.string.post_element_tag_format, swipeModelShowTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The icon loads the r160 picture URL with every other option null or 0; a null URL is
            // passed through unchanged.
            ImageBindingAdapter.loadImage(this.iconView, swipeModelThumbnailThumb, null, null, 0, 0, null, null);
            TextViewBindingAdapter.setText(this.keywordText, swipeModelShowTitleJavaLangStringRStringPostElementTagFormat);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs under 0x2 or 0x4 only, so changing the tag leaves the card's listener as it
            // was.
            ViewBindingAdapters.setOnSingleClickListener(this.card, clickListener);
        }
    }
}
