/*
 * Binds a TagsFooter to the footer layout, showing or hiding the chip group and the title view
 * together according to the footer's tag list. setTagList stores the footer, sets a dirty bit and
 * requests a rebind. executeBindings later takes and clears the dirty bits under the lock, then
 * reads the tags once. No observable fields are tracked, so only setTagList, setVariable or
 * invalidateAll lead to an update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.telletix.locari.data.model.common.PostTag;

import app.post.footer.TagsFooter;
import app.ui.ext.ViewBindingAdapters;

import java.util.List;

public class PostFooterTagsBindingImpl extends PostFooterTagsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout container;
    private final TextView titleView;
    public PostFooterTagsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the three tagged views of root: index 0 is the container, 1 the
        // title and 2 the chip group. There are no included layouts or id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PostFooterTagsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered; the chip group is handed to the superclass, which
        // keeps it in the chipGroup field.
        super(bindingComponent, root, 0
            , (ChipGroup) bindings[2]
            );
        // initialize components
        this.chipGroup.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        // initialize
        setRootTag(root);
        // finally
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read all dirty flags in a synchronized block so that bindings can read isInvalidated
        // or dirtyFlags later without throwing an exception.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock means a setTagList during binding sets fresh bits and
            // causes another pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        final TagsFooter item = this.mTagList;
        List<PostTag> TAG_LIST = null;
        boolean showTags = false;
        // Mask 3 covers the tagList bit 0x1 and the invalidateAll bit 0x2. A null footer yields a
        // null list, so both views stay visible.
        if ((dirtyFlags & 3L) != 0) {

                // read tagList.tags
                TAG_LIST = (item != null) ? item.getTags() : null;

                // hidden only when the tag list is present and empty
                showTags = TAG_LIST == null || !TAG_LIST.isEmpty();
        }
        if ((dirtyFlags & 3L) != 0) {

            ViewBindingAdapters.setVisibleOrGone(this.chipGroup, showTags);
            ViewBindingAdapters.setVisibleOrGone(this.titleView, showTags);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tagList
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, but 0x2 alone still passes the mask 3 in
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the binding id of the tagList variable; any other id is refused and false is
        // returned.
        if (17 == variableId) {
            setTagList((TagsFooter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLocalId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }
    @Override
    public void setTagList(TagsFooter TAG_LIST) {
        this.mTagList = TAG_LIST;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // binding id of the bound variable
        notifyPropertyChanged(17);
        // The rebind is posted, so several setTagList calls before the next frame are folded into
        // one executeBindings.
        super.requestRebind();
    }
}
