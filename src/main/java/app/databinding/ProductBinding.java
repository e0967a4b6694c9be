/*
 * Binds a ProductViewModel to a product card made of a brand, a description, a title, a price row,
 * an image or a video, an action button and a source line. setProduct and invalidateAll set dirty
 * bits and request a rebind. executeBindings takes and clears the bits under the lock, reads the
 * view model and its Element and Source once, hides views whose strings count as blank, and pushes
 * everything through the binding adapters. Taps and video callbacks go through four cached
 * listener stubs that are pointed at the current view model on each pass.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feed.element.ProductViewModel;
import app.image.AppUtils;
import app.ui.ext.ImageBindingAdapter;
import app.ui.ext.ViewBindingAdapters;
import com.telletix.locari.data.model.common.MediaVersion;
import com.telletix.locari.data.model.common.Source;
import com.telletix.locari.data.model.response.Element;
import com.telletix.locari.presentation.widget.VideoBindingAdapter;
import com.bumptech.glide.load.Transformation;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ProductBinding extends ExternalProductBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * There are two click stubs: this one drives the action button, and mProductOnClickListener1
     * drives the source text. Both are created once and reused.
     */
    @Nullable
    private ButtonClickListener mProductOnClickListener;
    @Nullable
    private VideoProgressListener mVideoProgressListener;
    @Nullable
    private LinkClickListener mProductOnClickListener1;
    @Nullable
    private VideoTapListener mVideoTapListener;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ProductBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns eleven tagged views indexed by tag. Index 0 is the root kept here,
        // and indices 1 to 10 go to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views in its own parameter order, not index order; for
        // example, bindings[1], the product image, is the third argument.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.telletix.locari.presentation.widget.VideoPlayerView) bindings[2]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.productImage.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText.setTag(null);
        this.actionLayout.setTag(null);
        this.labelText.setTag(null);
        this.detailText.setTag(null);
        this.contentLayout.setTag(null);
        this.videoPlayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full rebind and replaces any pending 0x1 as well as the all-ones
                // initial value; either bit causes the same work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setProduct(@Nullable ProductViewModel Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 17 is the only id setVariable accepts, and it routes to this setter.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setProduct((ProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No observable fields are registered (the local field count is 0), so field changes never
     * trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags inside the lock lets a setProduct that arrives mid-pass
        // schedule a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ProductViewModel product = mProduct;
        long productDirty = dirtyFlags & 0x3L;
        ButtonClickListener productButtonClickListener;
        boolean productElementPriceNotNull;
        boolean productSourceUrlPresent;
        int productMaxHeight;
        boolean productElementBrandViewVisible;
        String productElementDesc;
        boolean productVideoUrlViewVisible;
        boolean productImageViewVisible;
        boolean productDetailTextViewVisible;
        String productElementTitle;
        boolean productElementTitleViewVisible;
        boolean productElementDescViewVisible;
        MediaVersion productVersion;
        Transformation<Bitmap> productImageRequest;
        VideoTapListener productVideoTapListener;
        String productVideoUrl;
        boolean productShowAds;
        String productDetailText;
        VideoProgressListener productVideoProgressListener;
        String productElementBrand;
        LinkClickListener productLinkClickListener;
        String productElementPrice;

        if (productDirty != 0) {
            Source productSource;
            Element productElement;
            if (product != null) {
                // Within the non-null branch each setValue returns its own stub, so all four
                // listeners are attached.
                productButtonClickListener = ((mProductOnClickListener == null) ? (mProductOnClickListener = new ButtonClickListener()) : mProductOnClickListener).setValue(product);
                productVideoProgressListener = ((mVideoProgressListener == null) ? (mVideoProgressListener = new VideoProgressListener()) : mVideoProgressListener).setValue(product);
                productLinkClickListener = ((mProductOnClickListener1 == null) ? (mProductOnClickListener1 = new LinkClickListener()) : mProductOnClickListener1).setValue(product);
                // read product.videoUrl
                productVideoUrl = product.getVideoUrl();
                productVideoTapListener = ((mVideoTapListener == null) ? (mVideoTapListener = new VideoTapListener()) : mVideoTapListener).setValue(product);
                // read product.maxHeight
                productMaxHeight = product.getImageWidth();
                // read product.version
                productVersion = product.getWideImageMedia();
                // read product.source
                productSource = product.getSource();
                // read product.image
                productImageRequest = product.getBitmapLoader();
                // read product.showAds
                productShowAds = product.isPlayable();
                // read product.element
                productElement = product.getElement();
                // read product.detailText
                productDetailText = product.getSourceName();
            }
            else {
                // With a null product everything falls back to null, false or 0. Because the video
                // URL is then null, the image view is shown with a maximum height of 0 while the
                // video player is hidden.
                productDetailText = null;
                productLinkClickListener = null;
                productVideoTapListener = null;
                productButtonClickListener = null;
                productVideoProgressListener = null;
                productVideoUrl = null;
                productMaxHeight = 0;
                productVersion = null;
                productSource = null;
                productImageRequest = null;
                productShowAds = false;
                productElement = null;
            }
            // read product.videoUrl != null
            productVideoUrlViewVisible = productVideoUrl != null;
            // read product.videoUrl == null
            productImageViewVisible = productVideoUrl == null;
            // AppUtils.isNullOrBlank decides visibility for the source name, brand, title and
            // description, and clickability for the source URL. A string it reports as blank hides
            // its view.
            boolean productDetailTextEmpty = AppUtils.isNullOrBlank(productDetailText);
            // A missing Source yields a null URL rather than a dereference.
            String productSourceUrl = productSource != null ? productSource.getUrl() : null;
            // The Element's four strings are read only when the Element exists; otherwise they
            // stay null.
            if (productElement != null) {
                // read product.element.brand
                productElementBrand = productElement.getBrand();
                // read product.element.price
                productElementPrice = productElement.getPrice();
                // read product.element.title
                productElementTitle = productElement.getTitle();
                // read product.element.desc
                productElementDesc = productElement.getDesc();
            }
            else {
                productElementBrand = null;
                productElementDesc = null;
                productElementPrice = null;
                productElementTitle = null;
            }
            productDetailTextViewVisible = !productDetailTextEmpty;
            boolean productSourceUrlEmpty = AppUtils.isNullOrBlank(productSourceUrl);
            boolean productElementBrandEmpty = AppUtils.isNullOrBlank(productElementBrand);
            productElementPriceNotNull = productElementPrice != null;
            boolean productElementTitleEmpty = AppUtils.isNullOrBlank(productElementTitle);
            boolean productElementDescEmpty = AppUtils.isNullOrBlank(productElementDesc);
            // 0x8 (price non-null) and 0x4 (price null) record which branch was taken, and 0x8 is
            // read again for the price row.
            if (productDirty != 0) {
                if(productElementPriceNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            productSourceUrlPresent = !productSourceUrlEmpty;
            productElementBrandViewVisible = !productElementBrandEmpty;
            productElementTitleViewVisible = !productElementTitleEmpty;
            productElementDescViewVisible = !productElementDescEmpty;
        }
        else {
            productElementBrand = null;
            productSourceUrlPresent = false;
            productElementTitle = null;
            productElementPrice = null;
            productDetailText = null;
            productButtonClickListener = null;
            productLinkClickListener = null;
            productShowAds = false;
            productVideoUrl = null;
            productVideoTapListener = null;
            productVideoProgressListener = null;
            productVersion = null;
            productImageRequest = null;
            productElementPriceNotNull = false;
            productElementDesc = null;
            productMaxHeight = 0;
            productElementBrandViewVisible = false;
            productVideoUrlViewVisible = false;
            productImageViewVisible = false;
            productDetailTextViewVisible = false;
            productElementTitleViewVisible = false;
            productElementDescViewVisible = false;
        }
        // bindingDirty equals productDirty, so nothing is applied on a pass with neither bit set.
        // For the price row, a null price sets 0x4 and hides the row, "0" sets 0x8 but is
        // excluded, and "1200" shows it.
        long bindingDirty = dirtyFlags & 0x3L;
        // the price row is hidden when there is no price or the price is "0"
        boolean productElementPriceViewVisible = bindingDirty != 0 ? (!productElementPriceNotNull ? false : (0x8L & dirtyFlags) != 0 && !"0".equals(productElementPrice)) : false;
        // Every view is rewritten whenever either dirty bit was set.
        if (bindingDirty != 0) {
            ViewBindingAdapters.setVisibleOrGone(this.titleText, productElementBrandViewVisible);
            TextViewBindingAdapter.setText(this.titleText, productElementBrand);
            ViewBindingAdapters.setVisibleOrGone(this.subtitleText, productElementDescViewVisible);
            TextViewBindingAdapter.setText(this.subtitleText, productElementDesc);
            ViewBindingAdapters.setVisibleOrGone(this.productImage, productImageViewVisible);
            // The value read through getImageWidth becomes the image view's maximum height.
            this.productImage.setMaxHeight(productMaxHeight);
            ImageBindingAdapter.loadMediaVersion(this.productImage, productVersion, productImageRequest, null, null, null);
            ViewBindingAdapters.setOnSingleClickListener(this.actionButton, productButtonClickListener);
            // The price text is written even when its row is hidden.
            TextViewBindingAdapter.setText(this.priceText, productElementPrice);
            ViewBindingAdapters.setVisibleOrGone(this.actionLayout, productElementPriceViewVisible);
            ViewBindingAdapters.setVisibleOrGone(this.labelText, productElementTitleViewVisible);
            TextViewBindingAdapter.setText(this.labelText, productElementTitle);
            // Clickability is applied after the listener is attached, and it follows only whether
            // the source URL is non-blank.
            ViewBindingAdapters.setOnSingleClickListener(this.detailText, productLinkClickListener);
            this.detailText.setClickable(productSourceUrlPresent);
            TextViewBindingAdapter.setText(this.detailText, productDetailText);
            // The container around the source line shows only when the source name is not blank.
            ViewBindingAdapters.setVisibleOrGone(this.contentLayout, productDetailTextViewVisible);
            // Exactly one of the image and the video player is visible on a dirty pass, chosen by
            // whether the video URL is null.
            ViewBindingAdapters.setVisibleOrGone(this.videoPlayer, productVideoUrlViewVisible);
            // The result of isPlayable is passed as the show-ads argument of bindVideo.
            VideoBindingAdapter.bindVideo(this.videoPlayer, productVideoUrl, productShowAds, productVideoTapListener, productVideoProgressListener, null, null);
        }
    }
    // Listener Stub Implementations
    public static class ButtonClickListener implements android.view.View.OnClickListener{
        /**
         * Each stub holds one view model and forwards its callback to it. setValue returns null
         * for a null model, so the views get no listener rather than one that would dereference
         * null.
         */
        private ProductViewModel value;
        public ButtonClickListener setValue(ProductViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onElementClick(arg0);
        }
    }
    public static class VideoProgressListener implements com.telletix.locari.presentation.widget.VideoProgressListener{
        private ProductViewModel value;
        @Override
        public void onVideoProgress(com.telletix.locari.presentation.widget.VideoPlayerView player, double value) {
            this.value.playVideoAt(player, value);
        }
        public VideoProgressListener setValue(ProductViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Handles taps on the source line by calling onSourceClick.
     */
    public static class LinkClickListener implements android.view.View.OnClickListener{
        private ProductViewModel value;
        public LinkClickListener setValue(ProductViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSourceClick(arg0);
        }
    }
    /**
     * Calls playVideo on the view model when the player reports that the video has started.
     */
    public static class VideoTapListener implements com.telletix.locari.presentation.widget.VideoEndListener{
        private ProductViewModel value;
        @Override
        public void onVideoStart(com.telletix.locari.presentation.widget.VideoPlayerView player) {
            this.value.playVideo(player);
        }
        public VideoTapListener setValue(ProductViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
