/*
 * Shows a paged list of favorite posts in a RecyclerView. It connects a view model's LiveData
 * streams to an injected list controller, a snackbar display and a loading overlay. onCreateView
 * inflates the data-bound layout, onViewCreated registers the observers and listeners, and
 * onDestroyView detaches them and clears the binding. The Intention carried by each progress or
 * error event decides which indicator or message appears. Both onResume and the injected
 * favorite-time events ask the view model to bring its favorite data up to date.
 */
package presentation.favorite.post

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import app.di.provider.FavoritePostTime
import com.telletix.locari.R
import app.databinding.FavoritePostsBaseBinding
import app.dialog.LoadingVisibility
import app.feed.ClickEvent2
import app.feed.Event
import app.feed.Intention
import app.feed.PostClickHandler
import app.injection.FragmentInjector
import app.ui.ext.configureList
import app.ui.ext.observeEvent
import app.ui.ext.restoreState
import app.ui.ext.saveState
import com.telletix.locari.presentation.view.home.favorite.post.FavoritePostViewModel
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import favorite.photo.ui.BaseFavoriteFragment
import java.time.LocalDateTime
import javax.inject.Inject

class FavoritePostFragment : BaseFavoriteFragment(), PostClickHandler {

    override val hostActivity: Activity get() = requireActivity()

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    private val viewModel by viewModels<FavoritePostViewModel>()

    @Inject
    @field:FavoritePostTime
    lateinit var favoriteChanged: LiveData<Event<LocalDateTime>>

    private var binding: FavoritePostsBaseBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is only non-null
     * between those two calls.
     */
    private val requireBinding: FavoritePostsBaseBinding get() = binding!!

    @Inject
    lateinit var adapter: PostListController

    @Inject
    lateinit var loadingManager: LoadingVisibility

    override fun injectMembers(injector: FragmentInjector) = injector.inject(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.favorite_fragment_post, container, false)
        // With a lifecycle owner set, layout expressions bound to the view model's LiveData update
        // on their own.
        requireBinding.lifecycleOwner = viewLifecycleOwner
        requireBinding.setViewModel(viewModel)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(requireBinding.recyclerView)
        requireBinding.swipeRefresh.setOnRefreshListener(::onRefresh)
        requireBinding.recyclerView.adapter = adapter
        adapter.postsState.observeEvent(viewLifecycleOwner, ::onPostEvent)
        requireBinding.recyclerView.configureList()
        // Reaching the bottom of the list triggers onScrolledBottom, which requests another page.
        requireBinding.recyclerView.scrolledBottom.observeEvent(this, ::onScrolledBottom)
        viewModel.listStateLiveData.observeEvent(this, ::onPostError)
        viewModel.posts.observe(viewLifecycleOwner, adapter::setPosts)
        viewModel.refreshStateLiveData.observeEvent(viewLifecycleOwner, ::onLoadingStateChanged)
        // Turns the bottom-scroll callback on or off to match the view model's load-more flag.
        viewModel.loadMoreEnabledLiveData.observe(viewLifecycleOwner) { isEnabled ->
            requireBinding.recyclerView.scrolledCallbackEnabled = isEnabled
        }
        favoriteChanged.observeEvent(this, ::onFavoriteTimeChanged)
        // Runs after the adapter is attached, so the saved list state is applied to a RecyclerView
        // that already has its adapter.
        requireBinding.recyclerView.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // binding can be null if state is saved after the view is destroyed, so the list state is
        // written only while a view exists.
        binding?.let { binding ->
            binding.recyclerView?.saveState(outState)
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        viewModel.restoreState(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unhooks the listener and adapter before binding is nulled on the last line, since
        // requireBinding would throw after that.
        requireBinding.swipeRefresh.setOnRefreshListener(null)
        requireBinding.recyclerView.adapter = null
        adapter.dispatchDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateFavoriteState()
    }

    private fun onRefresh() {
        viewModel.reset()
    }

    private fun onPostEvent(event: ClickEvent2) {
        event.dispatchPostEvent()
    }

    /**
     * The Boolean payload is ignored, and each bottom event fetches with Intention.Refresh.
     */
    private fun onScrolledBottom(event: Boolean) {
        viewModel.fetch(Intention.Refresh)
    }

    /**
     * Errors for Cancel or Done show a message with a retry action that fetches with
     * Intention.Cancel. Refresh errors show a message with no action, and any other intention
     * shows nothing.
     */
    private fun onPostError(error: Intention.Error) {
        when (error.intention) {
            Intention.Cancel,
            Intention.Done -> {
                snackbarManager.show(SnackbarMessage.ERROR_ACCESS_RETRY, onAction = {
                    viewModel.fetch(Intention.Cancel)
                })
            }

            Intention.Refresh -> {
                snackbarManager.show(SnackbarMessage.ERROR_ACCESS)
            }

            else -> return
        }
    }

    /**
     * For example, inProgress false clears the swipe spinner, the bottom margin and the overlay
     * together. If inProgress is true with Done, any snackbar is dismissed and only the swipe
     * spinner is shown.
     */
    private fun onLoadingStateChanged(progress: Intention.Progress) {
        if (progress.inProgress.not()) {
            requireBinding.swipeRefresh.isRefreshing = false
            adapter.setBottomMarginEnabled(false)
            loadingManager.setLoading(false)
        } else {
            snackbarManager.dismiss()
            when (progress.intention) {
                Intention.Cancel,
                Intention.Reload -> {
                    loadingManager.setLoading(true)
                }

                Intention.Done -> {
                    requireBinding.swipeRefresh.isRefreshing = true
                }

                Intention.Refresh -> {
                    adapter.setBottomMarginEnabled(true)
                }

                else -> return
            }
        }
    }

    /**
     * Only ClickPost events open a post, and other ClickEvent2 kinds are dropped.
     */
    private fun ClickEvent2.dispatchPostEvent() {
        if (this is ClickEvent2.ClickPost) {
            openPostData(postData, activityOptions)
        }
    }

    /**
     * The view model decides from this time whether a refetch is needed.
     */
    private fun onFavoriteTimeChanged(time: LocalDateTime) {
        viewModel.refetchIfNeeded(time)
    }
}
