/*
 * Shows the viewing history as a list of posts. The view model's posts feed the injected
 * HistoriesController adapter, and the adapter's click events open the tapped post. The toolbar
 * navigates back with analytics, scrolls the list to the top when tapped, and offers a menu action
 * that clears the history after confirmation. Data is fetched in onCreate and again 200 ms after
 * each resume. The binding created in initBase lives until onDestroy, where the adapter is
 * detached and destroyed first.
 */
package com.telletix.locari.presentation.view.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EmbeddedElement
import app.databinding.HistoriesBinding
import app.feed.ClickEvent2
import app.feed.PostClickHandler
import logging.Logger
import app.preferences.PreferenceStore
import app.tracking.AnalyticsTracker
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.ext.NavigationUtils
import app.ui.ext.applyToolbarColors
import app.ui.ext.isAnimationEnabled
import app.ui.ext.observeEvent
import app.ui.ext.saveState
import app.ui.ext.scrollToTop
import com.telletix.locari.R
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import javax.inject.Inject

class HistoriesActivity : HistoriesActivityBase(),
    PostClickHandler {
    @Inject
    lateinit var userPreferences: PreferenceStore

    @Inject
    lateinit var adapter: HistoriesController

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    private var _binding: HistoriesBinding? = null
    private val binding: HistoriesBinding get() = _binding!!
    private val viewModel: HistoriesViewModel by viewModels()

    override val hostActivity: Activity get() = this

    fun isBackEnabled(): Boolean {
        return false
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, HistoriesActivity::class.java)
        }
    }

    override fun initBase() {
        _binding = DataBindingUtil.setContentView(this, R.layout.histories_activity)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Configured before super.onCreate and only when animations are enabled; the
        // container-transform exit callback handles shared elements when leaving for a post, and
        // the overlay is turned off.
        if (isAnimationEnabled()) {
            window.setSharedElementsUseOverlay(false)
            setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        }

        super.onCreate(savedInstanceState)
        // binding must already be set here, which requires initBase to have run inside
        // super.onCreate.
        setupBaseView(binding.recyclerView)

        binding.appBar.applyToolbarColors()
        binding.toolbar.setNavigationOnClickListener {
            AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
            NavigationUtils.finishOrRedirect(this)
        }
        binding.toolbar.setOnClickListener { binding.recyclerView.scrollToTop(true) }
        binding.toolbar.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.action_history) {
                MaterialAlertDialogBuilder(this).apply {
                    setMessage("閲覧履歴をクリアしますか？")
                    // Clearing and the snackbar happen only on OK; Cancel, back or an outside tap
                    // just dismiss, since the dialog is cancelable.
                    setPositiveButton("OK") { _, _ -> viewModel.clearViewHistories(); snackbarManager.show(
                        SnackbarMessage.VIEW_HISTORY_DELETE_DONE) }
                    setNegativeButton("キャンセル", null)
                    setCancelable(true)
                    show()
                }
                true
            } else {
                Logger.warn("Unknown navigation item: " + item.title)
                false
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Rows raised during a move are reset to translationZ 0 when any of their animations
        // finishes, so a lifted row does not stay above its neighbours afterwards.
        binding.recyclerView.itemAnimator = object : DefaultItemAnimator() {
            override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
                viewHolder.itemView.translationZ = 0f
                super.onAnimationFinished(viewHolder)
            }

            override fun animateMove(
                holder: RecyclerView.ViewHolder?,
                fromX: Int,
                fromY: Int,
                toX: Int,
                toY: Int
            ): Boolean {
                // fromY > toY means the row moves upward, e.g. from y=300 to y=100; super's return
                // value is passed back unchanged whatever the direction.
                val isMoveUp = super.animateMove(holder, fromX, fromY, toX, toY)
                // Raise items moving up so they are drawn above the others
                if (holder != null && holder.itemView != null && fromY > toY) {
                    holder.itemView.translationZ = 1f
                }
                return isMoveUp
            }
        }
        binding.recyclerView.setAdapter(adapter)
        adapter.clickEvents.observeEvent(this) { handleClick(it) }
        viewModel.posts.observe(this) { adapter.setPosts(it) }
        // Initial load; onResume issues another fetch shortly after, so on first launch fetch runs
        // twice.
        viewModel.fetch()
    }

    private fun handleClick(event: ClickEvent2) {
        // Only post clicks open anything; every other ClickEvent2 type is ignored.
        if (event is ClickEvent2.ClickPost) {
            openPostData(event.postData, event.activityOptions)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is detached from the RecyclerView before dispatchDestroy, and _binding is
        // cleared last so that the binding getter is still valid here.
        binding.recyclerView.adapter = null
        adapter.dispatchDestroy()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Posted on the activity's main looper, or the process main looper if that is null, the
        // refetch runs 200 ms after every resume.
        val handler = Handler(mainLooper ?: Looper.getMainLooper())
        handler.postDelayed({ viewModel.fetch() }, 200)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses ?. so nothing is thrown when the binding is already gone; otherwise the list's
        // scroll state is written into outState.
        _binding?.recyclerView?.saveState(outState)
    }
}
