/*
 * Hides or shows the soft keyboard for a dialog or a view. On API 30 and later it uses window
 * insets controllers and falls back to the dialog's window when there is no view; earlier versions
 * use InputMethodManager and need a view to act on.
 */
package app.ui.ext

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat

fun hideKeyboard(
    dialog: Dialog?,
    focusView: View? = null
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val view = (focusView ?: dialog?.currentFocus)
        if (view != null) {
            // Focus is cleared before hiding; when neither a view nor the dialog's current focus
            // exists, the dialog window's controller is used instead.
            view.clearFocus()
            view.windowInsetsController?.hide(WindowInsets.Type.ime())
        } else {
            dialog?.window?.insetsController?.hide(WindowInsets.Type.ime())
        }
    } else {
        // InputMethodManager needs a window token, so nothing is done when there is no view.
        val view = focusView ?: dialog?.currentFocus ?: return
        val context = dialog?.context
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                as? InputMethodManager
        imm?.hideSoftInputFromWindow(
            view.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
}

fun showKeyboard(
    dialog: Dialog?,
    view: View?
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (view != null) {
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                // すでに変形済みの場合はすぐにフォーカスを当てる
                (view as? EditText)?.focusAndSelectEnd()
                view.windowInsetsController?.show(WindowInsets.Type.ime())
            } else {
                // レイアウト変化時イベントで変化したタイミングでフォーカスを当てる
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first makes this run only for the first layout
                        // change.
                        v.removeOnLayoutChangeListener(this)
                        (view as? EditText)?.focusAndSelectEnd()
                        view.windowInsetsController?.show(WindowInsets.Type.ime())
                    }
                })
            }
        } else {
            dialog?.window?.insetsController?.show(WindowInsets.Type.ime())
        }
    } else {
        // Both are required here, because the dialog supplies the context for InputMethodManager.
        if (dialog == null || view == null) return
        if (view.requestFocus()) {
            val context = dialog.context
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)

            // The cursor is moved in a posted task after the show request rather than at once.
            context.getMainHandler().post {
                (view as? EditText)?.focusAndSelectEnd()
            }
        }
    }
}
