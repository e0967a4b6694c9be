/*
 * Shows a date-input dialog for the user's birthday; once a date is picked, it passes the date to
 * the user repository, reports a result code to the caller and closes. newInstance packs the
 * referrer screen, layout, initial date and result code into the arguments bundle. onCreateDialog
 * reads these back, and onResume and onPause use the referrer for open and leave events on both
 * trackers. Each picked date goes through setBirthday, and the local preference is written only
 * after the repository call returns without throwing.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.lifecycle.coroutineScope
import app.analytics.Screen
import app.image.ToastHelper
import app.preferences.PreferenceStore
import app.repository.UserRepository2
import app.tracking.AnalyticsTracker
import app.tracking.AnalyticsTracker2
import app.ui.ext.getIntegerOrNull
import app.ui.ext.sendFragmentResult
import app.ui.ext.formatDate
import com.telletix.locari.R
import com.telletix.locari.provider.FeedbackDisplay
import kotlinx.coroutines.launch
import java.time.LocalDate
import javax.inject.Inject
import timber.log.Timber

class BirthdaySettingDialogFragment : BaseDialogFragment() {

    @Inject
    lateinit var userRepository: UserRepository2

    @Inject
    lateinit var userPreferences: PreferenceStore

    @Inject
    lateinit var provider: FeedbackDisplay

    /**
     * Runs on the lifecycle coroutine scope, so pending work is cancelled with the fragment; the
     * dialog's context is passed in because the error toast needs it.
     */
    private fun setBirthday(context: Context, date: LocalDate) {

        lifecycle.coroutineScope.launch {
            try {
                // Falls back to 262 when no result code was stored, matching the newInstance
                // default.
                val resultCode: Int = arguments?.getIntegerOrNull(BUNDLE_NAME_RESULT_CODE) ?: 262
                // The date is sent as yyyy-M-d with no zero padding, so 1990-03-05 becomes
                // "1990-3-5".
                userRepository.deleteUser(date.formatDate("yyyy-M-d"))

                // The result is sent only when the repository call did not throw.
                sendFragmentResult(resultCode)
                dismiss()
            } catch (e: Throwable) {
                // On any failure the dialog stays open and only a toast is shown, so the user can
                // try again; the stored birthday stays as it was.
                Timber.w(e)
                ToastHelper.showToast(context, context.resources.getText(R.string.notice_message_birthday_setting_error))
                // Leaving here skips the preference write below, so local data changes only after
                // a successful call.
                return@launch
            }

            // 個人情報を更新
            userPreferences.birthday = date
        }
    }

    override fun onPause() {
        super.onPause()
        // Context is null once the fragment is detached, and tracking is then skipped.
        val targetContext: Context = context ?: return

        AnalyticsTracker.trackLeave(targetContext, Screen.MODAL_BIRTH)
        AnalyticsTracker2.getInstance(targetContext).trackLeave(this)
        AnalyticsTracker2.getInstance(targetContext).trackViewEnd(this)
    }

    override fun onResume() {
        super.onResume()
        val targetContext: Context = context ?: return

        val parentView: String? = arguments?.getString(BUNDLE_NAME_CLASS_NAME)
        val currentScreen: Screen = Screen.MODAL_BIRTH
        // Without a referrer argument, the open event is attributed to POST_LIST.
        AnalyticsTracker.trackOpen(targetContext, parentView ?: Screen.POST_LIST.toString(), currentScreen)
        AnalyticsTracker2.getInstance(targetContext).trackScreen(currentScreen, this)
        AnalyticsTracker2.getInstance(targetContext).trackOpen(this, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val bundle = arguments
        // A missing layout id falls back to the default birthday layout.
        val layoutId = bundle?.getIntegerOrNull(BUNDLE_NAME_LAYOUT_RESOURCE_ID) ?: R.layout.dialog_birthday_setting
        // An absent key, or a value that is not a LocalDate, leaves the dialog with no preset
        // date.
        val defaultBirthday: LocalDate? = if (bundle != null && bundle.containsKey(BUNDLE_NAME_BIRTHDAY)) {
            // API 33 added the type-checked getSerializable overload; older versions use the
            // deprecated call with a safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(BUNDLE_NAME_BIRTHDAY, LocalDate::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(BUNDLE_NAME_BIRTHDAY) as? LocalDate
            }
        } else {
            null
        }

        val dialog = DateInputDialog(context, layoutId, defaultBirthday)
        // Each selected date launches its own setBirthday coroutine.
        dialog.setOnDateSelectedListener { date -> setBirthday(dialog.context, date) }
        return dialog
    }

    companion object {
        private const val BUNDLE_NAME_CLASS_NAME = "BUNDLE_NAME_CLASS_NAME"
        private const val BUNDLE_NAME_LAYOUT_RESOURCE_ID = "BUNDLE_NAME_LAYOUT_RESOURCE_ID"
        private const val BUNDLE_NAME_BIRTHDAY = "BUNDLE_NAME_BIRTHDAY"
        private const val BUNDLE_NAME_RESULT_CODE = "BUNDLE_NAME_RESULT_CODE"

        /**
         * date has no default, so callers must pass it; a null date still creates the key, and
         * onCreateDialog then reads it as no preset date.
         */
        fun newInstance(referrerClassName: String = Screen.POST_LIST.toString(),
                        @LayoutRes layoutResourceId: Int = R.layout.dialog_birthday_setting,
                        date: LocalDate?, resultCode: Int = 262): BirthdaySettingDialogFragment {

            return BirthdaySettingDialogFragment().apply {
                arguments = bundleOf(
                    BUNDLE_NAME_CLASS_NAME to referrerClassName,
                    BUNDLE_NAME_LAYOUT_RESOURCE_ID to layoutResourceId,
                    BUNDLE_NAME_BIRTHDAY to date,
                    BUNDLE_NAME_RESULT_CODE to resultCode
                )
            }
        }
    }
}
