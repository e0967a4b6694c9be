/*
 * Shows the user's favorite videos in a grid and maps the view model's state onto it. onCreateView
 * inflates the binding, and onViewCreated connects the injected adapter and registers observers
 * for clicks, paging, loading and error state. onDestroyView then detaches and clears the binding.
 * Scrolling to the bottom asks the view model for more with Intention.Refresh, and
 * swipe-to-refresh calls reset. The footer flow picks which loading indicator to show, and the
 * list flow picks which error snackbar to show.
 */
package app.favorite.video

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FavoriteVideoBinding
import app.di.provider.FavoriteVideoTime
import app.dialog.LoadingVisibility
import app.feed.ClickAction
import app.feed.Event
import app.feed.Intention
import app.feed.PostClickHandler
import app.feed.SpacingItemDecoration
import app.injection.FragmentInjector
import app.ui.ext.configureList
import app.ui.ext.observeEvent
import app.ui.ext.restoreState
import app.ui.ext.saveState
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.favorite.video.FavoriteVideoViewModel
import com.telletix.locari.provider.SnackbarMessage
import com.telletix.locari.provider.FeedbackDisplay
import favorite.photo.ui.BaseFavoriteFragment
import java.time.LocalDateTime
import javax.inject.Inject

class FavoriteVideoFragment : BaseFavoriteFragment(), PostClickHandler {
    @Inject
    lateinit var adapter: FavoriteVideoAdapter

    @Inject
    lateinit var loadingManager: LoadingVisibility

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    @Inject
    @field:FavoriteVideoTime
    lateinit var favoriteChanged: LiveData<Event<LocalDateTime>>

    private val viewModel: FavoriteVideoViewModel by viewModels()

    private var binding: FavoriteVideoBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    private val requireBinding: FavoriteVideoBinding
        get() = binding!!

    override val hostActivity: Activity
        get() = requireActivity()

    override fun injectMembers(injector: FragmentInjector) = injector.inject(this)

    /**
     * Only post clicks open a screen; every other action is ignored.
     */
    private fun dispatchEvent(action: ClickAction) {
        when (action) {
            is ClickAction.ClickPost -> openPostData(action.postData, action.activityOptions)
            else -> Unit
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        viewModel.restoreState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.favorite_fragment_video,
            container,
            false
        )
        val binding = requireBinding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = requireBinding
        val recyclerView = binding.recyclerView

        setupRecyclerView(recyclerView)

        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.reset()
        }

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingItemDecoration(recyclerView))
        // The layout manager may not be a GridLayoutManager.
        (recyclerView.layoutManager as? GridLayoutManager)?.let { manager ->
            adapter.spanCount = manager.spanCount
            manager.spanSizeLookup = adapter.spanSizeLookup
        }
        // Observed with viewLifecycleOwner, so click events stop arriving once the view is
        // destroyed.
        adapter.pagingData.observeEvent(viewLifecycleOwner) { action ->
            dispatchEvent(action)
        }

        recyclerView.configureList()
        recyclerView.scrolledBottom.observeEvent(this) {
            viewModel.dispatch(Intention.Refresh)
        }
        // For Cancel or Done, a retry snackbar is shown whose dismissal sends Cancel back to the
        // view model. For Refresh, a plain error is shown.
        viewModel.listFlow.observeEvent(this) {
            when (it.intention) {
                Intention.Cancel,
                Intention.Done -> snackbarManager.show(
                    SnackbarMessage.ERROR_ACCESS_RETRY,
                    onDismiss = { viewModel.dispatch(Intention.Cancel) }
                )
                Intention.Refresh -> snackbarManager.show(SnackbarMessage.ERROR_ACCESS)
                else -> Unit
            }
        }
        viewModel.favoritePosts.observe(viewLifecycleOwner) {
            adapter.submitPosts(it)
        }
        viewModel.footerFlow.observeEvent(viewLifecycleOwner) {
            when {
                // While loading, any snackbar is dismissed and the indicator follows the
                // intention: Cancel or Reload shows the full-screen loader, Refresh shows the
                // bottom footer spinner, and Done shows the swipe spinner.
                it.inProgress -> {
                    snackbarManager.dismiss()
                    when (it.intention) {
                        Intention.Cancel,
                        Intention.Reload -> loadingManager.setLoading(true)
                        Intention.Refresh -> adapter.setBottomLoading(true)
                        Intention.Done -> requireBinding.swipeRefreshLayout.isRefreshing = true
                        else -> Unit
                    }
                }
                else -> {
                    // Which indicator was shown is not tracked, so all three are cleared when
                    // loading ends.
                    requireBinding.swipeRefreshLayout.isRefreshing = false
                    adapter.setBottomLoading(false)
                    loadingManager.setLoading(false)
                }
            }
        }
        // The bottom-scroll callback is enabled only while the view model says more pages can
        // load.
        viewModel.enableLoadMoreFlow.observe(viewLifecycleOwner) {
            requireBinding.recyclerView.scrolledCallbackEnabled = it
        }
        favoriteChanged.observeEvent(this) {
            viewModel.refetchIfNeeded(it)
        }
        // Runs after the adapter and layout manager are set, so the saved scroll state has a
        // target.
        recyclerView.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateFavoriteState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Safe calls are used because the state can be saved after the view, and with it the
        // binding, is gone.
        binding?.recyclerView?.saveState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Proactively disassociate references
        requireBinding.swipeRefreshLayout.setOnRefreshListener(null)
        // The injected adapter lives as long as the fragment, which can outlast its view, so the
        // RecyclerView is detached from it here.
        requireBinding.recyclerView.adapter = null
        adapter.dispatchDestroy()

        // Cleared last, because the lines above still read it through requireBinding.
        binding = null
    }
}
