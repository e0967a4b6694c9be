/*
 * Hosts the favorites pager, whose current page is kept in FavoriteViewModel.position and whose
 * adapter is injected once per fragment. On a fresh start onBaseViewReady sets isDelayFetch
 * instead of attaching the pager, and setupPager then runs on the next onResume. A restore with
 * saved state attaches the pager at once and hands it the adapter state saved earlier. A page
 * callback writes each selected page back to the view model. Navigation events from the view model
 * open the account-create or login screens, whose results show snackbars.
 */
package app.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.databinding.FavoriteFragmentBinding
import app.preferences.PreferenceStore
import app.ui.ext.TabSelectedAdapter
import app.ui.ext.applyAdjustTopMargin
import app.ui.ext.observeEvent
import com.google.android.material.tabs.TabLayout
import com.telletix.locari.R
import com.telletix.locari.presentation.view.account.CreateActivity
import com.telletix.locari.presentation.view.account.LoginActivity
import com.telletix.locari.presentation.view.home.favorite.FavoriteViewModel
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import javax.inject.Inject

class FavoriteFragment : BaseHiltFragment() {
    private val viewModel: FavoriteViewModel by viewModels()

    @Inject
    lateinit var injector: PreferenceStore

    @Inject
    lateinit var adapter: FavoritePagerAdapter

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    private var _binding: FavoriteFragmentBinding? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Throws if read outside the window from createBaseView to onDestroyView.
     */
    private val binding: FavoriteFragmentBinding
        get() = _binding!!

    private fun setupPager(savedInstanceState: Bundle? = null) {
        binding.viewPager.adapter = adapter
        (binding.viewPager.adapter as? FavoritePagerAdapter)?.restoreState(savedInstanceState)
        // Passing false jumps straight to the remembered page without a scroll animation.
        binding.viewPager.setCurrentItem(viewModel.position, false)

        binding.tabLayout.attachViewPager(binding.viewPager) { tab, position ->

            FavoritePagerAdapter.FavoriteTab.values().getOrNull(position)?.also {
                tab.setText(it.title)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding must still be set for this and the next steps, so _binding is cleared last.
        pageChangeCallback?.also { binding.viewPager.unregisterOnPageChangeCallback(it) }
        binding.tabLayout.detachViewPager(binding.viewPager)
        // The injected adapter outlives this view, so it is detached here and can be attached
        // again to the next view.
        binding.viewPager.adapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The flag makes the deferred pager setup run only once, on the first resume after a fresh
        // start.
        if (viewModel.isDelayFetch) {
            setupPager()
            viewModel.isDelayFetch = false
        }
        activity?.window?.apply {
            statusBarColor = ResourcesCompat.getColor(resources, R.color.status_bar_dark_no_opa, null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view may already be gone when state is saved, so the binding is read null-safely.
        _binding?.viewPager?.apply {
            (adapter as? FavoritePagerAdapter)?.saveState(outState)
        }
    }

    override fun createBaseView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DataBindingUtil.inflate<FavoriteFragmentBinding>(
            inflater, R.layout.favorite_fragment, container, false
        ).apply {
            // Lets data-bound LiveData in the layout update only while the view exists.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@FavoriteFragment.viewModel)
        }
        return binding.root
    }

    override fun onBaseViewReady(savedInstanceState: Bundle?) {
        // On first launch savedInstanceState is null, so setup is deferred. After a restore with
        // the flag false, the pager is set up now. If the flag is still true because no resume has
        // happened yet, setup stays deferred.
        if (savedInstanceState == null || viewModel.isDelayFetch) {
            viewModel.isDelayFetch = true
        } else {
            setupPager(savedInstanceState)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            setupBaseView(viewPager)
            appBarLayout.applyAdjustTopMargin()
            toolbar.setOnClickListener {
                setExpanded(true)
            }

            viewPager.let {
                // ViewPager2's own state saving is turned off. Adapter state is saved and restored
                // by hand through onSaveInstanceState and setupPager instead.
                it.isSaveEnabled = false
                // The limit counts pages on each side, so one equal to the tab count (4) keeps
                // every tab's page alive from any position.
                it.offscreenPageLimit = FavoritePagerAdapter.FavoriteTab.values().size

                it.setCurrentItem(this@FavoriteFragment.viewModel.position, false)

                // Kept in a field so onDestroyView can unregister this exact instance.
                pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        this@FavoriteFragment.viewModel.position = position
                    }
                }
                it.registerOnPageChangeCallback(pageChangeCallback!!)
            }

            // Reselecting the current tab expands the app bar; unselecting does nothing.
            tabLayout.addOnTabSelectedListener(object : TabSelectedAdapter() {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    setExpanded(true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })

            // Screens are matched by simple class name, so any other name does nothing; the pair's
            // second value is ignored.
            this@FavoriteFragment.viewModel.navigationEvents.observeEvent(viewLifecycleOwner) { (screen, _) ->
                when (screen) {
                    CreateActivity::class.java.simpleName -> {
                        accountLauncher.launch(null)
                    }
                    LoginActivity::class.java.simpleName -> {
                        loginLauncher.launch(null)
                    }
                }
            }
        }
    }

    // Result codes: 258 = account created, 257 = logged in
    private val accountLauncher = registerForActivityResult(CreateActivity.CreateContract()) { resultCode ->
        when (resultCode) {
            258 -> {
                snackbarManager.show(SnackbarMessage.ACCOUNT_CREATE_DONE)
            }
            257 -> {
                snackbarManager.show(SnackbarMessage.LOGIN_DONE)
            }
        }
    }

    /**
     * Like accountLauncher, this is registered in a field initializer, which runs before the
     * fragment is created as registerForActivityResult requires. Only 257 shows a snackbar here,
     * and other codes are ignored.
     */
    private val loginLauncher = registerForActivityResult(LoginActivity.LoginContract()) { resultCode ->
        when (resultCode) {
            257 -> {
                snackbarManager.show(SnackbarMessage.LOGIN_DONE)
            }
        }
    }
}
