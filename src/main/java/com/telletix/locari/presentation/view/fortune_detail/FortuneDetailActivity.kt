/*
 * Shows a day's fortune for the stored birthday and turns the view model's events into UI
 * feedback. initBase inflates the data-bound layout and hands it the view model. onCreate then
 * exits early when no birthday is set; otherwise it wires the toolbar, pull-to-refresh and three
 * event streams, and finally asks the view model to load. Loading events drive either a
 * full-screen loading indicator or the pull-to-refresh spinner. Error events choose between a
 * notice layout and snackbars whose actions refetch or open settings.
 */
package com.telletix.locari.presentation.view.fortune_detail

import app.analytics.EmbeddedElement
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import com.telletix.locari.R
import com.telletix.locari.presentation.view.fortune_setting.FortuneSettingsActivity
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import app.databinding.FortuneDetailBindingBase
import app.ui.ext.NavigationUtils
import app.ui.ext.applyAdjustBottomMargin
import app.ui.ext.applyAdjustTopMargin
import app.ui.ext.observeEvent
import app.image.ToastHelper
import app.image.getActivityLifecycleOwner
import app.dialog.LoadingVisibility
import app.preferences.PreferenceStore
import retrofit2.HttpException
import app.feed.Event
import app.feed.Intention
import app.tracking.AnalyticsTracker
import java.time.LocalDate
import javax.inject.Inject

class FortuneDetailActivity : FortuneDetailActivityComponentBase() {

    companion object {
        /**
         * Builds an explicit intent with no extras, because the screen reads the birthday from
         * preferences rather than from the intent.
         */
        fun createIntent(context: Context) =
            Intent(context, FortuneDetailActivity::class.java)
    }

    @Inject
    lateinit var userPreferences: PreferenceStore

    @Inject
    lateinit var loadingManager: LoadingVisibility

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    /**
     * Observed in onCreate so that editing the birthday elsewhere triggers a new fetch on this
     * screen.
     */
    @Inject
    lateinit var birthDayChanged: LiveData<Event<LocalDate>>

