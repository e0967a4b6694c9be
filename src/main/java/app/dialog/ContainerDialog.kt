/*
 * Wraps any content view in a shared container layout and sizes the dialog window to the screen
 * width minus side padding, capped at a maximum width. Its own dismiss listener is registered with
 * the base Dialog in onCreate, and it forwards to whatever listener callers set through the
 * overridden setOnDismissListener. Subclasses call setContentView from their constructors, and
 * that call goes through the wrapper here.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.telletix.locari.R

open class ContainerDialog(context: Context) : Dialog(context, R.style.Theme_Locari_Dialog),
    DialogInterface.OnDismissListener {

    /**
     * Both dimensions are resolved lazily, on first use in onCreate.
     */
    private val maxWidth: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dialog_max_width)
    }

    private val padding: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.space_24dp)
    }

    /**
     * Only stored by the overridden setter, so a listener set before or after onCreate is kept and
     * reached through onDismiss.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // override DialogInterface.OnDismissListener internally, so OnDismissListener interface can be used as usual.
        super.setOnDismissListener(this)

        // The width is the smaller of the padded screen width and the maximum; for example, a 1080
        // px screen, 72 px padding and a 900 px maximum give min(936, 900) = 900.
        window?.let { window ->
            val minWidth = context.resources.displayMetrics.widthPixels - padding * 2
            val width = Math.min(minWidth, maxWidth)
            window.attributes.width = width
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismiss(dialog)
        // Cleared after one call, so a dialog shown again needs its listener set again.
        dismissListener = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the window adds no background of its own around the container.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun setContentView(view: View) {
        // Android requires window features to be requested before content is added, so this must
        // come before super.setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val container =
            LayoutInflater.from(context).inflate(R.layout.dialog_base_container, null)
        // The container layout must contain R.id.container, or the !! throws.
        container.findViewById<ViewGroup>(R.id.container)!!.addView(view)

        super.setContentView(container)
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }
}
