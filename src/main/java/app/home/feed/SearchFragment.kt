/*
 * Builds a search tab: a grid of trending tags, collections and categories fed by the view model's
 * LiveData, plus a suggestion list of past keywords. Taps in either list and a submitted keyword
 * all become SearchNavigation values that go to navigate, which starts the matching activity and
 * records history or analytics. Loading spinners, pull-to-refresh and snackbars follow the view
 * model's state and event streams. The binding exists only between createBaseView and
 * onDestroyView, and the first data fetch waits for onResume unless a saved bundle lets it start
 * earlier.
 */
package app.home.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Screen
import app.databinding.SearchBinding
import app.dialog.LoadingVisibility
import app.feed.Intention
import app.feed.SearchNavigation
import app.feed.SearchNavigation.Category
import app.feed.SearchNavigation.CollectionDetail
import app.feed.SearchNavigation.CollectionList
import app.feed.SearchNavigation.Keyword
import app.feed.SearchNavigation.Tag
import app.image.getFragmentLifecycleOwner
import app.injection.BaseHiltFragment
import app.suggest.SuggestAdapter
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.ui.ext.NavigationUtils
import app.ui.ext.applyAdjustTopMargin
import app.ui.ext.configureList
import app.ui.ext.observeEvent
import app.ui.ext.restoreState
import app.ui.ext.saveState
import app.ui.ext.setValueThreadSafe
import com.telletix.locari.R
import com.telletix.locari.presentation.view.collection.PostCollectionListActivity
import com.telletix.locari.presentation.view.collection_detail.PostCollectionDetailActivity
import com.telletix.locari.presentation.view.home.search.SearchViewModel
import com.telletix.locari.presentation.view.search_result.SearchResultActivity
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import javax.inject.Inject
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

class SearchFragment : BaseHiltFragment() {
    @Inject lateinit var adapter: HomeFeedBuilder
    @Inject lateinit var suggestAdapter: SuggestAdapter
    @Inject lateinit var loadingManager: LoadingVisibility
    @Inject lateinit var snackbarManager: FeedbackDisplay

    /**
     * Kept as a Lazy so the getter below resolves the fragment-scoped view model only on first
     * access.
     */
    private val viewModelLazy: Lazy<SearchViewModel> = viewModels()
    private val viewModel get() = viewModelLazy.value

    private var binding: SearchBinding? = null
    /**
     * checkNotNull throws IllegalStateException once onDestroyView has cleared binding, so this
     * getter is only usable while the view exists.
     */
    private val internalBinding get() = checkNotNull(binding)

    private var backPressedCallback: OnBackPressedCallback? = null

    /** Implemented by the fragment component: fills this tab's injected fields. */
    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface Injector {
        fun inject(fragment: SearchFragment)
    }

    /** Both attach callbacks call this; the fields are filled once. */
    override fun inject() {
        // The adapter field stands as the marker for all four fields: once it is set, later calls
        // skip the component lookup entirely.
        if (!::adapter.isInitialized) (generatedComponent() as Injector).inject(this)
    }

    override fun createBaseView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate<SearchBinding>(inflater, R.layout.search_fragment, container, false).apply {
            // The view's lifecycle owner stops bound LiveData updates when the view is destroyed,
            // while the view model outlives it.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@SearchFragment.viewModel)
        }
        return internalBinding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        view.isFocusableInTouchMode = true

        val recyclerView = internalBinding.recyclerView
        setupBaseView(recyclerView)
        internalBinding.appBar.applyAdjustTopMargin()
        internalBinding.toolbar.setOnClickListener {
            setExpanded(true)
        }

        internalBinding.toolbar.setOnMenuItemClickListener {
            activity?.let { it1 -> NavigationUtils.hideKeyboard(it1) }
            MaterialAlertDialogBuilder(requireContext())
                    .setMessage("検索履歴を削除しますか？")
                    .setPositiveButton("はい") { _, _ ->
                        viewModel.clearSearchHistory()
                    }
                    .setNegativeButton("いいえ", null)
                    .setCancelable(true)
                    .show()
            false
        }

        // One column count feeds both the adapter and the GridLayoutManager, so the adapter's
        // span-size lookup and the layout agree on row width.
        val totalNumColumn = resources.getInteger(R.integer.search_grid_total_num)
        adapter.setSpanCount(totalNumColumn)
        recyclerView.adapter = adapter
        val layoutManager = GridLayoutManager(requireContext(), totalNumColumn)
        layoutManager.spanSizeLookup = adapter.getSpanSizeLookup()
        recyclerView.layoutManager = layoutManager
        // Grid taps and suggestion taps share navigate, so every way off this screen passes
        // through the same switch.
        adapter.states.observeEvent(viewLifecycleOwner) { intention ->
            navigate(intention)
        }
        internalBinding.recyclerView.configureList()

        internalBinding.swipeRefresh.setOnRefreshListener { viewModel.onRefresh() }
        internalBinding.swipeRefresh.isEnabled = true
        // Setting itemAnimator to null turns off change animations for the suggestion list.
        internalBinding.suggestionList.itemAnimator = null
        internalBinding.suggestionList.configureList()
        internalBinding.suggestionList.layoutManager = LinearLayoutManager(requireContext())
        internalBinding.suggestionList.adapter = suggestAdapter
        suggestAdapter.selectionEvents().observeEvent(viewLifecycleOwner) { intention ->
            navigate(intention)
        }
        // Focus drives three things together: viewModel.loading, keyboard visibility and the back
        // callback; losing focus reverts all three.
        internalBinding.searchInput.setOnFocusChangeListener { v, hasFocus ->
            viewModel.loading.setValueThreadSafe(hasFocus)
            activity?.let { NavigationUtils.setKeyboardVisible(it, v, hasFocus) }
            backPressedCallback?.isEnabled = hasFocus
        }
        internalBinding.searchInput.setOnEditorActionListener { textView, actionId, _ ->
            val text = textView.text
            // Empty text is ignored, and only the search, done and go IME actions submit.
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            if (text.isNotEmpty() && (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO)) {
                val keyword = textView.text.toString()
                navigate(Keyword(keyword))
            }
            false
        }

