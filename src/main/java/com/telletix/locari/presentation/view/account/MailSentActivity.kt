/*
 * Shows the mail-sent screen as a Compose MailSentPage inside a data-bound layout that also holds
 * a toolbar. initBase inflates the binding and sets the Compose content; onCreate then reads the
 * binding for the toolbar title and back handler, which needs initBase to have set it, since the
 * binding getter throws on null. The retry action opens UserInformationActivity and finishes this
 * screen. newIntent puts the email and attention flag into extras under the keys MailSentViewModel
 * reads from its saved state handle.
 */
package com.telletix.locari.presentation.view.account

import app.analytics.EmbeddedElement
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.telletix.locari.R
import app.databinding.ComposeToolbarBinding
import app.ui.ext.NavigationUtils
import theme.AppTheme
import app.tracking.AnalyticsTracker

class MailSentActivity : Hilt_MailSentActivity() {

    /**
     * Set in initBase and cleared in onDestroy; reading binding while this is null throws.
     */
    private var _binding : ComposeToolbarBinding? = null
    private val viewModel : MailSentViewModel by viewModels()
    private val binding: ComposeToolbarBinding
        get() = _binding!!

    /**
     * Records the toolbar back button as the analytics via value before finishing or redirecting.
     */
    private fun onBackClicked(view: View) {
        AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
        NavigationUtils.finishOrRedirect(this)
    }

    override fun initBase() {
        _binding = DataBindingUtil.setContentView(this, R.layout.common_activity_compose)
        binding.lifecycleOwner = this
        binding.composeView.setContent {
            AppTheme {
                MailSentPage(
                    viewModel = viewModel,
                    onRetry = {
                            startActivity(UserInformationActivity.newIntent(this, false))
                            NavigationUtils.finishSafely(this)
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setTitle(R.string.mail_sent_title)
        binding.toolbar.setNavigationOnClickListener {
            onBackClicked(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        fun newIntent(context: Context, email: String?, isAttentionVisible: Boolean = true): Intent {
            return Intent(
                context,
                MailSentActivity::class.java
            ).apply {
                putExtra("BUNDLE_NAME_EMAIL", email)
                // Defaults to true here, while the view model falls back to false when this extra
                // is missing.
                putExtra("BUNDLE_NAME_MAILSENT_ATTENTION", isAttentionVisible)
            }
        }
    }
}
