package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.ext.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Generated data-binding view for a layout with an image, a label and a button; every view update
 * happens in executeBindings, driven by bits in dirtyFlags.
 */
public class PostActionBinding extends CommonOneButtonBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
	@Nullable
	private static final SparseIntArray viewsWithIds = null;
	
	/**
	 * Starts with every bit set so a binding counts as pending before the constructor's
	 * invalidateAll narrows it to the full-rebind bit.
	 */
	private long dirtyFlags = -1;
	@NonNull
	private final LinearLayout rootLayout;
	
	public PostActionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
		// The layout holds four bound views, so mapBindings fills a four-slot array; the indices
		// used below must match that layout.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
	}
	
	private PostActionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
		// The slot order handed to the superclass is button, image, label; indices 3, 1, 2 are
		// layout positions, not that order.
		super(bindingComponent, root, 0, (Button)bindings[3], (ImageView)bindings[1], (TextView)bindings[2]);
		this.button.setTag(null);
		this.image.setTag(null);
		this.rootLayout = (LinearLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.label.setTag(null);
		this.setRootTag(root);
		// Marks the whole layout dirty so the first frame binds every view once.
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
			// Bit 16 (0x10) stands for "everything"; each mask tested in executeBindings includes
			// it, so one rebind refreshes all views.
			this.dirtyFlags = 16L;
		}
		this.requestRebind();
	}
	
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setTitle((String) variable);
        }
        else if (12 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (23 == variableId) {
            setSubtitle((String) variable);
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
	protected boolean onFieldChange(final int sourceId, final Object source, final int immediate) {
		return false;
	}
	
	/**
	 * Sets the title property of the view.
	 * This method only sets the variable, no expressions are evaluated. Call {@link #executePendingBindings()} to force evaluation of expressions.
	 * @param title The title property.
	 */
	@Override
	public void setTitle(@Nullable final String title) {
		// setTitle stores into the subtitle field and setSubtitle into the title field;
		// executeBindings reads these same fields, so the crossing decides which view shows which
		// text.
		this.subtitle = title;
		synchronized(this) {
			// Bit 2 is the one tested (with 0x10) before the button's text and visibility are
			// refreshed.
			this.dirtyFlags |= 2L;
		}
		this.notifyPropertyChanged(6);
		super.requestRebind();
	}
	
	/**
	 * Sets the enabled property of the view.
	 * This method only sets the variable, no expressions are evaluated. Call {@link #executePendingBindings()} to force evaluation of expressions.
	 * @param enabled The enabled property.
	 */
	@Override
	public void setEnabled(@Nullable final Boolean enabled) {
		this.enabled = enabled;
		synchronized(this) {
			// Bit 1 gates only the image visibility, through mask 0x11.
			this.dirtyFlags |= 1L;
		}
		this.notifyPropertyChanged(12);
		super.requestRebind();
	}
	
	/**
	 * Sets the subtitle property of the view.
	 * This method only sets the variable, no expressions are evaluated. Call {@link #executePendingBindings()} to force evaluation of expressions.
	 * @param subtitle The subtitle property.
	 */
	@Override
	public void setSubtitle(@Nullable final String subtitle) {
		this.title = subtitle;
		synchronized(this) {
			// Bit 4 gates only the label text, through mask 0x14.
			this.dirtyFlags |= 4L;
		}
		this.notifyPropertyChanged(23);
		super.requestRebind();
	}
	
	/**
	 * Sets the clickListener property of the view.
	 * This method only sets the variable, no expressions are evaluated. Call {@link #executePendingBindings()} to force evaluation of expressions.
	 * @param clickListener The clickListener property.
	 */
	@Override
	public void setClickListener(@Nullable final View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		synchronized(this) {
			// Bit 8 gates only the button's click listener, through mask 0x18.
			this.dirtyFlags |= 8L;
		}
		this.notifyPropertyChanged(28);
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			// Takes the flags and clears them under the lock, so a setter running during the
			// update sets fresh bits and schedules another pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final Boolean enabled = this.enabled;
		final String  subtitle = this.subtitle;
		final String  title = this.title;
		final View.OnClickListener clickListener = this.clickListener;
		
		boolean subtitleVisibleBoolean = false;
		// A null enabled unboxes to false, so the image is hidden when no value was set.
		final boolean enabledBoolean = (dirtyFlags & 0x11L) != 0 && ViewDataBinding.safeUnbox(enabled);
		boolean buttonTitleVisibleBoolean;
		
		final long __dirtyFlags1 = (dirtyFlags & 0x12L);
		if(__dirtyFlags1 != 0) {
			buttonTitleVisibleBoolean = (subtitle) != (null);
			if(__dirtyFlags1 != 0) {
				if(buttonTitleVisibleBoolean) {
					// Bit 0x40 records that the subtitle field is non-null, bit 0x20 that it is
					// null; they exist only in this local copy and are never stored back.
					dirtyFlags |= 0x40L;
				
				} else {
					dirtyFlags |= 0x20L;
				}
			}
		} else {
			buttonTitleVisibleBoolean = false;
		}
		
		final long __dirtyFlags2 = (dirtyFlags & 0x14L);
		
		final long __dirtyFlags3 = (dirtyFlags & 0x18L);
		
		// The button is visible only when its text is non-null and non-empty; for example "" gives
		// false and "OK" gives true.
		final boolean buttonTitleSubtitleVisibleBoolean = (dirtyFlags & 0x40L) != 0 ? !((subtitle) != null ? (subtitle).isEmpty() : false) : false;
		
		final long __dirtyFlags4 = (dirtyFlags & 0x12L);
		if(__dirtyFlags4 != 0 && buttonTitleVisibleBoolean) {
			subtitleVisibleBoolean = buttonTitleSubtitleVisibleBoolean;
		}
		
		if(__dirtyFlags4 != 0) {
			// A null or empty subtitle hides the button, but its text is still set.
			ViewBindingAdapters.setVisibleOrGone(this.button, subtitleVisibleBoolean);
			TextViewBindingAdapter.setText(this.button, subtitle);
		}
		
		if(__dirtyFlags3 != 0) {
			ViewBindingAdapters.setOnSingleClickListener(this.button, clickListener);
		}
		
		if((dirtyFlags & 0x11L) != 0) {
			ViewBindingAdapters.setVisibleOrGone(this.image, enabledBoolean);
		}
		
		if(__dirtyFlags2 != 0) {
			TextViewBindingAdapter.setText(this.label, title);
		}
	}
}
