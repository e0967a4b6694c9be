/*
 * Binds a post category to a card item: the category's name goes into a text view, its r160
 * picture URL into an image view, and a click listener onto the card. Each setter stores its
 * variable, sets its own dirty bit and requests a rebind. executeBindings later takes all the
 * accumulated bits at once and refreshes only the views whose inputs changed. The mDirtyFlags
 * field is shared by the setters and the binding pass and is guarded by the object's lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telletix.locari.data.model.common.PictureVersions;
import com.telletix.locari.data.model.common.PostCategory;

public class PostCategoryItemBinding extends SearchCategoryBinding {

    /**
     * There are no included layouts and no views found only by id, so mapBindings locates every
     * view through its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final androidx.cardview.widget.CardView cardView;
    /**
     * Starts with every bit set. invalidateAll in the constructor then narrows it to the single
     * full-refresh bit 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PostCategoryItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three views from the inflated tree: index 0 is the root card, 1 the
        // icon and 2 the label, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PostCategoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, because neither variable is watched for internal
        // changes; onFieldChange accordingly always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags frees the views' tag slots once their positions in the bindings array
        // are known.
        this.iconImage.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.labelText.setTag(null);
        // setRootTag ties this binding to the root so it can be found from the view, and
        // invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Both masks in executeBindings include it, so a
                // single pass rebuilds every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the full-refresh bit left by the constructor, means a
            // binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // changes nothing and returns false, so the caller can tell the variable was not handled
        // here.
        if (17 == variableId) {
            setCategory((PostCategory) variable);
        }
        else if (28 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable PostCategory Category) {
        this.category = Category;
        synchronized(this) {
            // Example: after a completed pass the flags are 0, and setCategory makes them 0x1. In
            // the next pass 0x1 & 0x5 is nonzero, so the image and text reload, while 0x1 & 0x6 is
            // zero, so the card's listener is left untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {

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
            // Flags are copied and cleared together under the lock. A setter that runs during this
            // pass therefore sets fresh bits and schedules another pass, and its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryName = null;
        java.lang.String categoryPicturesR160Url = null;
        PostCategory category = this.category;
        android.view.View.OnClickListener clickListener = this.clickListener;
        PictureVersions categoryPictures = null;
        PictureVersions.PictureVersion categoryPicturesR160 = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // Each step of the category.pictures.r160.url chain is null-checked. A missing
                // category, picture set or r160 version leaves the URL null, and a missing
                // category also leaves the name null. Both values are still pushed to the views.
                if (category != null) {
                    // read category.name
                    categoryName = category.getName();
                    // read category.pictures
                    categoryPictures = category.getPictures();
                }


                if (categoryPictures != null) {
                    // read category.pictures.r160
                    categoryPicturesR160 = categoryPictures.getR160();
                }


                if (categoryPicturesR160 != null) {
                    // read category.pictures.r160.url
                    categoryPicturesR160Url = categoryPicturesR160.getUrl();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            app.ui.ext.ImageBindingAdapter.loadImage(this.iconImage, categoryPicturesR160Url, null, null, 0, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, categoryName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // This runs only when the listener bit or the full-refresh bit is set, so changing the
            // category alone does not rewire the card.
            app.ui.ext.ViewBindingAdapters.setOnSingleClickListener(this.cardView, clickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
