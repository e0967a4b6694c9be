package com.telletix.locari.presentation.view.fortune_detail

import analytics.EventParams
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
import databinding.FortunedetailActivityBinding
import app.ui.ext.NavigationUtils
import extensions.applyBottomInsets
import extensions.applyTopInsets
import extensions.observeEvent
import app.image.ToastHelper
import app.image.ViewLifecycles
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
        fun createIntent(context: Context) =
            Intent(context, FortuneDetailActivity::class.java)
    }

    @Inject
    lateinit var userPreferences: PreferenceStore

    @Inject
    lateinit var loadingManager: LoadingVisibility

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    @Inject
    lateinit var birthDayChanged: LiveData<Event<LocalDate>>

    private var _binding: FortunedetailActivityBinding? = null
    /**
     * This throws once onDestroy has cleared the binding, so views must not be touched after that
     * point.
     */
    private val binding get() = checkNotNull(_binding)
    private val viewModel by viewModels<FortuneDetailViewModel>()

    override fun initBase() {
        _binding = DataBindingUtil.setContentView<FortunedetailActivityBinding>(
            this,
            R.layout.fortunedetail_activity
        ).also {
            it.lifecycleOwner = this
            it.viewModel = viewModel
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
            // The finish is posted rather than called directly, so onCreate can return first and
            // the toast is shown before the screen closes.
            Handler(mainLooper ?: Looper.getMainLooper())
                .post { NavigationUtils.finishScreen(this) }
            return
        }

        val scrollView = binding.scrollView
        setupBaseView(scrollView)

        binding.appBarLayout.applyTopInsets()

        // ヘッダー
        binding.toolbar.run {
            setNavigationOnClickListener {
                AnalyticsTracker.setVia(EventParams.TOOLBAR_BACK_BUTTON.toString())
                NavigationUtils.navigateBack(this@FortuneDetailActivity)
            }
            setOnMenuItemClickListener {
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
        scrollView.applyBottomInsets()
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }

        // result
        viewModel.resultLiveData.observeEvent(ViewLifecycles.getActivityLifecycleOwner(this)) {
            val intention = it.intention
            // Only Cancel and Done errors are surfaced here; Reload errors, from restoring after a
            // rotation, are dropped without any message.
            if (intention != Intention.Cancel && intention != Intention.Done) {
                return@observeEvent
            }

            when (val e = it.exception) {
                is HttpException -> when {
                    // notice response
                    e.code() in listOf(401, 403, 404) -> {
                        binding.birthday.isVisible = false
                        binding.separator1.isVisible = false
                        binding.separator2.isVisible = false
                        binding.separator3.isVisible = false
                        binding.fortuneGeneralTitle.isVisible = false
                        binding.fortuneGeneral.isVisible = false
                        binding.fortuneLoveTitle.isVisible = false
                        binding.fortuneLove.isVisible = false
                        binding.fortuneBusinessTitle.isVisible = false
                        binding.fortuneBusiness.isVisible = false
                        binding.background.isVisible = false
                        binding.detailTitle.isVisible = false
                        binding.detailText.isVisible = false
                        binding.detailButton.isVisible = false
                        binding.detailLink.isVisible = false
                        binding.point1.isVisible = false
                        binding.point2.isVisible = false
                        binding.point3.isVisible = false
                        binding.produce.isVisible = false
                        binding.banner.isVisible = false
                        binding.contents.isVisible = true
                    }
                    else -> {
                        // Retry uses Cancel, not Reload, so the fetch runs even when the stored
                        // birthday has not changed.
                        snackbarManager.show(SnackbarMessage.ERROR_ACCESS_RETRY, action = {
                            viewModel.fetch(Intention.Cancel)
                        })
                    }
                }
                is IllegalArgumentException -> {
                    // An IllegalArgumentException is treated as an unsupported birthday, and the
                    // action leads to settings so the user can change it.
                    snackbarManager.show(SnackbarMessage.ERROR_UNSUPPORTED_BIRTHDAY, action = {
                        startActivity(FortuneSettingsActivity.createIntent(this@FortuneDetailActivity))
                    })
                }
                else -> {
                    snackbarManager.show(SnackbarMessage.ERROR_ACCESS_RETRY, action = {
                        viewModel.fetch(Intention.Cancel)
                    })
                }
            }
        }

        // progress
        viewModel.loadingLiveData.observeEvent(this) {
            // When loading ends, both the pull-to-refresh spinner and the full-screen loader are
            // cleared, whichever of them started it.
            if (!it.isInProgress) {
                binding.refreshLayout.isRefreshing = false
                loadingManager.isLoading = false
                return@observeEvent
            }

            snackbarManager.dismiss()

            // A pull-to-refresh (Done) uses the refresh spinner, while the other intentions use
            // the blocking loader.
            when (it.intention) {
                Intention.Reload,
                Intention.Cancel -> loadingManager.isLoading = true
                Intention.Done -> binding.refreshLayout.isRefreshing = true
            }
        }

        // A birthday change made on the settings screen triggers a forced fetch when it arrives.
        birthDayChanged.observeEvent(this) {
            viewModel.fetch(Intention.Cancel)
        }

        // This runs last so the observers above are in place before the first fetch can emit.
        viewModel.restoreState(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared before the binding is dropped, so the lambda holding the view
        // model is not left attached to the view.
        binding.refreshLayout.setOnRefreshListener(null)
        _binding = null
    }
}
