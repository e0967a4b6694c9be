/*
 * Declares a fortune settings screen binding that exposes six layout views as public final fields
 * and holds a protected FortuneSettingViewModel, which only a subclass assigns through
 * setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.presentation.view.fortune_setting.FortuneSettingViewModel;

public abstract class FortuneSettingBinding extends ViewDataBinding {

    // views
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.TextView titleText;
    public final android.widget.LinearLayout container;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public final com.telletix.locari.presentation.widget.NestedScrollView scrollView;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    // variables
    protected FortuneSettingViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable slots a
     * subclass may register. The six views are stored in parameter order and never reassigned.
     */
    protected FortuneSettingBinding(Object _bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.TextView titleText
        , android.widget.LinearLayout container
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
        , com.telletix.locari.presentation.widget.NestedScrollView scrollView
        , com.google.android.material.appbar.MaterialToolbar toolbar
        ) {
        super(_bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.titleText = titleText;
        this.container = container;
        this.coordinator = coordinator;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    /**
     * Abstract: this class never writes viewModel itself, so the field changes only through a
     * subclass.
     */
    public abstract void setViewModel(@Nullable FortuneSettingViewModel ViewModel);

}
