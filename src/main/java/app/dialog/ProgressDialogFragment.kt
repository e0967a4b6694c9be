/*
 * Dialog fragment that shows only a centred circular progress indicator on a transparent dialog
 * theme, and the user can dismiss it.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.telletix.locari.R

class ProgressDialogFragment: DialogFragment() {
    companion object {
        fun newInstance(): DialogFragment = ProgressDialogFragment()
    }

    init {
        // Set in init so the settings apply before the dialog is created; newInstance takes no
        // arguments because nothing else is configured.
        isCancelable = true
        setStyle(STYLE_NORMAL, R.style.Theme_Locari_Dialog_Transparent_NoBack)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // ProgressIndicatorをDialogに追加
        val background = FrameLayout(requireContext())
        val progressIndicator = CircularProgressIndicator(background.context)
        // Wrap-content with centre gravity keeps the spinner at its natural size in the middle of
        // the full frame.
        val layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)
        background.addView(progressIndicator, layoutParams)
        dialog.setContentView(background)

        return dialog
    }
}
