/*
 * Runs the account-creation screen. A data-bound layout hosts a Compose view that renders
 * CreatePage, and the view model's live data drives a progress dialog, error snackbars and, on
 * success, a prompt to save the credential. The screen reports its outcome to the caller as a
 * plain result code: one code after logging in to an existing account through the login launcher,
 * another after creating a new account. CreateContract lets a caller start the screen and read
 * that code.
 */
package com.telletix.locari.presentation.view.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent2
import app.analytics.EmbeddedElement
import com.telletix.locari.R
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import app.databinding.ComposeToolbarBinding
import app.dialog.ToggleCallback
import app.feed.isApiCallOfType
import app.ui.ext.NavigationUtils
import app.ui.ext.isUnprocessable
import app.ui.ext.observeEvent
import app.image.getActivityLifecycleOwner
import app.image.saveCredential
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.preferences.PreferenceStore
import theme.AppTheme
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import timber.log.Timber

class CreateActivity : Hilt_CreateActivity() {
    @Inject
    lateinit var userPreferences: PreferenceStore

    @Inject
    lateinit var progressDialogManager: ToggleCallback

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    /**
     * Nullable so that onDestroy can drop the view references; it is assigned only in initBase.
     */
    private var binding : ComposeToolbarBinding? = null

    /**
     * Throws a NullPointerException if called before initBase or after onDestroy, so the toolbar
     * setup in onCreate depends on initBase having run first.
     */
    private fun requireBinding() : ComposeToolbarBinding = binding!!

    override fun initBase() {
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.common_activity_compose
        )
        requireBinding().lifecycleOwner = this
        requireBinding().composeView.setContent {
            AppTheme {
                CreatePage(
                    viewModel = viewModel,
                    onLogin = {
                        loginLauncher.launch()
                    }
                )
            }
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val loginLauncher : ActivityResultLauncher<Void?> = registerForActivityResult(
        LoginActivity.LoginContract()
    ) {
        // A stored token is taken as a successful login; if the login is cancelled, the token
        // stays null and the user remains on this screen.
        if (userPreferences.token != null) {
            // Result code reported after logging in to an existing account
            setResult(257)
            NavigationUtils.finishSafely(this)
        }
    }

    /**
     * The save outcome is only logged, because the activity finishes whether or not the user
     * saves.
     */
    private val credentialSaveLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            Timber.i("Success Credential Save")
        }

    private val viewModel : CreateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        requireBinding().toolbar.setTitle(R.string.create_title)
        requireBinding().toolbar.setNavigationOnClickListener {
            AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
            NavigationUtils.finishOrRedirect(this)
        }

        viewModel.submitLiveData.observeEvent(this) { event ->
            progressDialogManager.onToggle(event.inProgress)
        }

        // Only errors from the "submit" call show a snackbar, and every other error is ignored.
        // The unprocessable case is checked first so that it takes priority over the generic error
        // message.
        viewModel.errorLiveData.observeEvent(getActivityLifecycleOwner()) { error ->
            when {
                error.isApiCallOfType("submit") && error.exception.isUnprocessable ->
                    snackbarManager.show(SnackbarMessage.ACCOUNT_CREATE_FAILED)
                error.isApiCallOfType("submit") ->
                    snackbarManager.show(SnackbarMessage.ACCOUNT_CREATE_ERROR)
            }
        }

        // Fires once the view model reports a created account and carries the credential to offer
        // for saving.
        viewModel.navigationLiveData.observeEvent(this) { credential ->
            AnalyticsTracker.sendEvent(this, AnalyticsEvent2.SING_UP, false)
            AnalyticsTracker2.getInstance(this).trackSignUp(this)

            lifecycleScope.launch {
                try {
                    // The non-null assertion turns a missing intent into an exception, which the
                    // empty catch swallows. A failed or absent save prompt therefore still ends
                    // with result 258 and the activity finishing.
                    val intent = saveCredential(this@CreateActivity, credential)!!
                    credentialSaveLauncher.launch(IntentSenderRequest.Builder(intent).build())
                } catch (e : Throwable) { }

                // Result code reported after a new account was created
                setResult(258)
                NavigationUtils.finishSafely(this@CreateActivity)
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * parseResult hands back the raw result code: 257 for a login, 258 for a new account, and any
     * other code unchanged.
     */
    class CreateContract : ActivityResultContract<Void?, Int>() {
        override fun createIntent(context: Context, input: Void?): Intent {
            return CreateActivity.createIntent(context)
        }

        override fun parseResult(resultCode: Int, intent: Intent?) = resultCode
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, CreateActivity::class.java)
    }
}
