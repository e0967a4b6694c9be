/*
 * Abstract binding for the common_view_ads_video layout, exposing its left and right containers
 * and the four show flags that a concrete binding applies through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telletix.locari.R;

public abstract class AdsVideoBinding extends ViewDataBinding {
    public final FrameLayout leftContainer;
    public final FrameLayout rightContainer;
    protected Boolean mShowStart;
    protected Boolean mShowBottom;
    protected Boolean mShowEnd;
    protected Boolean mShowTop;

    protected AdsVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout leftContainer, FrameLayout rightContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }

    public abstract void setShowStart(Boolean showStart);

    public abstract void setShowEnd(Boolean showEnd);

    public abstract void setShowTop(Boolean showTop);

    public abstract void setShowBottom(Boolean showBottom);

    public static AdsVideoBinding bind(View view) {
        // Uses the app-wide default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdsVideoBinding bind(View view, Object bindingComponent) {
        // The cast assumes the view was inflated from common_view_ads_video.
        return (AdsVideoBinding)bind(bindingComponent, view, R.layout.common_view_ads_video);
    }
}
