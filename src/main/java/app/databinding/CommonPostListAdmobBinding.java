/*
 * Holds typed references to the views of the post-list ad layout and attaches them to an already
 * inflated view tree. The base class records the root first, then the constructor stores each view
 * in its field. The two static bind methods recover an instance from a root view by passing this
 * layout's id to the base class.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.telletix.locari.R;

public abstract class CommonPostListAdmobBinding extends ViewDataBinding {
	
	@NonNull
	public final View adBodyView;
	
	@NonNull
	public final MaterialCardView adCard;
	
	@NonNull
	public final ConstraintLayout space;
	
	@NonNull
	public final TextView adHeadline;
	
	@NonNull
	public final View adIconView;
	
	@NonNull
	public final FrameLayout adMediaFrame;
	
	@NonNull
	public final View adStarRatingView;
	
	@NonNull
	public final Space adSpace;
	
	@NonNull
	public final FrameLayout adFrame;
	
	@NonNull
	public final View topDivider;
	
	/**
	 * Each view argument goes into the field of the same name. localFieldCount is handed unchanged
	 * to the base class as the number of observable slots.
	 */
	protected CommonPostListAdmobBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final View adBodyView, @NonNull final FrameLayout adFrame, @NonNull final MaterialCardView adCard, @NonNull final TextView adHeadline, @NonNull final FrameLayout adMediaFrame, @NonNull final ConstraintLayout space, @NonNull final Space adSpace, @NonNull final View adIconView, @NonNull final View adStarRatingView, @NonNull final View topDivider) {
		super(bindingComponent, root, localFieldCount);
		this.adBodyView = adBodyView;
		this.adFrame = adFrame;
		this.adCard = adCard;
		this.adHeadline = adHeadline;
		this.adMediaFrame = adMediaFrame;
		this.space = space;
		this.adSpace = adSpace;
		this.adIconView = adIconView;
		this.adStarRatingView = adStarRatingView;
		this.topDivider = topDivider;
	}
	
	@NonNull
	public static CommonPostListAdmobBinding bind(@NonNull final View root) {
		// Uses the default binding component, so callers need not supply one.
		return bind(root, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	@Deprecated
	public static CommonPostListAdmobBinding bind(@NonNull final View root, @Nullable final Object bindingComponent) {
		// The cast holds only for a root inflated from common_view_post_list_admob, because the
		// base lookup is keyed by that layout id.
		return (CommonPostListAdmobBinding)bind(bindingComponent, root, R.layout.common_view_post_list_admob);
	}
}
