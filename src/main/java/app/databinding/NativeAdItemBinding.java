/*
 * Holds the views of a native ad item and seven bindable values: headline, body, advertiser,
 * call-to-action text, media content, the NativeAd itself and a flag for showing media. A subclass
 * implements the setters and the binding pass. The static inflate methods build the item from the
 * common_view_post_list_admob_inner layout; the shorter one supplies the library's default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.telletix.locari.R;

public abstract class NativeAdItemBinding extends ViewDataBinding {

    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final View contentView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView advertiserText;

    @NonNull
    public final TextView callToActionText;

    @Bindable
    protected String headline;

    /**
     * Boxed, so it is null until set; code reading it has to allow for null.
     */
    @Bindable
    protected Boolean showMedia;

    @Bindable
    protected String body;

    @Bindable
    protected NativeAd nativeAd;

    @Bindable
    protected String advertiser;

    @Bindable
    protected MediaContent mediaContent;

    @Bindable
    protected String callToAction;

    /**
     * Each view argument is stored in the same-named final field; _localFieldCount tells the base
     * class how many observable fields the subclass watches.
     */
    protected NativeAdItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        NativeAdView nativeAdView, View contentView, ConstraintLayout contentLayout,
        MediaView mediaView, MaterialCardView cardView, TextView titleText, Space spacer,
        TextView advertiserText, TextView callToActionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nativeAdView = nativeAdView;
        this.contentView = contentView;
        this.contentLayout = contentLayout;
        this.mediaView = mediaView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.spacer = spacer;
        this.advertiserText = advertiserText;
        this.callToActionText = callToActionText;
    }

    public abstract void setHeadline(@Nullable String headline);

    public abstract void setShowMedia(@Nullable Boolean showMedia);

    public abstract void setBody(@Nullable String body);

    public abstract void setNativeAd(@Nullable NativeAd nativeAd);

    public abstract void setAdvertiser(@Nullable String advertiser);

    public abstract void setMediaContent(@Nullable MediaContent mediaContent);

    public abstract void setCallToAction(@Nullable String callToAction);

    /**
     * Delegates with DataBindingUtil's default component, which is null unless the app registered
     * one through setDefaultComponent.
     */
    @NonNull
    public static NativeAdItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NativeAdItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object bindingComponent) {
        // inflateInternal inflates the layout with root as parent, attaches it only when
        // attachToRoot is true, and returns the binding created for the inflated view.
        return (NativeAdItemBinding)ViewDataBinding.<NativeAdItemBinding>inflateInternal(inflater, R.layout.common_view_post_list_admob_inner, root, attachToRoot, bindingComponent);
    }
}
