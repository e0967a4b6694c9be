/*
 * Binds a HistoriesViewModel to the history screen so that the empty-state view follows the view
 * model's posts LiveData. The view model setter and the posts observer only raise dirty bits and
 * request a rebind. executeBindings then reads the posts list and toggles the empty view. The
 * recycler view, toolbar and app bar are only mapped into fields here and are not bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public class HistoriesBindingImpl extends HistoriesBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 4 are found by id. Slot 0 (coordinator) and slot 1 (empty view) come from
        // binding tags, giving the 5 slots passed to mapBindings.
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }

    private long mDirtyFlags = -1;

    public HistoriesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HistoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 is reserved for the posts LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.telletix.locari.presentation.view.base.BaseRecyclerView) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            );
        // Clears the binding tags that mapBindings used to locate these two views.
        this.emptyView.setTag(null);
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so a full invalidation re-reads posts and resets
                // the empty view.
                mDirtyFlags = 0x4L;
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
    public void setViewModel(com.telletix.locari.presentation.view.history.HistoriesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending posts change, and either bit alone is enough to pass
            // executeBindings' 0x7 test.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused with false. A value of the wrong type fails the cast with a
        // ClassCastException.
        if (42 == variableId) {
            setViewModel((com.telletix.locari.presentation.view.history.HistoriesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 callbacks come from the posts registration made in executeBindings.
                return onChangeViewModelPosts((androidx.lifecycle.MutableLiveData<java.util.List<com.telletix.locari.data.model.Post>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPosts(androidx.lifecycle.MutableLiveData<java.util.List<com.telletix.locari.data.model.Post>> ViewModelPosts, int fieldId) {
        // LiveData emissions arrive with field id 0, which sets bit 0x1. Any other id reports no
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        androidx.lifecycle.LiveData<java.util.List<com.telletix.locari.data.model.Post>> viewModelPosts = null;
        boolean viewModelPostsGetValueIsEmpty = false;
        java.util.List<com.telletix.locari.data.model.Post> viewModelPostsGetValue = null;

        // Takes a snapshot of the flags and resets them under the lock, so bits set during binding
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        com.telletix.locari.presentation.view.history.HistoriesViewModel viewModel = mViewModel;
        // Every bit feeds this path: a new view model, a posts emission or an invalidation. With a
        // null view model, posts stays null and the slot 0 registration is dropped.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.posts
                    viewModelPosts = viewModel.getPosts();
                }
                // Re-registering on each pass moves the observer to the posts LiveData of the
                // current view model.
                updateLiveDataRegistration(0, viewModelPosts);


                if (viewModelPosts != null) {
                    // read viewModel.posts.getValue()
                    viewModelPostsGetValue = viewModelPosts.getValue();
                }

                // Example: posts holding an empty list gives isEmpty true, so setInvisible below
                // receives false.
                if (viewModelPostsGetValue != null) {
                    // read viewModel.posts.getValue().isEmpty()
                    viewModelPostsGetValueIsEmpty = viewModelPostsGetValue.isEmpty();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The empty message shows only for a non-null empty list; null and non-empty lists hide it.
            app.ui.ext.ViewBindingAdapters.setInvisible(this.emptyView, !viewModelPostsGetValueIsEmpty);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.posts
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
