/*
 * Binds a scrolling web page screen that has no data variables. The constructor maps six views
 * into the base class fields, and invalidateAll sets the only flag bit. executeBindings then
 * colors the refresh indicator on each full invalidation, using the OrangeDefault color resource
 * for the scheme and the theme's colorBackgroundFloating for the progress background.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.image.AppUtils;
import app.ui.ext.SwipeRefreshBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.telletix.locari.R;
import com.telletix.locari.presentation.widget.NestedScrollWebView;

public class ScrollWebPageBinding extends WebScreenBinding {
	
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
	@Nullable
	private static final SparseIntArray viewsWithIds;
	
	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.appbar, 2);
		viewsWithIds.put(R.id.toolbar, 3);
		viewsWithIds.put(R.id.webView, 4);
		// Views without binding expressions are found by id into slots 2 to 5; slots 0 and 1 are
		// the tagged coordinator and refresh layout.
		viewsWithIds.put(R.id.progress, 5);
	}
	
	/**
	 * Only bit 1 is used, and invalidateAll sets it; the initial -1 keeps hasPendingBindings true
	 * until the first pass.
	 */
	private long dirtyFlags = -1;
	
	public ScrollWebPageBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
	}
	
	private ScrollWebPageBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
		super(bindingComponent, root, 0, (AppBarLayout)bindings[2], (LinearProgressIndicator)bindings[5], (SwipeRefreshLayout)bindings[1], (CoordinatorLayout)bindings[0], (MaterialToolbar)bindings[3], (NestedScrollWebView)bindings[4]);
		// Only the two tagged views have their tags cleared; views found by id carry no binding
		// tag.
		this.refreshLayout.setTag(null);
		this.coordinator.setTag(null);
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
			this.dirtyFlags = 1L;
		}
		this.requestRebind();
	}
	
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

	@Override
	protected boolean onFieldChange(final int sourceId, final Object source, final int immediate) {
		// No observable fields are registered, so no field change ever asks for a rebind.
		return false;
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		
		// Nothing but invalidateAll sets bit 1, so the colors are reapplied only after another
		// full invalidation.
		if((dirtyFlags & 0x1L) != 0L) {
			final SwipeRefreshLayout view0 = this.refreshLayout;
			SwipeRefreshBindingAdapter.setColorSchemeColor(view0, ViewDataBinding.getColorFromResource(view0, R.color.OrangeDefault));
			// The background color is resolved from the root context's theme at bind time, so a
			// theme change appears only after a pass with bit 1.
			SwipeRefreshBindingAdapter.setProgressBackgroundColor(this.refreshLayout, app.ui.ext.ActivityLauncher.resolveThemeAttribute(this.getRoot().getContext(), android.R.attr.colorBackgroundFloating));
		}
	}
}
