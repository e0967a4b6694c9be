/*
 * Hosts the fortune settings screen. It binds the layout to FortuneSettingViewModel, wires toolbar
 * back navigation with analytics, and shows a snackbar when the birthday dialog reports a result.
 * onCreate reads binding right after super.onCreate, so initBase must have run by then or the
 * non-null getter throws.
 */
package com.telletix.locari.presentation.view.fortune_setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.analytics.EmbeddedElement
import app.databinding.FortuneSettingBinding
import app.preferences.PreferenceStore
import app.tracking.AnalyticsTracker
import app.ui.ext.NavigationUtils
import com.telletix.locari.R
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import javax.inject.Inject

class FortuneSettingsActivity : FortuneSettingsActivityComponentBase() {
    @Inject
    lateinit var userPreferences: PreferenceStore

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    private var _binding: FortuneSettingBinding? = null
    /**
     * Throws if read before initBase sets _binding or after onDestroy clears it.
     */
    private val binding: FortuneSettingBinding get() = _binding!!
    private val viewModel: FortuneSettingViewModel by viewModels()

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FortuneSettingsActivity::class.java)
        }
    }

    override fun initBase() {
        _binding = DataBindingUtil.setContentView(this, R.layout.fortunesettings_activity)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBaseView(binding.scrollView)
        binding.toolbar.setNavigationOnClickListener {
            // Records the toolbar back button as the navigation source before the screen is left.
            AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
            NavigationUtils.finishOrRedirect(this)
        }
        // 262: key of the birthday setting dialog result
        with(NavigationUtils) {
            // Both result arguments are ignored: any result under this key shows the done
            // snackbar.
            setResultListener(262) { _, _ ->
                snackbarManager.show(SnackbarMessage.BIRTHDAY_SETTING_DONE)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy so the finished activity's views are not held through the
        // binding.
        _binding = null
    }
}
