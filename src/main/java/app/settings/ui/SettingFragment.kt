package app.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.databinding.AppBarComposeBinding
import app.dialog.ToggleCallback
import app.feed.Intention
import app.feed.isApiCallOfType
import app.preferences.PreferenceStore
import app.ui.ext.applyToolbarColors
import app.ui.ext.collectInStarted
import app.ui.ext.isUnauthorized
import app.ui.ext.observeEvent
import app.ui.ext.setFragmentResultListener
import com.telletix.locari.R
import com.telletix.locari.provider.FeedbackDisplay
import com.telletix.locari.provider.SnackbarMessage
import com.telletix.locari.presentation.view.account.CreateActivity
import com.telletix.locari.presentation.view.account.LoginActivity
import com.telletix.locari.presentation.view.account.UnsubscribeActivity
import com.telletix.locari.presentation.view.account.UserInformationActivity
import com.telletix.locari.presentation.view.home.settings.SettingViewModel
import javax.inject.Inject

/**
 * Settings screen whose content is drawn by a Compose page inside a data-binding layout; account
 * flows open as activities for result, and their integer results are turned into snackbar
 * messages.
 */
class SettingFragment : HiltSettingsFragmentBase() {
    @Inject
    lateinit var progressDialogManager: ToggleCallback

    @Inject
    lateinit var snackbarManager: FeedbackDisplay

    @Inject
    lateinit var userPreferences: PreferenceStore

    private val viewModel: SettingViewModel by viewModels()

    /**
     * The launchers are registered as property initializers, so registration happens before the
     * fragment is created, which the Activity Result API requires; registering later throws.
     */
    private val createResultLauncher = registerForActivityResult(
        CreateActivity.CreateContract(), ::handleCreateResult,
    )
    private val loginResultLauncher = registerForActivityResult(
        LoginActivity.LoginContract(), ::handleLoginResult,
    )
    private val unsubscribeResultLauncher = registerForActivityResult(
        UnsubscribeActivity.UnsubscribeContract(), ::handleUnsubscribeResult,
    )
    private val userInfoResultLauncher = registerForActivityResult(
        UserInformationActivity.ResultContract(), ::handleUserInfoResult,
    )

    /**
     * Holds the inflated layout; the binding getter throws if it is read before createBaseView has
     * run.
     */
    private var _binding: AppBarComposeBinding? = null
    private val binding get() = _binding!!

    override fun createBaseView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = DataBindingUtil.inflate<AppBarComposeBinding>(
            inflater, R.layout.setting_fragment, container, false,
        )
        binding.apply {
            // With viewLifecycleOwner as owner, LiveData bound in the layout updates only while
            // the fragment's view exists.
            lifecycleOwner = viewLifecycleOwner
            // The Compose page receives the view model, the snackbar manager and four callbacks,
            // each of which launches one account activity with no input.
            composeView.setContent {
                SettingPage(
                    viewModel = viewModel,
                    snackbarManager = snackbarManager,
                    onRegister = { createResultLauncher.launch() },
                    onUnregister = { unsubscribeResultLauncher.launch() },
                    onInformation = { userInfoResultLauncher.launch() },
                    onLogin = { loginResultLauncher.launch() },
                )
            }
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBarLayout.applyToolbarColors()
        binding.toolbar.setOnClickListener(::onViewClicked)

        // Each progress event switches the progress dialog on or off through showProgressFor.
        viewModel.userState.observeEvent(this, ::showProgressFor)

        // Only the first matching branch runs. An unauthorized error clears the stored user and
        // shows the auth error, even when it came from setBirthday. Any other setBirthday API
        // error shows the birthday message, other API call errors show a generic error, and every
        // remaining error shows nothing.
        viewModel.eventFlow.collectInStarted(this) { error ->
            when {
                error.exception.isUnauthorized -> {
                    userPreferences.clearUser()
                    snackbarManager.show(SnackbarMessage.ERROR_AUTH)
                }

                error.isApiCallOfType("setBirthday") -> {
                    snackbarManager.show(SnackbarMessage.BIRTHDAY_SETTING_ERROR)
                }

                error.intention is Intention.ApiCall -> {
                    snackbarManager.show(SnackbarMessage.ERROR)
                }
            }
        }

        // 262 is the request key of the birthday setting result
        setFragmentResultListener(262) { _, _ ->
            snackbarManager.show(SnackbarMessage.BIRTHDAY_SETTING_DONE)
        }
    }

    private fun onViewClicked(view: View) {
        // A toolbar tap asks the base class to expand the app bar, whatever view was clicked.
        setExpanded(true)
    }

    private fun showProgressFor(progress: Intention.Progress) {
        progressDialogManager.onToggle(progress.inProgress)
    }

    /**
     * Any result not listed here, including null, shows no message.
     */
    private fun handleUserInfoResult(result: Int?) {
        when (result) {
            2 -> snackbarManager.show(SnackbarMessage.ERROR_AUTH)
            259 -> snackbarManager.show(SnackbarMessage.ACCOUNT_UPDATE_DONE)
        }
    }

    /**
     * Any result other than 2 or 260, including null, leaves the screen unchanged.
     */
    private fun handleUnsubscribeResult(result: Int?) {
        when (result) {
            2 -> snackbarManager.show(SnackbarMessage.ERROR_AUTH)
            260 -> snackbarManager.show(SnackbarMessage.ACCOUNT_DELETE_DONE)
        }
    }

    /**
     * The create flow can end with either code; 257 shows the same login message that the login
     * launcher uses.
     */
    private fun handleCreateResult(result: Int?) {
        when (result) {
            258 -> snackbarManager.show(SnackbarMessage.ACCOUNT_CREATE_DONE)
            257 -> snackbarManager.show(SnackbarMessage.LOGIN_DONE)
        }
    }

    private fun handleLoginResult(result: Int?) {
        // Only 257 is handled, so every other login result, null included, is silent.
        when (result) {
            257 -> snackbarManager.show(SnackbarMessage.LOGIN_DONE)
        }
    }
}
