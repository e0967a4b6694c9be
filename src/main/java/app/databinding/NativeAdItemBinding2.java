/*
 * Binds a native ad item layout: each of six variable setters stores a value, sets one dirty bit
 * and requests a rebind, and executeBindings later reads and clears those bits and pushes only the
 * changed values into the views. The setters and the binding pass both touch mDirtyFlags, so every
 * read or write of it happens under the object lock. Bit 0x80 marks a full invalidation and makes
 * every view update run, including hiding labelText, which happens only on that pass. The
 * constructor resolves the views and ends with invalidateAll, so the first pass fills every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.ext.MediaBindingAdapter;
import app.ui.ext.NativeAdBindingAdapter;
import app.ui.ext.ViewBindingAdapters;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.telletix.locari.R;

public class NativeAdItemBinding2 extends NativeAdItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps five layout ids to component slots 5 to 9; slots 0 to 4 are found through the binding
     * tags in the layout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inner, 5);
        sViewsWithIds.put(R.id.mediaContainer, 6);
        sViewsWithIds.put(R.id.prIcon, 7);
        sViewsWithIds.put(R.id.space, 8);
        sViewsWithIds.put(R.id.border, 9);
    }

    private final TextView labelText;
    /**
     * Bits: 0x1 call to action, 0x2 headline, 0x4 advertiser, 0x8 showMedia, 0x20 native ad, 0x40
     * media content, 0x80 full invalidation; -1 until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags;

    public NativeAdItemBinding2(DataBindingComponent bindings, View root) {
        // mapBindings fills a 10-slot array with the views, which the private constructor then
        // casts into the base class fields by index.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 10, sIncludes, sViewsWithIds));
    }

    private NativeAdItemBinding2(DataBindingComponent bindings, View root, Object[] components) {
        // Each index must hold the view type its cast expects, or construction fails with a
        // ClassCastException.
        super(bindings, root, 0, (NativeAdView) components[0], (View) components[9], (ConstraintLayout) components[5], (MediaView) components[1], (MaterialCardView) components[6], (TextView) components[7], (Space) components[8], (TextView) components[2], (TextView) components[3]);
        this.mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find these views.
        this.nativeAdView.setTag(null);
        this.labelText = (TextView) components[4];
        this.labelText.setTag(null);
        this.mediaView.setTag(null);
        this.advertiserText.setTag(null);
        this.callToActionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True between any setter call or invalidation and the next executeBindings, which resets
        // the bits to zero.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing rather than OR-ing is enough, since 0x80 on its own satisfies every mask
            // in executeBindings.
            mDirtyFlags = 0x80;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // An id this layout does not use returns false and changes nothing; a value of the wrong
        // type throws at the cast.
        if (8 == variableId) {
            setHeadline((String) variable);
        }
        else if (10 == variableId) {
            setShowMedia((Boolean) variable);
        }
        else if (22 == variableId) {
            setMediaContent((MediaContent) variable);
        }
        else if (24 == variableId) {
            setNativeAd((NativeAd) variable);
        }
        else if (40 == variableId) {
            setCallToAction((String) variable);
        }
        else if (44 == variableId) {
            setAdvertiser((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so a field change never schedules a rebind.
        return false;
    }

    @Override
    public void setHeadline(String Headline) {
        // The value stored in the advertiser field is what executeBindings writes to labelText
        // under bit 0x2.
        this.advertiser = Headline;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setShowMedia(Boolean ShowMedia) {
        this.showMedia = ShowMedia;
        synchronized (this) {
            mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setMediaContent(MediaContent MediaContent) {
        this.mediaContent = MediaContent;
        synchronized (this) {
            mDirtyFlags |= 0x40;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setNativeAd(NativeAd NativeAd) {
        this.nativeAd = NativeAd;
        synchronized (this) {
            mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    // Stored only; this value does not trigger a rebind.
    @Override
    public void setBody(String Body) {
        this.callToAction = Body;
    }

    @Override
    public void setCallToAction(String CallToAction) {
        // Stored in the headline field, which executeBindings writes to advertiserText under bit
        // 0x1.
        this.headline = CallToAction;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setAdvertiser(String Advertiser) {
        // Stored in the body field, which executeBindings writes to callToActionText under bit
        // 0x4.
        this.body = Advertiser;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        float advertiserTextMarginStart;
        boolean mediaContentIsNull;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a setter called during this
            // pass marks work for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String headline = this.headline;
        String advertiser = this.advertiser;
        String body = this.body;
        Boolean ShowMedia = this.showMedia;
        NativeAd NativeAd = this.nativeAd;
        MediaContent mediaContent = this.mediaContent;
        // 0x88 is the showMedia bit or full invalidation. A null showMedia unboxes to false and
        // gives the 16dp start margin; true gives the 32dp one, converted to pixels by
        // getDimension.
        if ((dirtyFlags & 0x88) != 0) {
            boolean showMedia = ViewDataBinding.safeUnbox(ShowMedia);
            if ((dirtyFlags & 0x88) != 0) {
                dirtyFlags |= showMedia ? 0x200 : 0x100;
            }
            if (showMedia) {
                advertiserTextMarginStart = this.advertiserText.getResources().getDimension(R.dimen.space_32dp);
            } else {
                advertiserTextMarginStart = this.advertiserText.getResources().getDimension(R.dimen.space_16dp);
            }
        } else {
            // This zero never reaches the view, because the margin is applied only under the same
            // 0x88 test.
            advertiserTextMarginStart = 0.0F;
        }
        // Rebinds the ad views when the ad changes (0x20) or on full invalidation.
        if ((dirtyFlags & 0xa0) != 0) {
            NativeAdBindingAdapter.bindNativeAdViews(this.nativeAdView, NativeAd, this.advertiserText, this.callToActionText, this.mediaView);
        }
        if ((dirtyFlags & 0x80) != 0) {
            // labelText is hidden only on a full invalidation; later setter-driven passes change
            // its text but leave its visibility as it is.
            ViewBindingAdapters.setVisibleOrGone(this.labelText, false);
        }
        if ((dirtyFlags & 0x82) != 0) {
            TextViewBindingAdapter.setText(this.labelText, advertiser);
        }
        // Example: null mediaContent makes mediaView gone and non-null makes it visible; the
        // content, null included, is passed on to the adapter either way.
        if ((dirtyFlags & 0xc0) != 0) {
            mediaContentIsNull = mediaContent == null;
            ViewBindingAdapters.setVisibleOrGone(this.mediaView, !mediaContentIsNull);
            MediaBindingAdapter.setMediaViewContent(this.mediaView, mediaContent, null);
        }
        if ((dirtyFlags & 0x81) != 0) {
            TextViewBindingAdapter.setText(this.advertiserText, headline);
        }
        if ((dirtyFlags & 0x88) != 0) {
            ViewBindingAdapters.setMarginsFloat(this.advertiserText, null, null, advertiserTextMarginStart, null);
        }
        if ((dirtyFlags & 0x84) != 0) {
            TextViewBindingAdapter.setText(this.callToActionText, body);
        }
    }

}
