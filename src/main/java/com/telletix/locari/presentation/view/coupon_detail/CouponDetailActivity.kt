/*
 * Shows the detail screen for one coupon, drawn from either a whole Coupon or just its id taken
 * from the launching intent. onCreate binds an intent Coupon at once, then always calls
 * loadCoupon. loadCoupon covers the contents with a progress view, asks the view model for the
 * coupon, and hands the result, or null on error, to bindCoupon. bindCoupon either shows an error
 * view whose reload button calls loadCoupon again, or removes that view and fills the image,
 * title, expiry, prices, coupon button, texts, map button and related post. The coupon or its id
 * also feeds analytics, which is reset to -1 in onDestroy.
 */
package com.telletix.locari.presentation.view.coupon_detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.telletix.locari.R
import com.telletix.locari.data.model.Coupon
import com.telletix.locari.data.model.common.getUrl
import com.telletix.locari.data.model.nullSafe
import com.telletix.locari.presentation.view.post_detail.PostDetailActivity
import com.telletix.locari.presentation.widget.BugFixedCollapsingToolbarLayout
import com.telletix.locari.presentation.widget.NestedScrollView

import coupon.CouponDialogFragment
import coupon.CouponDetailViewModel
import helper.ImageTransforms
import helper.MediaUrls
import helper.UrlOpener

import base.BaseActivity

import analytics.Analytics
import analytics.ClickTracker
import analytics.ImpressionTarget

import tracking.ClickTarget
import tracking.DialogTarget

import extensions.ActivityFinisher
import extensions.ActivityUtils
import extensions.DateFormatter
import extensions.DateParser
import extensions.ImageLoader
import extensions.IntentExtras
import extensions.ToolbarUtils
import extensions.ViewUtils

import result.CouponSuccess

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import kotlin.math.abs

/**
 * クーポン詳細画面アクティビティ
 *
 * */
class CouponDetailActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key for a whole Coupon; onCreate reads it back with getSerializableExtra
         * and a safe cast, so any other type stored under this key ends up as null.
         */
        private const val BUNDLE_NAME_COUPON = "BUNDLE_NAME_COUPON"
        /**
         * Intent extra key for a bare coupon id; onCreate reads it through
         * IntentExtras.getLongExtraOrNull.
         */
        private const val BUNDLE_NAME_COUPON_ID = "BUNDLE_NAME_COUPON_ID"

        /**
         * CouponIDからクーポン詳細アクティビティを生成するInstent生成メソッド
         * */
        fun createIntent(context: Context, couponId: Long): Intent {
            // Only the id travels here, so the screen stays on the progress view until
            // loadCoupon's fetch returns.
            return Intent(context, CouponDetailActivity::class.java)
                .putExtra(BUNDLE_NAME_COUPON_ID, couponId)
        }

        /**
         * CouponからクーポンID詳細アクティビティを生成するInstent生成メソッド
         * */
        fun createIntentWithCoupon(context: Context, data: Coupon): Intent {
            // The Coupon travels as an extra, so onCreate can draw it with bindCoupon before the
            // fetch completes.
            return Intent(context, CouponDetailActivity::class.java)
                .putExtra(BUNDLE_NAME_COUPON, data)
        }
    }

    private val layoutId = R.layout.coupon_activity_detail

    override fun getLayoutResId(): Int = layoutId

    /**
     * Must be assigned before loadCoupon runs; reading a lateinit property that was never set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CouponDetailViewModel

    /**
     * Both fields are set once in onCreate and passed to fetchCoupon as they are; for tracking,
     * coupon takes priority over couponId.
     */
    private var coupon: Coupon? = null
    private var couponId: Long? = null

    /**
     * viewBindング処理
     * */
    @SuppressLint("SetTextI18n")
    private fun bindCoupon(coupon: Coupon?) {
        // couponがnullのとき、通信エラーを出す
        if (coupon == null) {
            // Inflating with the contents frame as parent but attachToRoot false gives the view
            // that frame's layout params without adding it; setInformationView does the adding.
            val view =
                LayoutInflater.from(this).inflate(
                    R.layout.common_view_one_button,
                    findViewById<FrameLayout>(R.id.contents),
                    false
                )

            view.findViewById<ImageView>(R.id.errorImage).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.error_text).text =
                view.context.resources.getString(R.string.common_network_error)

            // 再読み込みボタンの処理
            view.findViewById<Button>(R.id.right_button).apply {
                text = view.context.resources.getString(R.string.common_reload)
                setOnClickListener { loadCoupon(true) }
            }
            setInformationView(view)
            // Hiding the refresh layout leaves only the error view visible; a later successful
            // bind shows it again through ViewUtils.show.
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout).visibility =
                View.GONE
            return
        }

        // Removes the progress or error view that loadCoupon or an earlier failed bind placed in
        // the contents frame.
        clearInformationView()
        ViewUtils.show(findViewById<SwipeRefreshLayout>(R.id.refreshLayout))

        findViewById<MaterialToolbar>(R.id.toolbar).title = coupon.itemName

        // 次のループで再レイアウトを要求する
        Handler(mainLooper ?: Looper.getMainLooper()).post {
            // Runs after the title and header content below have been set in this pass, so the
            // collapsing layout is measured against them.
            findViewById<BugFixedCollapsingToolbarLayout>(R.id.coupon_detail_collapsing_layout).requestLayout()
        }

        //クーポン提供会社ブランドのアイコンセット
        val companyIconPath: String? =
            MediaUrls.iconUrl((coupon.couponSupplierBrand?.logoPicture?.media))
        ImageLoader.load(findViewById(R.id.coupon_detail_logo_view), companyIconPath)

        // スクリーン幅に合わせてPictureを表示
        val screenWidth: Int = ActivityUtils.screenWidth(this)
        // Height follows width, for example 1080 wide in portrait gives 1080 × 0.5625 = 607.5,
        // which toInt truncates to 607; the same size goes to the crop transform and the loader.
        val screenHeight: Int = (screenWidth * formatRatioByOrientation()).toInt()

        // Pictureのセット
        val picturePath =
            MediaUrls.pictureMedia((coupon.picture?.media)).getUrl()
        ImageLoader.loadWithSize(
            findViewById(R.id.coupon_detail_picture),
            picturePath,
            ImageTransforms.crop("center", screenWidth, screenHeight),
            screenWidth,
            screenHeight
        )

        // クーポン名のセット
        findViewById<TextView>(R.id.coupon_detail_title).text = coupon.itemName

        // 有効期限があれば有効期限をセットし、なければ該当項目を非表示にする
        if (!coupon.expiresAt.isNullOrBlank()) {
            // If parsing or formatting yields null, the period view is neither shown nor hidden
            // here and keeps whatever visibility it already had.
            val expiredTime = DateParser.parse(coupon.expiresAt, "yyyy-MM-dd HH:mm:ss")
            val expiredAtString = expiredTime?.let { DateFormatter.format(it, "yyyy/MM/dd(E)") }
            if (expiredAtString != null) {
                findViewById<TextView>(R.id.period).apply {
                    visibility = View.VISIBLE
                    text = expiredAtString + resources.getString(R.string.coupon_period_suffix)
                }
            }
        } else {
            findViewById<TextView>(R.id.period).visibility = View.GONE
        }

        val couponPriceText =
            resources.getString(R.string.unit_yen)
        val couponPriceDownText =
            resources.getString(R.string.coupon_price_down)
        val couponPercentDownText =
            resources.getString(R.string.coupon_price_per_off)

        //　料金情報の表示/非表示に場合分け
        // 料金が表示されないように設定されているとき
        if (!coupon.priceVisible) {
            findViewById<TextView>(R.id.regularPrice).visibility = View.GONE
            findViewById<View>(R.id.priceTo).visibility = View.GONE
            // INVISIBLE rather than GONE keeps the price view's space in the layout while the
            // other price views collapse.
            findViewById<TextView>(R.id.price).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.priceDown).visibility = View.GONE
        }
        // 定価が表示されないように設定されているとき
        else if (!coupon.regularPriceVisible) {

            findViewById<TextView>(R.id.regularPrice).visibility = View.GONE
            findViewById<View>(R.id.priceTo).visibility = View.GONE

            val priceView = findViewById<TextView>(R.id.price).apply {
                visibility = View.VISIBLE
            }
            val priceDownView = findViewById<TextView>(R.id.priceDown)

            // 値下げ率が存在していたときはそちらを表示
            when ((coupon.discountPercentage ?: 0) > 0) {
                true -> {
                    priceView.text = (coupon.discountPercentage ?: 0).toString()
                    priceDownView.apply {
                        visibility = View.VISIBLE
                        text = couponPercentDownText
                    }
                }
                // 存在していないときは定価と割引価格の差額を表示する
                else -> {
                    // Null prices count as 0; regular 3000 and discount 2000 give 1000, which
                    // "%,d" renders with the default locale's grouping as "1,000" after the yen
                    // unit text. A discount above the regular price gives a negative number.
                    val difference = ((coupon.regularPrice) ?: 0) - ((coupon.discountPrice) ?: 0)
                    priceView.text =
                        couponPriceText + String.format("%,d", difference)
                    priceDownView.apply {
                        visibility = View.VISIBLE
                        text = couponPriceDownText
                    }
                }
            }
        }
        // 料金が表示されているとき
        else {
            findViewById<TextView>(R.id.regularPrice).apply {
                visibility = View.VISIBLE
                text = couponPriceText + String.format("%,d", coupon.regularPrice)
                // Adds the strike-through flag to the existing paint flags, so the regular price
                // appears crossed out next to the discount price.
                paint.flags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                paint.isAntiAlias = true
            }

            findViewById<View>(R.id.priceTo).visibility = View.VISIBLE

            findViewById<TextView>(R.id.price).apply {
                visibility = View.VISIBLE
                text = couponPriceText + String.format("%,d", coupon.discountPrice)
            }

            findViewById<TextView>(R.id.priceDown).visibility = View.GONE
        }

        // クーポン表示用ダイアログの設定
        val content = coupon.couponContents?.firstOrNull()

        // Only the first coupon content entry is used; with none, the button is disabled and gets
        // no listener.
        if (content != null) {
            findViewById<Button>(R.id.get_coupon_button).apply {
                isEnabled = true

                setOnClickListener {
                    // Analyticsのトラッキング値を記録する
                    Analytics.logCouponClick(this@CouponDetailActivity, coupon.id)

                    // Both analytics calls run on every click before the type check, so a content
                    // type other than "image" or "url" is tracked but opens nothing.
                    ClickTracker.getInstance(this@CouponDetailActivity).trackCoupon(
                        this@CouponDetailActivity,
                        coupon.id,
                        DialogTarget.COUPON_DIALOG
                    )

                    val couponContent = content.couponContent
                    when (couponContent.type) {
                        "image" -> {
                            val dialogFragment = CouponDialogFragment().apply {
                                // The dialog gets the coupon id and the media info of the content
                                // picture under string keys, the first of which has the same value
                                // as this class's id key.
                                arguments = bundleOf(
                                    "BUNDLE_NAME_COUPON_ID" to coupon.id,
                                    "BUNDLE_NAME_COUPON_IMAGE_MEDIAINFO" to MediaUrls.mediaInfo(couponContent.picture?.media)
                                )
                            }

                            dialogFragment.show(
                                this@CouponDetailActivity.supportFragmentManager,
                                "CouponDialogFragment"
                            )
                        }
                        "url" -> {
                            // A null redirect URL makes the click do nothing beyond the tracking
                            // above.
                            couponContent.redirectUrl?.let {
                                UrlOpener.openUrl(this@CouponDetailActivity, it)
                            }
                        }
                    }
                }
            }
        } else {
            findViewById<Button>(R.id.get_coupon_button).isEnabled = false
        }

        // クーポン説明文がNullでないとき表示する
        if (!coupon.itemDescription.isNullOrBlank()) {
            // A blank description leaves the view's current text untouched, so after a rebind any
            // text from an earlier bind remains.
            findViewById<TextView>(R.id.coupon_detail_description).text =
                coupon.itemDescription
        }

        // クーポン使用条件がNullでないとき表示する
        if (!coupon.useCondition.isNullOrBlank()) {
            // Same rule as the description: blank conditions do not overwrite the existing text.
            findViewById<TextView>(R.id.coupon_detail_about_use_coupon_info).text =
                coupon.useCondition
        }

        //　クーポン提供元ブランドのマップがNullでないとき表示する
        val geoLocationUrl = coupon.couponSupplierBrand?.geoLocationUrl
        if (geoLocationUrl != null) {
            findViewById<Button>(R.id.neighborhoodButton).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // The listener reads the brand again from the captured coupon instead of using
                    // the local geoLocationUrl checked above.
                    UrlOpener.openUrl(
                        this@CouponDetailActivity,
                        coupon.couponSupplierBrand!!.geoLocationUrl
                    )
                }
            }
        } else {
            findViewById<Button>(R.id.neighborhoodButton).visibility = View.GONE
        }

        // 関連記事の有無によって投稿描画を行うかを判別する
        val correlationPost = coupon.relatedPosts?.firstOrNull()?.post?.nullSafe()

        // Only the first related post is drawn; tapping its button opens PostDetailActivity with
        // that post.
        if (correlationPost != null) {
            findViewById<LinearLayout>(R.id.relatedPost).visibility =
                View.VISIBLE
            val path = MediaUrls.thumbnailUrl(MediaUrls.postMedia(correlationPost))

            ImageLoader.load(findViewById(R.id.related_post_content_image_view), path)

            findViewById<TextView>(R.id.related_post_content_title).text =
                correlationPost.title

            findViewById<TextView>(R.id.related_post_content_description).text =
                correlationPost.description

            findViewById<Button>(R.id.related_post_content_show_button).setOnClickListener {
                startActivity(
                    PostDetailActivity.createIntentWithPost(
                        this@CouponDetailActivity,
                        correlationPost
                    )
                )
            }
        } else {
            findViewById<LinearLayout>(R.id.relatedPost).visibility =
                View.GONE
            // With no related post, the section is hidden and its image view is cleared through
            // ImageLoader.clear.
            ImageLoader.clear(findViewById(R.id.related_post_content_image_view))
        }
    }

    /**
     * 情報表示用Viewを削除するメソッド
     * */
    private fun clearInformationView() {
        // Removes every child of the contents frame that carries this tag, which is how progress
        // and error views are found again.
        ViewUtils.removeViewsWithTag(
            findViewById<FrameLayout>(R.id.contents),
            "VIEW_TAG_INFORMATION"
        )
    }

    /**
     *  読み込み中など情報表示用のViewをセットするメソッド
     * */
    private fun setInformationView(view: View) {
        // Clearing first means each call leaves at most one tagged view in the frame: the one
        // passed in.
        clearInformationView()
        view.tag = "VIEW_TAG_INFORMATION"
        findViewById<FrameLayout>(R.id.contents).addView(view)
    }

    /**
     * 画面の向きに応じた縦横比を返すメソッド
     * */
    private fun formatRatioByOrientation(): Double {
        // The ratio is height over width: 0.5 in landscape and 0.5625, which is 9/16, in portrait.
        val ratio = if (ActivityUtils.isLandscape(this)) {
            0.5
        } else {
            0.5625
        }
        return ratio
    }

    /**
     * クーポン読み込み処理
     * */
    fun loadCoupon(fromRemote: Boolean = false) {
        // fromRemote is false for the first load in onCreate and true from the reload button and
        // pull-to-refresh; it is passed to fetchCoupon together with the current coupon and
        // couponId.
        val view =
            LayoutInflater.from(this).inflate(
                R.layout.common_view_progressbar,
                findViewById<FrameLayout>(R.id.contents),
                false
            )

        setInformationView(view)
        // In the subscription below, errors and any success other than CouponSuccess both reach
        // bindCoupon(null), which replaces the progress view with the error view.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).visibility = View.GONE

        // 描画処理
        val disposable = viewModel.fetchCoupon(coupon, couponId, fromRemote).subscribeBy(
            onError = {
                bindCoupon(null)
            },
            onSuccess = {
                val coupon = (it as? CouponSuccess)?.coupon
                bindCoupon(coupon)
            }
        )
        // The subscription is registered in the collection returned by disposables().
        disposable.addTo(disposables())
    }

    override fun setupTrackingData(trackingData: ImpressionTarget) {
        // The intent Coupon's id wins; otherwise the bare couponId is used, and if neither exists
        // no coupon id is set.
        coupon?.let {
            // Analyticsのトラッキング値を記録する
            Analytics.setCouponId(it.id)
            trackingData.setCouponId(it.id)
        } ?: run {
            couponId?.let {
                // Analyticsのトラッキング値を記録する
                Analytics.setCouponId(it)
                trackingData.setCouponId(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 起動の引数を受け取り
        coupon = intent?.takeIf { it.hasExtra(BUNDLE_NAME_COUPON) }
            ?.getSerializableExtra(BUNDLE_NAME_COUPON) as? Coupon

        // Both extras are read independently, so either, both or neither may be present.
        couponId =
            IntentExtras.getLongExtraOrNull(
                this.intent,
                BUNDLE_NAME_COUPON_ID
            )

        // BaseActivityセットアップ
        val baseView = findViewById<NestedScrollView>(R.id.scrollView)
        setupBaseView(baseView)

        // Toolbarのセットアップ
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        ToolbarUtils.setup(toolbar, tintColorRes = android.R.color.white, showElevation = false)
        // The back arrow logs the click before closing the screen through ActivityFinisher.
        toolbar.setNavigationOnClickListener {
            Analytics.logClick(ClickTarget.TOOLBAR_BACK_BUTTON.toString())
            ActivityFinisher.finish(this)
        }
        ViewUtils.setupInsets(findViewById<LinearLayout>(R.id.scrollInner))

        // 情報保持用エリアのセットアップ
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner stops at once, because loadCoupon shows its own progress view and
            // hides this layout while loading.
            swipeRefreshLayout.isRefreshing = false
            loadCoupon(true)
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.A60)

        findViewById<AppBarLayout>(R.id.coupon_detail_app_bar_layout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val collapsingToolbarLayout =
                    findViewById<BugFixedCollapsingToolbarLayout>(R.id.coupon_detail_collapsing_layout)
                // The fraction runs from 0 when expanded to 1 when collapsed; range 600 and offset
                // -480 give 0.8, which shows the title. Double division means a zero range gives
                // Infinity or NaN, and NaN fails the test and clears the title.
                val percent = abs(verticalOffset).toDouble() / (appBarLayout.totalScrollRange)
                if (percent >= 0.8) {
                    // Titles are assigned only when they change, because this listener fires on
                    // every offset change during scrolling.
                    if (collapsingToolbarLayout.title == null) {
                        collapsingToolbarLayout.title =
                            findViewById<MaterialToolbar>(R.id.toolbar).title
                    }
                } else {
                    if (collapsingToolbarLayout.title != null) {
                        collapsingToolbarLayout.title = null
                    }
                }
            }
        )

        coupon?.let {
            // The intent Coupon is drawn at once, but loadCoupon just below then covers it with
            // the progress view and hides the refresh layout until the fetch returns.
            bindCoupon(it)
        } ?: run {
            couponId?.let {
                // インテント経由でクーポンが渡ってこないとき
            }
        }

        // Runs on every creation, whether the intent held a Coupon, an id or neither.
        loadCoupon()
    }

    override fun onDestroy() {
        // Analyticsのトラッキング値を記録する
        Analytics.setCouponId(-1)
        super.onDestroy()
    }
}
