/*
 * Shows a list of writers from WelviTorViewModel in a RecyclerView, with pull-to-refresh and
 * loading more when the list reaches its bottom. The view model's load and error events become a
 * refresh spinner, a loading overlay, an adapter load-more flag or snackbars. onCreateView
 * inflates the binding, onViewCreated wires the adapter, listeners and observers, and
 * onDestroyView detaches them and clears the binding, so binding is non-null only between those
 * calls. Writer taps open WriterDetailActivity, and a change time from favoriteChanged is passed
 * to the view model to decide on a refetch.
 */
package app.welvitor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.provider.WelviTorTime
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.favorite.writer.WelviTorViewModel
import com.telletix.locari.presentation.view.writer_detail.WriterDetailActivity
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import app.databinding.WelviTorBinding
import app.dialog.LoadingVisibility
import app.injection.FragmentInjector
import app.ui.ext.configureList
import app.ui.ext.isAnimationEnabled
import app.ui.ext.observeEvent
import app.ui.ext.restoreState
import app.ui.ext.saveState
import app.feed.ClickAction
import app.feed.Event
import app.feed.Intention
import java.time.LocalDateTime
import favorite.photo.ui.BaseFavoriteFragment
import javax.inject.Inject

class WelviTorFragment : BaseFavoriteFragment() {

    private var binding: WelviTorBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because onDestroyView sets
     * binding back to null.
     */
    private val requireBinding: WelviTorBinding get() = binding!!

    @Inject
    lateinit var adapter: WelviTorAdapter

    @Inject
    lateinit var loadingManager: LoadingVisibility

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    /**
     * The WelviTorTime qualifier selects which injected LiveData of change times this field
     * receives.
     */
    @Inject
    @field:WelviTorTime
    lateinit var favoriteChanged: LiveData<Event<LocalDateTime>>

    private val viewModel: WelviTorViewModel by viewModels()

    private fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * Each bottom-scroll event requests an Intention.Refresh fetch without reading enabled; the
     * load-more footer is turned on later by handleLoadState.
     */
    private fun onScrolledBottom(enabled: Boolean) {
        viewModel.fetch(Intention.Refresh)
    }

    /**
     * Only Cancel and Done failures offer a retry action, which refetches with Intention.Cancel;
     * Refresh failures show a message with no action, and any other intention shows nothing.
     */
    private fun handleError(error: Intention.Error) {
        when (error.intention) {
            Intention.Cancel, Intention.Done -> {
                snackbarManager.show(
                    SnackbarMessage.ERROR_ACCESS_RETRY,
                    onAction = {
                        viewModel.fetch(Intention.Cancel)
                    }
                )
            }
            Intention.Refresh -> {
                snackbarManager.show(
                    SnackbarMessage.ERROR_ACCESS
                )
            }
            else -> {}
        }
    }

    /**
     * When loading stops, all three indicators are reset whichever intention started them; when it
     * starts, any snackbar is dismissed and only the indicator for that intention is turned on,
     * e.g. Refresh sets the adapter's loadingMore.
     */
    private fun handleLoadState(loadState: Intention.Progress) {
        if (!loadState.inProgress) {
            requireBinding.refreshLayout.isRefreshing = false
            adapter.loadingMore = false
            loadingManager.setLoading(false)
        } else {
            snackbarManager.dismiss()

            when (loadState.intention) {
                Intention.Cancel, Intention.Reload -> {
                    loadingManager.setLoading(true)
                }
                Intention.Refresh -> {
                    adapter.loadingMore = true
                }
                Intention.Done -> {
                    requireBinding.refreshLayout.isRefreshing = true
                }
                else -> {}
            }
        }
    }

    private fun onFavoriteChanged(updatedTime: LocalDateTime) {
        viewModel.refetchIfNeeded(updatedTime)
    }

    private fun handleEvent(clickAction: ClickAction) {
        when (clickAction) {
            else -> openWriterDetail(clickAction)
        }
    }

    private fun openWriterDetail(clickAction: ClickAction) {
        // Any action other than ClickWriter returns here without starting an activity.
        val writerClickAction = if (clickAction is ClickAction.ClickWriter) clickAction else return
        requireContext().startActivity(
            WriterDetailActivity.newIntent(
                requireContext(),
                writerClickAction.writer
            ),
            writerClickAction.activityOptions?.toBundle()?.takeIf { activity.isAnimationEnabled() }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listener and adapter are detached and dispatchDestroy is called while requireBinding is
        // still valid, since binding becomes null on the last line.
        requireBinding.refreshLayout.setOnRefreshListener(null)
        requireBinding.recyclerView.adapter = null
        adapter.dispatchDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateFavoriteState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the nullable binding because this can be called after onDestroyView has already
        // cleared it.
        binding?.recyclerView?.saveState(outState)
    }

    override fun injectMembers(injector: FragmentInjector) = injector.inject(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.favorite_fragment_writer,
            container,
            false
        )
        requireBinding.lifecycleOwner = viewLifecycleOwner
        requireBinding.setViewModel(viewModel)
        return requireBinding.root
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // savedInstanceState is null on a first creation and is handed to the view model
        // unchanged.
        viewModel.initialize(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.recyclerView.apply { setupRecyclerView(this) }
        requireBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        requireBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        requireBinding.recyclerView.adapter = adapter
        adapter.clickActions.observeEvent(viewLifecycleOwner) { handleEvent(it) }
        requireBinding.recyclerView.configureList()
        requireBinding.recyclerView.scrolledBottom.observeEvent(this, ::onScrolledBottom)
        viewModel.getListState().observeEvent(this, ::handleError)
        // Each emitted writers list replaces what the adapter shows; this observer and the loading
        // ones stop with the view's lifecycle.
        viewModel.writers.observe(viewLifecycleOwner) { adapter.submitWriters(it) }
        viewModel.getLoadingState().observeEvent(viewLifecycleOwner, ::handleLoadState)
        viewModel.getEnableLoadMore().observe(
            viewLifecycleOwner
        ) { requireBinding.recyclerView.scrolledCallbackEnabled = it }
        favoriteChanged.observeEvent(this, ::onFavoriteChanged)

        // Runs last, after the layout manager and adapter are attached, so the saved scroll state
        // has a list to apply to.
        requireBinding.recyclerView.restoreState(savedInstanceState)
    }
}
