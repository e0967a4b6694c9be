/*
 * Runs the account-unsubscribe screen. initBase sets up a toolbar layout whose Compose view
 * renders UnsubscribePage from the shared view model, and onCreate wires the toolbar and three
 * view-model event streams. Progress events toggle an injected progress indicator. Error events
 * either clear the stored user and close the screen, or show a snackbar. A previous-user-id event
 * sends analytics, removes the saved credential and disables auto sign-in before finishing.
 * Callers start the screen through UnsubscribeContract and receive whichever result code is set
 * here.
 */
package com.telletix.locari.presentation.view.account

import app.analytics.AnalyticsEvent2
import app.analytics.EmbeddedElement
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.telletix.locari.R
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import app.databinding.ComposeToolbarBinding
import app.dialog.ToggleCallback
import app.feed.Intention
import app.feed.isApiCallOfType
import app.image.deleteCredential
import app.image.disableAutoSignIn
import app.image.getActivityLifecycleOwner
import java.util.Optional
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.preferences.PreferenceStore
import theme.AppTheme
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.ui.ext.NavigationUtils
import app.ui.ext.isUnauthorized
import app.ui.ext.observeEvent

class UnsubscribeActivity : Hilt_UnsubscribeActivity() {

   /**
    * Starts this activity with no input and hands back only the result code; parseResult ignores
    * the returned intent, so setResult values are all a caller sees.
    */
   class UnsubscribeContract : ActivityResultContract<Void?, Int>() {
        override fun createIntent(context: Context, input: Void?): Intent =
            Intent(context, UnsubscribeActivity::class.java)

        override fun parseResult(resultCode: Int, intent: Intent?): Int =
            resultCode

    }

    companion object

    @Inject
    lateinit var userPreferences: PreferenceStore

    @Inject
    lateinit var progressDialogManager: ToggleCallback

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    // Remove saved credential
    private val credentialLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) {
            // The callback logs success for any result code, without checking what the credential
            // screen returned.
            Logger.info("Success Credential Delete")
        }

    private var _binding: ComposeToolbarBinding? = null
    /**
     * Throws IllegalStateException if read before initBase assigns _binding or after onDestroy
     * clears it.
     */
    private val binding: ComposeToolbarBinding get() = checkNotNull(_binding)

    private val viewModel: UnsubscribeViewModel by viewModels()

    override fun initBase() {
        _binding = DataBindingUtil.setContentView(this, R.layout.common_activity_compose)

        binding.run {
            lifecycleOwner = this@UnsubscribeActivity
            composeView.setContent {
                AppTheme {
                    UnsubscribePage(viewModel)
                }
            }
        }
    }

    /**
     * binding is read right after super.onCreate, so it must already be set by then; it is
     * assigned only in initBase.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding.toolbar.run {
            setTitle(R.string.unsubscribe_title)
            setNavigationOnClickListener { v -> onBackClicked(v) }
        }

        viewModel.submitStateLive.observeEvent(this) {
            onProgressChanged(it)
        }

        viewModel.errorStateLive.observeEvent(getActivityLifecycleOwner()) {
            onDeleteResult(it)
        }

        viewModel.previousUserIdStateLive.observeEvent(this) {
            onDeleteRequested(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing the binding drops the view reference; any later read through binding throws.
        _binding = null
    }

    private fun onBackClicked(view: View) {
        AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
        NavigationUtils.finishOrRedirect(this)
    }

    private fun onProgressChanged(it: Intention.Progress) {
        progressDialogManager.onToggle(it.inProgress)
    }

    /**
     * Unauthorized errors win regardless of which call failed: the stored user is cleared and the
     * screen closes with result 2. Otherwise only errors from the "submit" API call show a
     * snackbar, and any other error is ignored.
     */
    private fun onDeleteResult(it: Intention.Error) {
        if (it.exception.isUnauthorized) {
            // unauthorized
            userPreferences.clearUser()
            setResult(2)
            NavigationUtils.finishSafely(this)
        } else if (it.isApiCallOfType("submit")) {
            snackbarManager.show(SnackbarMessage.ACCOUNT_DELETE_ERROR)
        }
    }

    private fun onDeleteRequested(optional: Optional<String>) {
        AnalyticsTracker.sendEvent(this, AnalyticsEvent2.DELETE_ACCOUNT, false)
        AnalyticsTracker2.getInstance(this).trackDeleteAccount(this)

        // An empty Optional becomes a null userId, which is passed to deleteCredential as is.
        val userId = optional.orElse(null)

        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            try {
                // Remove saved credential
                deleteCredential(this@UnsubscribeActivity, userId)
                    ?.let {
                        // Runs only when deleteCredential returns a value; launch does not wait
                        // for the result, so the finish below can happen before the logging
                        // callback.
                        credentialLauncher.launch(
                            IntentSenderRequest.Builder(it).build()
                        )
                    }

                // Disable auto sign-in
                this@UnsubscribeActivity.disableAutoSignIn()
            } catch (e: Throwable) {
                // A failure in either step ends the same way as success, with result 260 and the
                // activity finishing.
                setResult(260)
                NavigationUtils.finishSafely(this@UnsubscribeActivity)
                return@launch
            }

            setResult(260)
            NavigationUtils.finishSafely(this@UnsubscribeActivity)
        }
    }

}