    private var _binding: FortuneDetailBindingBase? = null
    /**
     * Unwraps the nullable backing field, so reading it before initBase or after onDestroy throws
     * IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)
    private val viewModel by viewModels<FortuneDetailViewModel>()

    override fun initBase() {
        _binding = DataBindingUtil.setContentView<FortuneDetailBindingBase>(
            this,
            R.layout.fortunedetail_activity
        ).also {
            // The lifecycle owner lets layout expressions bound to the view model's LiveData
            // update while the activity is active.
            it.lifecycleOwner = this
            it.setViewModel(viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 誕生日未設定なら画面を閉じる
        if (viewModel.birthdayLiveData.value == null) {
            ToastHelper.showToastFromResource(
                this,
                R.string.notice_message_birthday_not_set
            )
            // Finishing is posted to the main looper rather than called directly, so it runs after
            // onCreate returns. The early return also skips all observers and the initial fetch.
            Handler(mainLooper ?: Looper.getMainLooper())
                .post { NavigationUtils.finishSafely(this) }
            return
        }

        val scrollView = binding.scrollView
        setupBaseView(scrollView)

        binding.titleView.applyAdjustTopMargin()

        // ヘッダー
        binding.toolbar.run {
            setNavigationOnClickListener {
                // Records the toolbar back button as the navigation source before leaving through
                // NavigationUtils.
                AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
                NavigationUtils.finishOrRedirect(this@FortuneDetailActivity)
            }
            setOnMenuItemClickListener {
                // Only the settings item is handled; any other menu item id throws.
                when (it.itemId) {
                    R.id.action_setting -> {
                        startActivity(FortuneSettingsActivity.createIntent(this@FortuneDetailActivity))
                        return@setOnMenuItemClickListener true
                    }

                    else -> throw IllegalStateException("Unknown more item: ${it.title}")
                }
            }
        }

        // プルトゥリフレッシュ用
        scrollView.applyAdjustBottomMargin()
        // Pull-to-refresh goes through refresh(), which fetches with Intention.Done, so the
        // loading observer shows this spinner instead of the full-screen indicator.
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }

        // result
        viewModel.resultLiveData.observeEvent(getActivityLifecycleOwner()) {
            val intention = it.intention
            // Only Cancel and Done results are surfaced; errors from a Reload fetch, as after
            // rotation, produce no UI.
            if (intention != Intention.Cancel && intention != Intention.Done) {
                return@observeEvent
            }

            when (val e = it.exception) {
                is HttpException -> when {
                    // notice response
                    e.code() in listOf(401, 403, 404) -> {
                        // For 401, 403 or 404, every content view is hidden and only labelView is
                        // shown, with no retry. For example, a 404 replaces the fortune with the
                        // notice label.
                        binding.headerTitleView.isVisible = false
                        binding.topDivider.isVisible = false
                        binding.bottomDivider.isVisible = false
                        binding.separatorView.isVisible = false
                        binding.tagView.isVisible = false
                        binding.noteView.isVisible = false
                        binding.countView.isVisible = false
                        binding.ratingView.isVisible = false
                        binding.shareView.isVisible = false
                        binding.captionView.isVisible = false
                        binding.dividerView.isVisible = false
                        binding.dateView.isVisible = false
                        binding.priceView.isVisible = false
                        binding.subtitleView.isVisible = false
                        binding.thumbnailView.isVisible = false
                        binding.iconView.isVisible = false
                        binding.logoView.isVisible = false
                        binding.arrowView.isVisible = false
                        binding.footerView.isVisible = false
                        binding.badgeView.isVisible = false
                        binding.labelView.isVisible = true
                    }
                    else -> {
                        // Other HTTP codes offer a retry that refetches with Cancel, which skips
                        // the same-birthday check that Reload applies.
                        snackbarManager.show(SnackbarMessage.ERROR_ACCESS_RETRY, onAction = {
                            viewModel.fetch(Intention.Cancel)
                        })
                    }
                }
                is IllegalArgumentException -> {
                    // This exception gets the unsupported-birthday message, so its action opens
                    // settings to change the birthday instead of retrying.
                    snackbarManager.show(SnackbarMessage.ERROR_UNSUPPORTED_BIRTHDAY, onAction = {
                        startActivity(FortuneSettingsActivity.createIntent(this@FortuneDetailActivity))
                    })
                }
                else -> {
                    snackbarManager.show(SnackbarMessage.ERROR_ACCESS_RETRY, onAction = {
                        viewModel.fetch(Intention.Cancel)
                    })
                }
            }
        }

        // progress
        viewModel.loadingLiveData.observeEvent(this) {
            // A finished load clears both indicators, whichever one was shown.
            if (!it.inProgress) {
                binding.refreshLayout.isRefreshing = false
                loadingManager.setLoading(false)
                return@observeEvent
            }

            // Any earlier error snackbar is removed as soon as a new load starts.
            snackbarManager.dismiss()

            // Reload and Cancel show the full-screen indicator and Done shows the pull-to-refresh
            // spinner; other intentions change nothing.
            when (it.intention) {
                Intention.Reload,
                Intention.Cancel -> loadingManager.setLoading(true)
                Intention.Done -> binding.refreshLayout.isRefreshing = true
                else -> {}
            }
        }

        birthDayChanged.observeEvent(this) {
            // Cancel is not compared against the last fetched birthday, so the new birthday is
            // requested unless a load is already running.
            viewModel.fetch(Intention.Cancel)
        }

        // Called last, after every observer is attached. A null bundle means a first launch and a
        // full fetch; otherwise a Reload runs, which may do nothing.
        viewModel.restoreState(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the refresh listener, whose lambda captures the view model, before the binding is
        // cleared.
        binding.refreshLayout.setOnRefreshListener(null)
        _binding = null
    }
}
