/*
 * Hosts the password-reset screen. initBase inflates a toolbar layout whose ComposeView renders
 * ForgetPasswordPage against the ForgetPasswordViewModel, and onCreate wires the toolbar and
 * subscribes to the view model's progress, error and submitted events. Progress toggles a dialog,
 * a failed "submit" call shows a snackbar, and a completed submit sets a result code and closes
 * the screen. ForgetPasswordContract and createIntent let a caller launch it with an optional
 * email and read back the bare result code.
 */
package com.telletix.locari.presentation.view.account

import app.analytics.EmbeddedElement
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import com.telletix.locari.R
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import app.databinding.ComposeToolbarBinding
import app.dialog.ToggleCallback
import app.ui.ext.NavigationUtils
import app.ui.ext.observeEvent
import app.feed.Intention
import app.feed.isApiCallOfType
import javax.inject.Inject
import app.image.getActivityLifecycleOwner
import app.preferences.PreferenceStore
import theme.AppTheme
import app.tracking.AnalyticsTracker

class ForgetPasswordActivity : Hilt_ForgetPasswordActivity() {
    @Inject
    lateinit var tracker: PreferenceStore
    @Inject
    lateinit var progressDialogManager: ToggleCallback
    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    private var binding: ComposeToolbarBinding? = null
    /**
     * Throws IllegalStateException whenever binding is null, that is, before initBase has set it
     * or after onDestroy.
     */
    private val requireBinding get() = checkNotNull(binding)

    private val viewModel by viewModels<ForgetPasswordViewModel>()

    override fun initBase() {
        binding =
            DataBindingUtil.setContentView<ComposeToolbarBinding>(this, R.layout.common_activity_compose)
                .also {
                    it.lifecycleOwner = this
                    // The view model obtained here is the same instance the event observers in
                    // onCreate use, so page input and events stay in step.
                    it.composeView.setContent {
                        AppTheme {
                            ForgetPasswordPage(viewModel)
                        }
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars; inset padding must then come from the layout
        // or the Compose page.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        requireBinding.toolbar
            .also { it.setTitle(R.string.re_create_password_title) }
            .setNavigationOnClickListener {
                onToolbarBackClicked(it)
            }

        viewModel.progressEvent.observeEvent(this) { onProgressChanged(it) }
        viewModel.errorEvent.observeEvent(getActivityLifecycleOwner()) { onSubmitFailed(it) }
        viewModel.submittedEvent.observeEvent(this) { onResetSuccess(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropped so the activity holds no view references after destruction.
        binding = null
    }

    private fun onToolbarBackClicked(view: View) {
        AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
        NavigationUtils.finishOrRedirect(this)
    }

    private fun onProgressChanged(progress: Intention.Progress) {
        progressDialogManager.onToggle(progress.inProgress)
    }

    private fun onSubmitFailed(error: Intention.Error) {
        // Errors from other calls are ignored; only the "submit" call shows the reset-mail error
        // snackbar.
        if (!error.isApiCallOfType("submit")) {
            return
        }
        snackbarManager.show(SnackbarMessage.RESET_MAIL_SEND_ERROR)
    }

    private fun onResetSuccess(success: Boolean) {
        // result code reported to the caller once the reset mail was sent
        setResult(261)
        NavigationUtils.finishSafely(this)
    }

    /**
     * parseResult hands back the raw result code and ignores the intent, so a caller compares it
     * with 261 or with the cancel code.
     */
    class ForgetPasswordContract : ActivityResultContract<String?, Int>() {
        override fun createIntent(context: Context, input: String?): Intent {
            return ForgetPasswordActivity.createIntent(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Int {
            return resultCode
        }
    }

    companion object {
        fun createIntent(context: Context, email: String?): Intent {
            return Intent(context, ForgetPasswordActivity::class.java).apply {
                // The email may be null, in which case the extra is stored as null.
                putExtra("BUNDLE_NAME_EMAIL", email)
            }
        }
    }
}
