/*
 * Declares the view references for a web page screen: coordinator, app bar, toolbar, progress
 * indicator, frame layout, image and nested-scroll web view. It has no variables or binding logic.
 * The constructor forwards the root and observable-field count to the base class and stores each
 * view for subclasses and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.telletix.locari.presentation.widget.NestedScrollWebView;

public abstract class WebPageBaseBinding extends ViewDataBinding {
	
	public final AppBarLayout appBar;
	
	public final FrameLayout frameLayout;
	
	public final LinearProgressIndicator progressIndicator;
	
	public final CoordinatorLayout coordinator;
	
	public final MaterialToolbar toolbar;
	
	public final ImageView imageView;
	
	public final NestedScrollWebView webView;
	
	/**
	 * The parameter order differs from the field declaration order, so subclass calls must follow
	 * this parameter list.
	 */
	protected WebPageBaseBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount, @NonNull final AppBarLayout appBar, @NonNull final FrameLayout frameLayout, @NonNull final LinearProgressIndicator progressIndicator, @NonNull final CoordinatorLayout coordinator, @NonNull final MaterialToolbar toolbar, @NonNull final ImageView imageView, @NonNull final NestedScrollWebView webView) {
		super(bindingComponent, root, localFieldCount);
		this.appBar = appBar;
		this.frameLayout = frameLayout;
		this.progressIndicator = progressIndicator;
		this.coordinator = coordinator;
		this.toolbar = toolbar;
		this.imageView = imageView;
		this.webView = webView;
	}
}
