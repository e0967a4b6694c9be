package com.telletix.locari.presentation.view.collection

import app.analytics.EmbeddedElement
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.telletix.locari.R
import com.telletix.locari.presentation.view.collection_detail.PostCollectionDetailActivity
import app.feed.PostClickAction
import com.telletix.locari.provider.FeedbackDisplay
import app.databinding.ComposeToolbarBinding
import app.dialog.LoadingVisibility
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.ui.ext.NavigationUtils
import app.preferences.PreferenceStore
import app.tracking.AnalyticsTracker
import theme.AppTheme

class PostCollectionListActivity : PostCollectionListActivityComponentBase() {
    @Inject
    lateinit var binding: PreferenceStore
    @Inject
    lateinit var presenter: LoadingVisibility
    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    private var viewBinding: ComposeToolbarBinding? = null
    /**
     * Throws if read before onCreateView sets the binding or after onDestroy clears it.
     */
    private val requireViewBinding: CommonActivityComposeBinding
        get() = viewBinding!!
    private val viewModel: PostCollectionListViewModel by viewModels()
    /**
     * Unlimited capacity means send never suspends, so a title tap is never dropped or delayed,
     * and taps made before the page starts collecting are queued.
     */
    private val refreshRequests: Channel<Boolean> = Channel(capacity = Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each request to only one collector, so one tap triggers one refresh even
     * if collection restarts.
     */
    val refreshFlow = refreshRequests.receiveAsFlow()

    override fun onCreateView() {
        viewBinding = DataBindingUtil.setContentView(this, R.layout.common_activity_compose)
        requireViewBinding.lifecycleOwner = this
        requireViewBinding.composeView.setContent {
            AppTheme {
                PostCollectionListPage(
                    viewModel = viewModel,
                    snackbarManager = snackbarManager,
                    scrollToTop = refreshFlow,
                    performClickCallback = { action -> performClickCallback(action) }
                )
            }
        }
    }

    private fun onNavigationClick(view: View) {
        AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
        NavigationUtils.finishOrRedirect(this)
    }

    private fun onTitleClick(view: View) {
        lifecycleScope.launch {
            refreshRequests.send(true)
        }
    }

    private fun performClickCallback(action: PostClickAction) {
        when (action) {
            is PostClickAction.ClickCollection -> {
                // The selection is recorded before the detail screen is started.
                viewModel.saveFinishReadingCollection(action.collection.id)
                startActivity(PostCollectionDetailActivity.newIntentWithCollection(this, action.collection))
            }
            else -> Unit
        }
    }

    /**
     * requireViewBinding is read right after super.onCreate, so the base onCreate must already
     * have called onCreateView; otherwise viewBinding is still null and the getter throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws content behind the system bars; insets then have to be applied by the layout or
        // the Compose content.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        requireViewBinding.toolbar.setTitle(R.string.list_item_matome_header)
        requireViewBinding.toolbar.setNavigationOnClickListener { view -> onNavigationClick(view) }
        requireViewBinding.toolbar.setOnClickListener { view -> onTitleClick(view) }
        (requireViewBinding.toolbar.layoutParams as? AppBarLayout.LayoutParams)?.let { params ->
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        }

        viewModel.fetchOnCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the destroyed view hierarchy is not kept alive by this field.
        viewBinding = null
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PostCollectionListActivity::class.java)
        }
    }
}
