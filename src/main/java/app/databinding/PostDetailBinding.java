/*
 * Fills a post-header layout from a PostHeaderSummaryModel. setPresenter stores the model and
 * marks bit 1. executeBindings later reads the model, its writer and its post, derives visibility
 * flags and strings, and pushes them into the views in one block. The flags word is swapped to
 * zero under the lock at the start of each pass, so a change made during a pass waits for the next
 * one. Writer clicks go through one lazily created PostDetailClickListener that the binding keeps
 * and re-points at the current model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.image.AppUtils;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.LayoutBindingAdapters;
import app.ui.ext.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.post.PostHeaderSummaryModel;

import com.google.android.material.imageview.ShapeableImageView;
import com.telletix.locari.R;
import com.telletix.locari.data.model.Post;
import com.telletix.locari.data.model.common.MediaVersion;
import com.telletix.locari.data.model.common.Writer;

public class PostDetailBinding extends PostHeaderSummaryBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	
	static {
		viewsWithIds = new SparseIntArray();
		// The barrier and space have no binding expressions, so they are located by id into slots
		// 14 and 15.
		viewsWithIds.put(R.id.barrier1, 14);
		viewsWithIds.put(R.id.space, 15);
	}
	
	/**
	 * Bit 1 marks a new presenter and bit 2 a full invalidation. Within executeBindings, 0x10 or
	 * 0x20 is set for a non-blank or blank writer slug, and 0x8 or 0x4 for series or non-series
	 * posts.
	 */
	private long dirtyFlags = -1;
	@NonNull
	private final ConstraintLayout rootLayout;
	/**
	 * Created on the first pass that needs a writer click and reused afterwards, so rebinding does
	 * not allocate a new listener.
	 */
	@Nullable
	private PostDetailClickListener clickListener;
	
	public PostDetailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
		// Sixteen slots are mapped: 0 is the root, 1 to 13 are tagged views, and 14 and 15 come
		// from viewsWithIds.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds));
	}
	
	private PostDetailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
		// Arguments follow the base constructor's order, not slot order; for example, slot 5
		// becomes viewsText and slot 1 becomes accentBar.
		super(bindingComponent, root, 0, (TextView)bindings[5], (View)bindings[1], (Barrier)bindings[14], (TextView)bindings[6], (TextView)bindings[7], (TextView)bindings[13], (ImageView)bindings[12], (ImageView)bindings[10], (TextView)bindings[4], (TextView)bindings[2], (Space)bindings[15], (TextView)bindings[3], (ShapeableImageView)bindings[8], (View)bindings[11], (TextView)bindings[9]);
		this.viewsText.setTag(null);
		this.accentBar.setTag(null);
		this.dateText.setTag(null);
		this.summaryText.setTag(null);
		this.countText.setTag(null);
		this.leftIcon.setTag(null);
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.rightIcon.setTag(null);
		this.likesText.setTag(null);
		this.ratioText.setTag(null);
		this.summaryTitle.setTag(null);
		this.avatar.setTag(null);
		this.dividerView.setTag(null);
		this.authorText.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}
	
	/**
	 * @return {@code true} if the binding has not been run since data changed.
	 */
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(this.dirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Invalidates all variables such that the next frame (scheduled by
	 * {@link #requestRebind()}) will re-evaluate each {@code <data>} expression
	 * and update the UI.
	 */
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Bit 2 is inside the 0x3 mask, so a full invalidation recomputes and reapplies every
			// view just as a new presenter does.
			this.dirtyFlags = 2L;
		}
		this.requestRebind();
	}
	
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setPresenter((PostHeaderSummaryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

	@Override
	protected boolean onFieldChange(final int sourceId, final Object source, final int immediate) {
		return false;
	}
	
	/**
	 * Sets the presenter property of the view.
	 * This method only sets the variable, no expressions are evaluated. Call {@link #executePendingBindings()} to force evaluation of expressions.
	 * @param presenter The presenter property.
	 */
	@Override
	public void setPresenter(@Nullable final PostHeaderSummaryModel presenter) {
		this.presenter = presenter;
		synchronized(this) {
			this.dirtyFlags |= 1L;
		}
		this.notifyPropertyChanged(17);
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final PostHeaderSummaryModel presenter = this.presenter;
		
		// Nonzero when a presenter was set or everything was invalidated; when it is zero, no view
		// is touched in this pass.
		final long __dirtyFlags1 = (dirtyFlags & 0x3L);
		int appUtilsPickUrlDrawablePresenterProfileImage;
		String presenterPostAnnotation;
		boolean presenterWriterSlugIsEmpty;
		String presenterPostFavoritedCountString;
		MediaVersion presenterProfileImage;
		Integer presenterBackgroundColor;
		String presenterWriterName;
		String presenterPostTitle;
		boolean presenterPostIsSeries;
		String presenterUniqueId;
		boolean annotationVisibleBoolean;
		boolean presenterWriterIsOfficial;
		boolean countTextIsVisibleBoolean;
		boolean presenterPostIsAd;
		String presenterPostDescription;
		TextView titleTrailingView;
		String presenterPublishedDate;
		boolean descriptionVisibleBoolean;
		Integer presenterForegroundColor;
		
		if(__dirtyFlags1 != 0) {
			Writer presenterWriter;
			Post presenterPost;
			// A null presenter turns every derived value into null or false, and those values are
			// what the adapters receive.
			if(presenter != null) {
				presenterUniqueId = presenter.getUniqueId();
				presenterPublishedDate = presenter.getPublishedDate();
				presenterProfileImage = presenter.getProfileImage();
				presenterForegroundColor = presenter.getForegroundColor();
				presenterBackgroundColor = presenter.getBackgroundColor();
				presenterWriter = presenter.getWriter();
				presenterPost = presenter.getPost();
			} else {
				presenterUniqueId = null;
				presenterPublishedDate = null;
				presenterProfileImage = null;
				presenterForegroundColor = null;
				presenterBackgroundColor = null;
				presenterWriter = null;
				presenterPost = null;
			}
			// A drawable id is computed from the profile image, even a null one, and passed to
			// loadMediaVersion along with it.
			appUtilsPickUrlDrawablePresenterProfileImage = AppUtils.pickWriterDrawable(presenterProfileImage);
			String presenterWriterSlug;
			if(presenterWriter != null) {
				presenterWriterSlug = presenterWriter.getSlug();
				presenterWriterIsOfficial = presenterWriter.is_official();
				presenterWriterName = presenterWriter.getName();
			} else {
				presenterWriterIsOfficial = false;
				presenterWriterName = null;
				presenterWriterSlug = null;
			}
			Long presenterPostFavoritedCount;
			if(presenterPost != null) {
				presenterPostDescription = presenterPost.getDescription();
				presenterPostTitle = presenterPost.getTitle();
				presenterPostIsAd = presenterPost.is_ad();
				presenterPostAnnotation = presenterPost.getAnnotation();
				presenterPostFavoritedCount = presenterPost.getFavorited_count();
				presenterPostIsSeries = presenterPost.is_series();
			} else {
				presenterPostIsAd = false;
				presenterPostAnnotation = null;
				presenterPostIsSeries = false;
				presenterPostDescription = null;
				presenterPostTitle = null;
				presenterPostFavoritedCount = null;
			}
			// Blank checks drive the outcome: a description or annotation that isNullOrBlank
			// reports turns its view's visibility flag false, and a blank writer slug withholds
			// the writer click.
			presenterWriterSlugIsEmpty = AppUtils.isNullOrBlank(presenterWriterSlug);
			final boolean presenterPostDescriptionIsEmpty = AppUtils.isNullOrBlank(presenterPostDescription);
			final boolean presenterPostAnnotationIsEmpty = AppUtils.isNullOrBlank(presenterPostAnnotation);
			// safeUnbox turns a null favorite count into 0, so a missing count is treated like a
			// small one.
			final long presenterPostFavoritedCountLong = ViewDataBinding.safeUnbox(presenterPostFavoritedCount);
			if(__dirtyFlags1 != 0) {
				// Bit 0x10, for a non-blank slug, later allows the writer listener; bit 0x20 marks
				// the blank case.
				if(presenterWriterSlugIsEmpty) {
					dirtyFlags |= 0x20L;
				
				} else {
					dirtyFlags |= 0x10L;
				}
			}
			if((dirtyFlags & 0x3L) != 0) {
				dirtyFlags |= presenterPostIsSeries ? 0x8L : 0x4L;
			}
			// The displayed text stays null for a missing count, while visibility uses the unboxed
			// value.
			presenterPostFavoritedCountString = presenterPostFavoritedCount != null ? presenterPostFavoritedCount.toString() : null;
			descriptionVisibleBoolean = !presenterPostDescriptionIsEmpty;
			annotationVisibleBoolean = !presenterPostAnnotationIsEmpty;
			// The count and leftIcon appear only from 100 favorites up: 99 gives false, 100 gives
			// true, and a null count unboxes to 0 and gives false.
			countTextIsVisibleBoolean = presenterPostFavoritedCountLong >= 100L;
			// the series label is placed after the title only for series posts
			titleTrailingView = presenterPostIsSeries ? this.ratioText : null;
		} else {
			// These defaults only satisfy definite assignment. With neither bit 1 nor bit 2 set,
			// the apply block below is skipped, so they never reach a view.
			presenterPostDescription = null;
			presenterPostAnnotation = null;
			presenterPublishedDate = null;
			countTextIsVisibleBoolean = false;
			presenterPostFavoritedCountString = null;
			presenterForegroundColor = null;
			presenterWriterIsOfficial = false;
			annotationVisibleBoolean = false;
			descriptionVisibleBoolean = false;
			presenterBackgroundColor = null;
			titleTrailingView = null;
			presenterPostIsSeries = false;
			presenterUniqueId = null;
			appUtilsPickUrlDrawablePresenterProfileImage = 0;
			presenterWriterSlugIsEmpty = false;
			presenterPostIsAd = false;
			presenterProfileImage = null;
			presenterWriterName = null;
			presenterPostTitle = null;
		}
		
		PostDetailClickListener clickListenerSetPresenterWriter;
		// The listener is prepared only when the slug is non-blank and a presenter exists; setItem
		// then returns the same listener object pointed at this presenter.
		if((dirtyFlags & 0x10L) != 0 && presenter != null) {
			PostDetailClickListener listener = this.clickListener;
			if(listener == null) {
				listener = new PostDetailClickListener();
				this.clickListener = listener;
			}
			clickListenerSetPresenterWriter = listener.setItem(presenter);
		} else {
			clickListenerSetPresenterWriter = null;
		}
		
		final long __dirtyFlags101 = (dirtyFlags & 0x3L);
		// A blank slug nulls the listener even if one was prepared. For example, a writer whose
		// slug isNullOrBlank reports gives dividerView a null listener.
		if(__dirtyFlags101 == 0 || presenterWriterSlugIsEmpty) {
			clickListenerSetPresenterWriter = null;
		}
		
		if(__dirtyFlags101 != 0) {
			ViewBindingAdapters.setVisibleOrGone(this.viewsText, annotationVisibleBoolean);
			TextViewBindingAdapter.setText(this.viewsText, presenterPostAnnotation);
			// The foreground color reaches text colors and icon tints through setters that accept
			// a possibly null Integer.
			LayoutBindingAdapters.setOptionalTextColor(this.viewsText, presenterForegroundColor);
			ViewBindingAdapters.setBackgroundColorIfNotNull(this.accentBar, presenterBackgroundColor);
			TextViewBindingAdapter.setText(this.dateText, presenterPublishedDate);
			LayoutBindingAdapters.setOptionalTextColor(this.dateText, presenterForegroundColor);
			ViewBindingAdapters.setVisibleOrGone(this.summaryText, descriptionVisibleBoolean);
			TextViewBindingAdapter.setText(this.summaryText, presenterPostDescription);
			LayoutBindingAdapters.setOptionalTextColor(this.summaryText, presenterForegroundColor);
			ViewBindingAdapters.setVisibleOrGone(this.countText, countTextIsVisibleBoolean);
			TextViewBindingAdapter.setText(this.countText, presenterPostFavoritedCountString);
			LayoutBindingAdapters.setOptionalTextColor(this.countText, presenterForegroundColor);
			ViewBindingAdapters.setVisibleOrGone(this.leftIcon, countTextIsVisibleBoolean);
			ImageBindingAdapter.setTint(this.leftIcon, presenterForegroundColor);
			ViewBindingAdapters.setVisibleOrGone(this.rightIcon, presenterWriterIsOfficial);
			ImageBindingAdapter.setTint(this.rightIcon, presenterForegroundColor);
			// likesText shows the presenter's unique id, is visible only for ad posts and is
			// tinted with the foreground color.
			ViewBindingAdapters.setVisibleOrGone(this.likesText, presenterPostIsAd);
			ViewBindingAdapters.setBackgroundTintIfNotNull(this.likesText, presenterForegroundColor);
			TextViewBindingAdapter.setText(this.likesText, presenterUniqueId);
			LayoutBindingAdapters.setOptionalTextColor(this.likesText, presenterForegroundColor);
			// ratioText is visible only for series posts and uses inverted colors: its background
			// tint is the foreground color and its text color is the background color.
			ViewBindingAdapters.setVisibleOrGone(this.ratioText, presenterPostIsSeries);
			ViewBindingAdapters.setBackgroundTintIfNotNull(this.ratioText, presenterForegroundColor);
			LayoutBindingAdapters.setOptionalTextColor(this.ratioText, presenterBackgroundColor);
			LayoutBindingAdapters.setOptionalTextColor(this.summaryTitle, presenterForegroundColor);
			// The title goes through setTextWhenLaidOut together with the trailing view chosen
			// above and the space_8dp dimension.
			LayoutBindingAdapters.setTextWhenLaidOut(this.summaryTitle, presenterPostTitle, titleTrailingView, R.dimen.space_8dp);
			ImageBindingAdapter.loadMediaVersion(this.avatar, presenterProfileImage, null, appUtilsPickUrlDrawablePresenterProfileImage, null, null);
			// Writer clicks are attached to dividerView, not to the avatar or the author text.
			ViewBindingAdapters.setOnSingleClickListener(this.dividerView, clickListenerSetPresenterWriter);
			TextViewBindingAdapter.setText(this.authorText, presenterWriterName);
			LayoutBindingAdapters.setOptionalTextColor(this.authorText, presenterForegroundColor);
		}
	}
	
	/**
	 * Bridges a view click to the model's onWriterClick; each binding keeps one instance and
	 * replaces its item on later passes.
	 */
	public static class PostDetailClickListener implements View.OnClickListener {
		
		private PostHeaderSummaryModel item;
		
		/**
		 * Returns null for a null item, so a listener without a model is never handed to a view.
		 */
		public PostDetailClickListener setItem(@Nullable final PostHeaderSummaryModel item) {
			this.item = item;
			return (item) == (null) ? null : this;
		}
		
		@Override
		public void onClick(final View page) {
			// item is not checked here; it is non-null whenever this listener reached a view
			// through setItem.
			this.item.onWriterClick(page);
		}
	}
}