        // Only the "delete_history" message produces a snackbar; any other string is dropped.
        viewModel.messageEventsSource.observeEvent(viewLifecycleOwner) { message ->
            when (message) {
                "delete_history" -> snackbarManager.show(SnackbarMessage.SEARCH_HISTORY_DELETE_DONE)
            }
        }
        viewModel.eventsSource.observeEvent(getFragmentLifecycleOwner()) { event ->
            when(event.intention) {
                // Cancel or Done events show a retry snackbar whose action sends Intention.Cancel
                // back to the view model.
                Intention.Cancel, Intention.Done -> snackbarManager.show(SnackbarMessage.ERROR_ACCESS_RETRY, onAction = {
                    viewModel.handleIntention(Intention.Cancel)
                })
                else -> {}
            }
        }
        // Example: inProgress true with intention Done shows the swipe spinner, while Reload or
        // Cancel show the loading overlay; any state with inProgress false clears both. Every
        // in-progress state first dismisses the current snackbar.
        viewModel.stateSource.observeEvent(viewLifecycleOwner) {state ->
            if (state.inProgress.not()) {
                internalBinding.swipeRefresh.isRefreshing = false
                loadingManager.setLoading(false)
            } else {
                snackbarManager.dismiss()
                when(state.intention) {
                    Intention.Reload -> loadingManager.setLoading(true)
                    Intention.Done -> internalBinding.swipeRefresh.isRefreshing = true
                    Intention.Cancel -> loadingManager.setLoading(true)
                    else -> {}
                }
            }
        }
        // Observed against the fragment itself rather than the view's lifecycle owner.
        viewModel.completionSource.observeEvent(this) {
            activity?.let { NavigationUtils.hideKeyboard(it) }
        }

        viewModel.searchHistory.observe(viewLifecycleOwner) { keywords ->
            suggestAdapter.setKeywords(keywords)
        }
        viewModel.tags.observe(viewLifecycleOwner) { tags ->
            adapter.setTrendingTags(tags)
        }
        viewModel.collections.observe(viewLifecycleOwner) { collections ->
           adapter.setCollections(collections)
        }
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            adapter.setCategories(categories)
        }
        // Runs after the adapter and layout manager are attached, using the scroll state that
        // onSaveInstanceState stored.
        internalBinding.recyclerView.restoreState(savedInstanceState)

        // Enabled only while the search input has focus; a back press then just resets that state
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(getFragmentLifecycleOwner(), enabled = false) {
            viewModel.loading.setValueThreadSafe(false)
        }
}

    override fun onBaseViewReady(bundle: Bundle?) {
        // Example: on first creation the bundle is null, so isDelayFetch becomes true and onResume
        // later calls onScreenEntered() without a bundle.
        if (bundle != null && viewModel.isDelayFetch.not()) {
            viewModel.onScreenEntered(bundle)
        } else {
            viewModel.isDelayFetch = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listener and adapter are detached before the binding is dropped, so the views hold no
        // reference to them afterwards.
        internalBinding.apply {
            swipeRefresh.setOnRefreshListener(null)
            recyclerView.adapter = null
        }
        // Called after the RecyclerView has let go of the adapter.
        adapter.dispatchDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.isDelayFetch) {
            viewModel.onScreenEntered()
            // Clearing the flag makes later resumes skip the fetch; only the first resume after a
            // delay triggers it.
            viewModel.isDelayFetch = false
        }
        activity?.window?.statusBarColor = ResourcesCompat.getColor(resources, R.color.status_bar_dark_no_opa, null)
        // When the search input holds focus, clearing it fires its focus listener with false,
        // which hides the keyboard and disables the back callback.
        activity?.currentFocus?.clearFocus()
        viewModel.updateCollectionReadingState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Safe calls because state can be saved after onDestroyView has cleared the binding.
        binding?.recyclerView?.saveState(outState)
    }

    override fun onPause() {
        super.onPause()
        activity?.currentFocus?.clearFocus()
        activity?.let { NavigationUtils.hideKeyboard(it) }
    }

    private fun navigate(intention: SearchNavigation) {
        when(intention) {
            is CollectionList -> startActivity(PostCollectionListActivity.createIntent(requireContext()))
            is CollectionDetail -> {
                // The collection is recorded as read before its detail screen opens.
                viewModel.saveFinishReadingCollection(intention.collection.id)
                startActivity(PostCollectionDetailActivity.newIntentWithCollection(requireContext(), intention.collection))
            }
            is Tag -> startActivity(SearchResultActivity.createTagIntent(requireContext(), intention.tag))
            is Category -> startActivity(SearchResultActivity.createCategoryIntent(requireContext(), intention.category))
            is Keyword -> {
                val keyword = intention.text
                // The keyword enters the search history before the result screen starts, then is
                // reported to both trackers.
                viewModel.addSearchHistory(keyword)
                startActivity(SearchResultActivity.createKeywordIntent(requireContext(), keyword))
                AnalyticsTracker.trackSearch(requireContext(), Screen.SEARCH, keyword)
                AnalyticsTracker2.getInstance(requireContext()).trackSearchByText(context, keyword)
            }
        }
    }
}
