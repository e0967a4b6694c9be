/*
 * Shows a Compose user-information page inside a data-bound toolbar layout and reacts to three
 * event streams from UserInformationViewModel. onCreate reads the binding right after
 * super.onCreate, so initBase must have set it by then. Progress events toggle a dialog. Submit
 * failures either clear the stored user or show a snackbar. Validation results may offer a
 * password credential for saving, then either open MailSentActivity or set result 259, and finish.
 * ResultContract lets callers launch the screen and get back the raw result code.
 */
package com.telletix.locari.presentation.view.account

import app.analytics.EmbeddedElement
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.feed.isApiCallOfType
import com.telletix.locari.R
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import com.google.android.gms.auth.api.identity.SignInPassword
import app.databinding.ComposeToolbarBinding
import app.dialog.ToggleCallback
import app.ui.ext.NavigationUtils
import app.ui.ext.isUnauthorized
import app.ui.ext.observeEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.preferences.PreferenceStore
import theme.AppTheme
import app.tracking.AnalyticsTracker
import app.image.getActivityLifecycleOwner
import app.image.saveCredential

class UserInformationActivity : Hilt_UserInformationActivity() {
    companion object {
        /**
         * Puts the flag into the intent under the key given here.
         */
        fun newIntent(context: Context, passwordChangeEnable: Boolean) =
            Intent(context, UserInformationActivity::class.java).putExtra(
                "BUNDLE_NAME_PASSWORD_CHANGE_ENABLE",
                passwordChangeEnable
            )
    }

    /**
     * Nullable so onDestroy can release it; getBinding throws IllegalStateException if it is read
     * while null.
     */
    private var binding: ComposeToolbarBinding? = null
    private val getBinding
        get() = checkNotNull(binding)
    private val viewModel by viewModels<UserInformationViewModel>()
    /**
     * Registered as a property initializer, so it exists before the activity starts; the callback
     * logs success for any result code.
     */
    private val launcher = registerForActivityResult(StartIntentSenderForResult()) {
        Logger.log("Success Credential Save")
    }

    @Inject
    lateinit var userPreferences: PreferenceStore

    @Inject
    lateinit var progressDialogManager: ToggleCallback

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    override fun initBase() {
        binding = DataBindingUtil.setContentView(this, R.layout.common_activity_compose)
        getBinding.apply {
            lifecycleOwner = this@UserInformationActivity
        }
        getBinding.composeView.setContent {
            AppTheme { UserInformationPage(viewModel = viewModel) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        getBinding.toolbar.setTitle(R.string.user_information_view_title)
        getBinding.toolbar.setNavigationOnClickListener {
            AnalyticsTracker.setVia(EmbeddedElement.TOOLBAR_BACK_BUTTON.toString())
            NavigationUtils.finishOrRedirect(this)
        }

        // Each UI state shows or hides the progress dialog according to inProgress.
        viewModel.uiStateHolder.observeEvent(this) {
            progressDialogManager.onToggle(it.inProgress)
        }
        viewModel.submitResultHolder.observeEvent(getActivityLifecycleOwner()) {
            // An unauthorized failure clears the stored user and finishes with result code 2.
            // Other failures show a snackbar only when the API call type is "submit", and any
            // others are ignored.
            if (it.exception.isUnauthorized) {
                userPreferences.clearUser()
                setResult(2)
                NavigationUtils.finishSafely(this)
            } else if (it.isApiCallOfType("submit")) {
                snackbarManager.show(SnackbarMessage.ACCOUNT_UPDATE_ERROR)
            }
        }
        viewModel.validationResultHolder.observeEvent(this) { (emailAfter, password, emailBefore) ->
            lifecycleScope.launch {
                // Any exception while building the credential, saving it, casting the result or
                // launching the request is caught here, so the navigation in also still runs.
                runCatching {
                    // A credential is only offered for saving when the e-mail address is unchanged
                    val credential = if (emailAfter != null && emailAfter == emailBefore && password != null) {
                        SignInPassword(emailAfter, password)
                    } else null
                    saveCredential(this@UserInformationActivity, credential)
                        .let {
                            // If the result is not a PendingIntent, the cast throws and
                            // runCatching absorbs it.
                            @Suppress("UNCHECKED_CAST")
                            launcher.launch(
                                IntentSenderRequest.Builder(it as PendingIntent).build()
                            )
                        }
                }.also {
                    // For example, a change from "a@x" to "b@x" opens MailSentActivity with "b@x".
                    // A null or unchanged address sets result 259 instead.
                    if (emailAfter != null && emailAfter != emailBefore) {
                        startActivity(
                            MailSentActivity.newIntent(
                                this@UserInformationActivity,
                                emailAfter
                            )
                        )
                    } else {
                        setResult(259)
                    }
                    // Runs in both branches, so the screen closes whether or not saving the
                    // credential succeeded.
                    NavigationUtils.finishSafely(this@UserInformationActivity)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the destroyed activity's views are not held.
        binding = null
    }

    class ResultContract : ActivityResultContract<Void?, Int>() {

        override fun createIntent(context: Context, input: Void?): Intent =
            Intent(context, UserInformationActivity::class.java)

        /**
         * Hands back the result code unchanged, such as 2 or 259, and ignores the returned intent.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode
    }
}
