/*
 * Decides from stored preferences and the app start count whether to ask for a review, and shows a
 * fragment that hosts a ReviewDialog. The dialog it creates writes the time and closed flag that
 * shouldShowReview reads later. The fragment's resume and pause report screen, open, leave and
 * view-end events to the analytics tracker.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.Screen
import app.preferences.PreferenceStore
import app.tracking.AnalyticsTracker2
import com.telletix.locari.LocariApplication
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 리뷰를 작성해달라고 요청하는 [ReviewDialog]의 wrapper입니다.
 *
 * [ReviewAlertDialogFragment]를 보여주기 위해서는 [showIfNeeded]를 호출해야 합니다.
 * [showIfNeeded]는 다음 조건을 만족할 경우 [ReviewAlertDialogFragment]를 보여줍니다.
 * - 처음으로 App을 실행한 이후부터
 * - 리뷰를 요청한지 2주 이상 지났을 때
 * - 게시글을 5개 이상 열람 했을 때
 * - [ReviewAlertDialogFragment]의 'I don't want to show again.'를 체크하지 않았을 때
 *
 */
class ReviewAlertDialogFragment constructor() : BaseDialogFragment() {

    override fun onPause() {
        super.onPause()
        // A fragment that is not attached has no context, so nothing is tracked; otherwise events
        // go against the dialog when it exists, else the fragment.
        val context = context ?: return
        AnalyticsTracker2.getInstance(context).trackLeave(dialog ?: this)
        AnalyticsTracker2.getInstance(context).trackViewEnd(dialog ?: this)
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        AnalyticsTracker2.getInstance(context)
            .trackScreen(Screen.REVIEW_DIALOG, dialog ?: this)
        AnalyticsTracker2.getInstance(context).trackOpen(dialog ?: this, false)
    }

    companion object {
        fun showIfNeeded(activity: AppCompatActivity, userPreferences: PreferenceStore) {
            if (shouldShowReview(activity, userPreferences)) {
                val dialog = ReviewAlertDialogFragment()
                // The fixed tag is the only thing that identifies the shown fragment in the
                // manager.
                dialog.show(activity.supportFragmentManager, "ReviewAlertDialogFragment")
            }
        }

        private fun shouldShowReview(context: Context, userPreferences: PreferenceStore): Boolean {
            // Once the closed flag is set, no other condition can bring the dialog back.
            if (userPreferences.reviewDialogClosed) return false

            val reviewDateMilliseconds = userPreferences.reviewDialogTime
            // toDays truncates, so a request 13.9 days ago counts as 13 and fails the check, while
            // 15 days passes; with no stored time the interval is Long.MAX_VALUE and always
            // passes.
            val reviewIntervalDays = reviewDateMilliseconds
                ?.let { it ->
                    val now = System.currentTimeMillis()
                    val dt = now - it

                    TimeUnit.MILLISECONDS.toDays(dt)
                }
                ?: Long.MAX_VALUE

            val startCount = LocariApplication.getInstance(context).startCount

            return startCount >= 1
                    && reviewIntervalDays >= 14
                    && userPreferences.reviewDialogFinishReadingPostCount >= 5
        }
    }

    /**
     * onCreateDialog reads this lateinit field, so it must be set before the dialog is created or
     * Kotlin throws.
     */
    @Inject
    lateinit var userPreferences: PreferenceStore

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ReviewDialog(requireContext(), userPreferences)
}
