package com.telletix.locari.presentation.view.collection_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.telletix.locari.R
import app.analytics.EmbeddedElement
import app.base.AdTrackingHost
import app.base.TrackableView
import app.databinding.AbstractComposeToolbarBinding
import theme.AppTheme
import app.dialog.LoadingVisibility
import app.tracking.AnalyticsTracker
import app.tracking.Profile
import app.ui.ext.NavigationUtils
import com.telletix.locari.presentation.widget.applyColors
import com.telletix.locari.data.model.response.PostCollection
import app.feed.PostClickHandler
import app.feed.ClickEvent2
import com.telletix.locari.provider.FeedbackDisplay
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class PostCollectionDetailActivity : PostCollectionDetailActivityComponentBase(),
    PostClickHandler,
    AdTrackingHost,
    TrackableView {

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    @Inject
    lateinit var postActionHandler: LoadingVisibility

    private var binding: AbstractComposeToolbarBinding? = null

    private val viewModel by viewModels<PostCollectionDetailViewModel>()

    // Toolbar taps are forwarded to the page through this channel.
    private val retryChannel = Channel<Boolean>(Channel.UNLIMITED)
    /**
     * consumeAsFlow allows a single collector; collecting this flow a second time throws.
     */
    val loadingState = retryChannel.consumeAsFlow()

    companion object {
        // Each factory sets exactly one of the two extras, either the id or the whole collection.
        fun newIntentWithId(context: Context, postCollectionId: Long): Intent {
            val intent = Intent(context, PostCollectionDetailActivity::class.java)
            intent.putExtra("post_collections_content_id", postCollectionId)
            return intent
        }

        fun newIntentWithCollection(context: Context, postCollection: PostCollection): Intent {
            return Intent(context, PostCollectionDetailActivity::class.java).apply {
                putExtra("post_collections_content", postCollection)
            }
        }
    }

    override fun setTrackingData(trackingData: Profile) {
        // A missing collection id is reported as -1 so tracking always receives a value.
        val id = viewModel.collectionId ?: -1L
        AnalyticsTracker.setPostCollectionId(id)
        trackingData.max = id
    }

    override val hostActivity: Activity get() = this

    override fun onCreateView() {
        binding = DataBindingUtil.setContentView(this, R.layout.common_activity_compose_disappear_toolbar)
        binding!!.lifecycleOwner = this
        binding!!.composeView.setContent {
            AppTheme {
                PostCollectionDetailPage(
                    viewModel = viewModel,
                    snackbarManager = snackbarManager,
                    scrollToTop = loadingState,
                    sendSeeEvent = ::trackImpression,
                    setActiveImp = ::logActiveImpression,
                    performClickCallback = ::performClickCallback
                )
            }
        }
    }

    /**
     * Only Clicked actions are handled and every other action is ignored. A null item skips the
     * read-state refresh, but the post still opens.
     */
    private fun performClickCallback(action: ClickEvent2) {
        if (action is ClickEvent2.ClickPost) {
            action.item?.notifyChanged("PAYLOAD_ALREADY_READ_STATE" to listOf(action.postData.post.id))
            openPostData(action.postData, action.activityOptions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding!! calls below rely on onCreateView having already set binding while
        // super.onCreate ran; otherwise they throw.
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the layout must handle the insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding!!.toolbar.applyColors(null)
        binding!!.toolbar.setNavigationOnClickListener {
            AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
            NavigationUtils.finishOrRedirect(this)
        }
        binding!!.toolbar.setOnClickListener {
            // With an UNLIMITED channel, send never suspends, so each tap is queued and none is
            // dropped.
            lifecycleScope.launch {
                retryChannel.send(true)
            }
        }
        (binding!!.toolbar.layoutParams as? AppBarLayout.LayoutParams)
            ?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        // The saved state is passed on so the view model can restore itself after recreation.
        viewModel.initialize(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding releases its view references once the activity is destroyed.
        binding = null
    }

}
