/*
 * Drives two FrameLayout containers from four nullable Boolean flags, with a separator layout
 * included inside the right container. Each setter stores its flag, ORs in its own dirty bit
 * (showEnd 0x1, showTop 0x2, showStart 0x4, showBottom 0x8) and requests a rebind. executeBindings
 * then recomputes only the outputs whose input bits are set. The left container is shown when
 * showStart is true and gets 16dp margins from showEnd and showBottom, while the right container
 * is shown only when showStart and showTop are both true. The included separator binding is
 * invalidated with this one and executed at the end of each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

import app.ui.ext.ViewBindingAdapters;

public class AdsSeparatorBinding extends AdsVideoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has room for all four binding slots; the include sits inside the view in slot
        // 2, and its own binding is placed in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(2, new String[] {"common_view_separator"},
            new int[] {3}, new int[] {R.layout.common_view_separator});
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout root;
    /**
     * Child binding for the included common_view_separator layout.
     */
    private final CommonViewSeparatorBinding mboundView2;
    // bit 0x1: showEnd, 0x2: showTop, 0x4: showStart, 0x8: showBottom, 0x10: full rebind
    private long mDirtyFlags = -1L;

    public AdsSeparatorBinding(DataBindingComponent bindingComponent, View root) {
        // Slots: 0 is the root FrameLayout, 1 the left container, 2 the right container and 3 the
        // included separator binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdsSeparatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[2]
            );
        this.leftContainer.setTag(null);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.mboundView2 = (CommonViewSeparatorBinding) bindings[3];
        // Registering the child makes it share this binding's lifecycle owner and rebind handling.
        setContainedBinding(this.mboundView2);
        this.rightContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated too, so a full rebind here also refreshes the separator.
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here as well.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setShowStart(java.lang.Boolean ShowStart) {
        this.mShowStart = ShowStart;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setShowEnd(java.lang.Boolean ShowEnd) {
        this.mShowEnd = ShowEnd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setShowTop(java.lang.Boolean ShowTop) {
        this.mShowTop = ShowTop;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setShowBottom(java.lang.Boolean ShowBottom) {
        this.mShowBottom = ShowBottom;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 9, 25, 26 and 27 are the ids each setter passes to notifyPropertyChanged.
        if (9 == variableId) {
            setShowStart((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setShowEnd((java.lang.Boolean) variable);
        }
        else if (26 == variableId) {
            setShowTop((java.lang.Boolean) variable);
        }
        else if (27 == variableId) {
            setShowBottom((java.lang.Boolean) variable);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showEnd = mShowEnd;
        java.lang.Boolean showTop = mShowTop;
        java.lang.Boolean showStart = mShowStart;
        java.lang.Boolean showBottom = mShowBottom;
        float showEndPadding = 0.0f;
        float showBottomPadding = 0.0f;

        // Mask 0x19 is showEnd, showBottom and full rebind, the only inputs the left container's
        // margins depend on.
        if ((dirtyFlags & 0x19L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(showEnd)
                boolean androidDatabindingViewDataBindingSafeUnboxShowEnd = androidx.databinding.ViewDataBinding.safeUnbox(showEnd);
                // read androidx.databinding.ViewDataBinding.safeUnbox(showBottom)
                boolean androidDatabindingViewDataBindingSafeUnboxShowBottom = androidx.databinding.ViewDataBinding.safeUnbox(showBottom);

                if((dirtyFlags & 0x19L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxShowEnd) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxShowBottom) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // safeUnbox turns a null flag into false; for example, showEnd true and showBottom
                // null give an end margin of space_16dp in pixels and a bottom margin of 0.
                showEndPadding = androidDatabindingViewDataBindingSafeUnboxShowEnd ? leftContainer.getResources().getDimension(R.dimen.space_16dp) : 0.0f;
                if (androidDatabindingViewDataBindingSafeUnboxShowBottom) {
                    showBottomPadding = leftContainer.getResources().getDimension(R.dimen.space_16dp);
                }
        }

        boolean androidDatabindingViewDataBindingSafeUnboxShowStart = false;
        boolean rightContainerVisible = false;
        // Mask 0x16 is showTop, showStart and full rebind, the inputs of the two visibility
        // results computed below.
        if ((dirtyFlags & 0x16L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(showStart)
                androidDatabindingViewDataBindingSafeUnboxShowStart = androidx.databinding.ViewDataBinding.safeUnbox(showStart);

                if((dirtyFlags & 0x16L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxShowStart) {
                            // Bit 0x400 records that showStart is true; the next statement reads
                            // showTop only when this bit is set.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }
        // showTop is only read while showStart is set
        boolean androidDatabindingViewDataBindingSafeUnboxShowTop = (dirtyFlags & 0x400L) != 0 ? androidx.databinding.ViewDataBinding.safeUnbox(showTop) : false;
        // For example, showStart true and showTop null leave the right container gone, since null
        // unboxes to false.
        if ((dirtyFlags & 0x16L) != 0 && androidDatabindingViewDataBindingSafeUnboxShowStart) {
            rightContainerVisible = androidDatabindingViewDataBindingSafeUnboxShowTop;
        }
        // Mask 0x14 leaves out showTop, because the left container's visibility depends only on
        // showStart.
        if ((dirtyFlags & 0x14L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.leftContainer, androidDatabindingViewDataBindingSafeUnboxShowStart);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Both margin values are applied on every margin pass, so a flag turned off resets its
            // margin to 0.
            ViewBindingAdapters.setMarginsFloat(this.leftContainer, null, showBottomPadding, null, showEndPadding);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.rightContainer, rightContainerVisible);
        }
        // Runs the separator's own pending bindings after this layout's values have been applied.
        executeBindingsOn(mboundView2);
    }
}
