/*
 * Places two included card bindings in the two FrameLayouts under the root and routes nine
 * variables to them. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings forwards only the changed values to the matching child and toggles the second
 * frame's visibility. It then runs both children's pending bindings so they update in the same
 * pass. hasPendingBindings and invalidateAll also reach into both children.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telletix.locari.R;
import com.telletix.locari.data.model.Post;

import ads.data.ListItemState;
import app.ui.ext.ViewBindingAdapters;

public class PostListCardsBinding extends CommonViewPostListCardsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout thumbnailFrame;
    @NonNull
    private final android.widget.FrameLayout contentFrame;
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 and 2 are the two frames. Each one includes common_view_post_list_card, whose
        // bindings land at indexes 3 and 4 of the mapped array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[] {"common_view_post_list_card"}, new int[] {3}, new int[] {R.layout.common_view_post_list_card});
        sIncludes.setIncludes(2, new String[] {"common_view_post_list_card"}, new int[] {4}, new int[] {R.layout.common_view_post_list_card});
        sViewsWithIds = null;
    }

    public PostListCardsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PostListCardsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives the two child bindings observer slots 0 and 1, which
        // onFieldChange switches on.
        super(bindingComponent, root, 2
            , (app.databinding.PostItemBinding2) bindings[3]
            , (app.databinding.PostItemBinding2) bindings[4]
            );
        // Marking each child as contained routes rebinds the child requests through this binding.
        setContainedBinding(this.mTitleView);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnailFrame = (android.widget.FrameLayout) bindings[1];
        this.thumbnailFrame.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[2];
        this.contentFrame.setTag(null);
        setContainedBinding(this.mSubtitleView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true if either child still has work, so callers can treat the whole tree as one
        // unit.
        if (mTitleView.hasPendingBindings()) {
            return true;
        }
        if (mSubtitleView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is part of every mask executeBindings tests, so one full invalidation
                // pushes all nine values into the children. The children are invalidated too, so
                // their own views refresh as well.
                mDirtyFlags = 2048L;
        }
        mTitleView.invalidateAll();
        mSubtitleView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 14, 15 and 16 are cast to Boolean and unboxed into the boolean setters, so a null
        // value for them throws NullPointerException. The other listed ids take a Post, a
        // ListItemState or a click listener, and unknown ids return false.
        if (14 == variableId) {
            setIsOfficial((Boolean) variable);
        }
        else if (15 == variableId) {
            setIsFavorited((Boolean) variable);
        }
        else if (16 == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (19 == variableId) {
            setPost((Post) variable);
        }
        else if (20 == variableId) {
            setThumbnail((ListItemState) variable);
        }
        else if (30 == variableId) {
            setItemClickListener((View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        }
        else if (37 == variableId) {
            setPostDetail((Post) variable);
        }
        else if (38 == variableId) {
            setPostPublisher((ListItemState) variable);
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
                return onPostChanged((app.databinding.PostItemBinding2) object, fieldId);
            case 1 :
                return onCardChanged((app.databinding.PostItemBinding2) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the catch-all change event. On it the child's slot bit is set, 0x1 for the
     * first child and 0x2 for the second, and true is returned so the framework schedules a
     * rebind.
     */
    private boolean onPostChanged(app.databinding.PostItemBinding2 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCardChanged(app.databinding.PostItemBinding2 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each setter owns one bit from 0x4 to 0x400, and executeBindings pairs each bit with 0x800 to
     * decide which child call to make.
     */
    @Override
    public void setIsOfficial(boolean IsLoading) {
        this.mIsOfficial = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setIsFavorited(boolean IsFavorited) {
        this.mIsSelected = IsFavorited;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(boolean IsSelected) {
        this.mIsFavorited = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setPost(@Nullable Post Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        // Only a rebind is requested here, so setting several variables before the next frame
        // costs one executeBindings pass.
        super.requestRebind();
    }
    @Override
    public void setThumbnail(@Nullable ListItemState Thumbnail) {
        this.mThumbnail = Thumbnail;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable View.OnClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setPostDetail(@Nullable Post PostDetail) {
        this.mPostDetail = PostDetail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setPostPublisher(@Nullable ListItemState PostPublisher) {
        this.mPostPublisher = PostPublisher;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock lets a setter that runs during this
            // pass mark a fresh change rather than be lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.telletix.locari.data.model.Post postDetail = mPostDetail;
        com.telletix.locari.data.model.Post post = mPost;
        ads.data.ListItemState thumbnail = mThumbnail;
        boolean isFavorited = mIsFavorited;
        boolean isFavoritedBoolean = false;
        boolean isSelected = mIsSelected;
        boolean isLoading = mIsOfficial;
        ads.data.ListItemState postPublisher = mPostPublisher;
        android.view.View.OnClickListener itemClickListener = mItemClickListener;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // Each test is a setter's bit OR 0x800. For example, after setPost alone the flags are
        // 0x8, so only the 0x808 branch runs and the first child gets the new post.
        if ((dirtyFlags & 0x880L) != 0) {
            this.mTitleView.setRead(isLoading);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            this.mTitleView.setClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            this.mTitleView.setPost(post);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            this.mTitleView.setPostSummary(thumbnail);
        }
        if ((dirtyFlags & 0x820L) != 0) {
            // The second frame is shown only while the flag is off.
            isFavoritedBoolean = !isFavorited;
            ViewBindingAdapters.setVisibleOrGone(this.contentFrame, isFavoritedBoolean);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            this.mSubtitleView.setRead(isSelected);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            this.mSubtitleView.setClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            this.mSubtitleView.setPost(postDetail);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            this.mSubtitleView.setPostSummary(postPublisher);
        }
        // Running the children after their inputs are set applies those inputs in this same pass,
        // instead of waiting for the children's own scheduled rebind.
        executeBindingsOn(mTitleView);
        executeBindingsOn(mSubtitleView);
    }
}
