/*
 * Shows the user's favorite photos in a swipe-to-refresh list driven by FavoritePhotoViewModel.
 * The view model's LiveData streams feed the adapter's list, the three loading indicators and
 * error snackbars. In the other direction, the refresh gesture, reaching the list bottom and
 * snackbar retries call back into the view model. The binding exists only between onCreateView and
 * onDestroyView. The injected favoriteChanged event and each onResume let the view model re-check
 * favorites.
 */
package favorite.photo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.di.provider.FavoritePhotoTime
import com.telletix.locari.R
import com.telletix.locari.presentation.view.home.favorite.photo.FavoritePhotoViewModel
import com.telletix.locari.presentation.view.photo.PhotoActivity
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import app.databinding.FavoritePhotoBinding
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
import app.feed.SpacingItemDecoration
import java.time.LocalDateTime
import javax.inject.Inject

class FavoritePhotoFragment : BaseFavoriteFragment() {

    @Inject
    lateinit var adapter: FavoritePhotoAdapter

    @Inject
    lateinit var loadingManager: LoadingVisibility

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    @Inject
    @field:FavoritePhotoTime
    lateinit var favoriteChanged: LiveData<Event<LocalDateTime>>

    private var _binding: FavoritePhotoBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding: FavoritePhotoBinding
        get() = checkNotNull(_binding)

    private val viewModel: FavoritePhotoViewModel by viewModels()

    override fun injectMembers(injector: FragmentInjector) = injector.inject(this)

    override fun onRestoreState(savedInstanceState: Bundle?) {
        viewModel.restore(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.favorite_fragment_photo,
            container,
            false
        )
        // Ties LiveData bound in the layout to the view lifecycle, so it stops updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView(binding.recyclerView)

        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(binding.recyclerView, R.dimen.space_4dp)
        )

        // Observed with viewLifecycleOwner because the adapter outlives the view, so the observer
        // is removed with each view.
        adapter.clickActions.observeEvent(viewLifecycleOwner) { action ->
            openPhotoActivity(action)
        }
        binding.recyclerView.configureList()
        // Load-more uses Intention.Refresh, so it shows the adapter's footer indicator while
        // loading and a plain error without retry on failure.
        binding.recyclerView.scrolledBottom.observeEvent(this) {
            viewModel.fetch(Intention.Refresh)
        }

        viewModel.favoritePhotoStateLive.observeEvent(
            this
        ) { state ->
            when (state.intention) {
                // Cancel and Done failures offer a retry that fetches with Cancel, which then
                // shows the full-screen loading overlay.
                Intention.Cancel,
                Intention.Done -> {
                    snackbarManager.show(SnackbarMessage.ERROR_ACCESS_RETRY, onAction = {
                        viewModel.fetch(Intention.Cancel)
                    })
                }
                Intention.Refresh -> {
                    snackbarManager.show(SnackbarMessage.ERROR_ACCESS)
                }
                else -> {}
            }
        }

        viewModel.photos.observe(viewLifecycleOwner, Observer { photos ->
            adapter.submitList(photos)
        })
        // When loading ends, every indicator is cleared whatever the intention. While it runs, any
        // snackbar is dismissed first and the intention picks one indicator: Cancel or Reload
        // gives the overlay, Refresh the list footer, Done the swipe spinner. Any other intention
        // shows none.
        viewModel.refreshStateLive.observeEvent(viewLifecycleOwner) { loadStatus ->
            if (!loadStatus.inProgress) {
                binding.refreshLayout.isRefreshing = false
                adapter.setLoadingIndicatorVisible(false)
                loadingManager.setLoading(false)
            } else {
                snackbarManager.dismiss()
                when (loadStatus.intention) {
                    Intention.Cancel,
                    Intention.Reload -> {
                        loadingManager.setLoading(true)
                    }
                    Intention.Refresh -> {
                        adapter.setLoadingIndicatorVisible(true)
                    }
                    Intention.Done -> {
                        binding.refreshLayout.isRefreshing = true
                    }
                    else -> {}
                }
            }
        }
        // Gates the bottom-scroll callback so no further pages are requested once the view model
        // disables loading more.
        viewModel.loadMoreEnabledLive.observe(viewLifecycleOwner) { enabled ->
            binding.recyclerView.scrolledCallbackEnabled = enabled
        }

        favoriteChanged.observeEvent(this) { event ->
            viewModel.refetchIfNeeded(event)
        }

        // Runs after the adapter and list are configured so the saved scroll position applies to
        // the attached list.
        binding.recyclerView.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including returning from PhotoActivity.
        viewModel.updateFavoriteState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Safe call because state can be saved while the fragment sits on the back stack with its
        // view already destroyed.
        _binding?.recyclerView?.saveState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The injected adapter lives as long as the fragment, so it is detached from the dead
        // RecyclerView before dispatchDestroy and before the binding is cleared.
        binding.refreshLayout.setOnRefreshListener(null)
        binding.recyclerView.adapter = null
        adapter.dispatchDestroy()
        _binding = null
    }

    private fun openPhotoActivity(clickAction: ClickAction) {
        // Any other click action is ignored.
        if (clickAction is ClickAction.ClickPictureDetail) {
            // The transition options bundle is passed only when animations are enabled; otherwise
            // null is passed.
            requireContext().startActivity(
                PhotoActivity.createIntentWithPost(requireContext(), clickAction.photoWithPost),
                clickAction.activityOptions?.toBundle()
                    ?.takeIf { activity.isAnimationEnabled() }
            )
        }
    }
}
