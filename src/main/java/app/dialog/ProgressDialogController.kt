package app.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import kotlin.math.max

class ProgressDialogController(private val activity: AppCompatActivity) : ToggleCallback {

    companion object {
        private const val DIALOG_FRAGMENT_TAG = "ProgressDialogFragment"
    }

    // Number of pending show requests; the dialog is shown once and dismissed when this drops to zero
    private var showCount = 0

    // The dialog last shown; a hide that comes before its add transaction has run finds it here
    private var dialog: DialogFragment? = null

    /**
     * Removes any progress dialog fragment left in the fragment manager, for example one restored
     * after recreation, so the count starting at zero matches what is on screen.
     */
    init {
        val fm = activity.supportFragmentManager
        val fragment = fm.findFragmentByTag(DIALOG_FRAGMENT_TAG)
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun onToggle(show: Boolean) {
        if (show) show() else hide()
    }

    fun show() {
        val fm = activity.supportFragmentManager
        // When state is already saved or the manager is destroyed, no transaction can run; the
        // count resets so later calls start fresh.
        if (fm.isStateSaved || fm.isDestroyed) {
            showCount = 0
            return
        }
        showCount++

        if (showCount > 1) return

        dialog = ProgressDialogFragment.newInstance().also { it.show(fm, DIALOG_FRAGMENT_TAG) }
    }

    fun hide() {
        val fm = activity.supportFragmentManager
        if (fm.isStateSaved || fm.isDestroyed) {
            showCount = 0
            return
        }

        // Clamped at zero so an unmatched hide cannot leave a negative count that would swallow
        // the next show.
        showCount = max(showCount - 1, 0)

        if (showCount > 0) return

        val fragment = dialog ?: fm.findFragmentByTag(DIALOG_FRAGMENT_TAG)
        dialog = null
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }
}
