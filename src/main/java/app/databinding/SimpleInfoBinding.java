/*
 * Binds a simple info card. Seven values read from fields of the CardBaseBinding base (isSeries,
 * dateText, priceText, titleText, subtitleText, captionText and clickListener) each own one dirty
 * bit, and executeBindings copies each to its view. Bit 7 is the full refresh set by
 * invalidateAll. Each view update runs when its own bit or bit 7 is set, so a single changed value
 * touches only its own views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.ViewBindingAdapters;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class SimpleInfoBinding extends CardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null id map: the root and all seven other mapped views are found by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final android.widget.LinearLayout container;
    private final android.widget.TextView titleText2;

    public SimpleInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root LinearLayout is at 0 and titleText2 at 6. The rest are passed to
        // the base class in the order shown below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SimpleInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
        );
        this.titleView.setTag(null);
        this.dividerView.setTag(null);
        this.rootLayout.setTag(null);
        this.thumbnailView.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText2 = (android.widget.TextView) bindings[6];
        this.titleText2.setTag(null);
        this.subtitleView.setTag(null);
        this.badgeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is flag 7, and every mask in executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value is read from its base-class field once per pass, after the bits have been
        // cleared.
        java.lang.Boolean isSeries = this.mIsSeries;
        java.lang.String dateText = this.mDateText;
        java.lang.String priceText = this.mPriceText;
        boolean booleanViewIsSeriesSafeUnboxViewIsSeries = false;
        java.lang.String titleText = this.mTitleText;
        java.lang.String subtitleText = this.mSubtitleText;
        java.lang.String captionText = this.mCaptionText;
        android.view.View.OnClickListener clickListener = this.mClickListener;
        boolean titleTextNotNull = false;

        // 0xff covers all eight flags. titleTextNotNull is computed whenever any bit is set, but
        // it is applied only under mask 0x88.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0x81L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isSeries)
                    booleanViewIsSeriesSafeUnboxViewIsSeries = ViewDataBinding.safeUnbox(isSeries);
            }



            // read titleText != null
            titleTextNotNull = titleText != null;
        }
        // A null isSeries unboxes to false, and that false is passed for dividerView.
        if ((dirtyFlags & 0x81L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.dividerView, booleanViewIsSeriesSafeUnboxViewIsSeries);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Runs on the clickListener bit or a full refresh; a null listener is passed through
            // as it is.
            ViewBindingAdapters.setOnSingleClickListener(this.rootLayout, clickListener);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // rootLayout gets true only when titleText is non-null. The same titleText string also
            // goes to loadCoverImage for thumbnailView, with fixed values for the remaining
            // arguments.
            ViewBindingAdapters.setVisibleOrGone(this.rootLayout, titleTextNotNull);
            ImageBindingAdapter.loadCoverImage(this.thumbnailView, titleText, null, 0.5233333333333333, null);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            // A captionText change alone (0x20) updates titleText2's text but not its visibility.
            TextViewBindingAdapter.setText(this.titleText2, captionText);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Only a full refresh touches titleText2's visibility, and it always passes the
            // constant false.
            ViewBindingAdapters.setVisibleOrGone(this.titleText2, false);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // dateText goes to subtitleView, priceText to badgeView and subtitleText to titleView.
            // Each of these also runs on a full refresh.
            TextViewBindingAdapter.setText(this.subtitleView, dateText);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setText(this.badgeView, priceText);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, subtitleText);
        }
    }
    // dirty flag

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSeries
        flag 1 (0x2L): dateText
        flag 2 (0x4L): priceText
        flag 3 (0x8L): titleText
        flag 4 (0x10L): subtitleText
        flag 5 (0x20L): captionText
        flag 6 (0x40L): clickListener
        flag 7 (0x80L): all bindings
    flag mapping end*/
}
