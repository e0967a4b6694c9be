/*
 * Shows Snackbar messages for either a fragment host or an activity host. The public constructors
 * each set exactly one host. show resolves a SnackbarMessage's resource ids in showWithResources,
 * and showMessage then builds, styles, anchors and shows the bar. The last bar shown is kept in a
 * field so that dismiss can close it. Its dismiss callback clears that field only while it still
 * refers to the same bar.
 */
package com.telletix.locari.provider

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.ext.NavigationUtils
import com.google.android.material.snackbar.Snackbar
import com.telletix.locari.R

/**
 * anchorId picks the parent view passed to Snackbar.make, while fallbackAnchorId picks the view
 * the bar is drawn above.
 */
class SnackbarFeedbackDisplay private constructor(
    private val fragment: Fragment?,
    private val activity: Activity?,
    private val anchorId: Int?,
    private val fallbackAnchorId: Int?
) : FeedbackDisplay {
    constructor(
        fragment: Fragment,
        anchorId: Int? = null,
        fallbackAnchorId: Int? = null
    ) : this(fragment, null, anchorId, fallbackAnchorId)

    constructor(
        activity: Activity,
        anchorId: Int? = null,
        fallbackAnchorId: Int? = null
    ) : this(null, activity, anchorId, fallbackAnchorId)

    /**
     * Holds the most recently shown bar, or null after it is dismissed. A newer bar overwrites
     * this field without dismissing the older one.
     */
    private var snackbar: Snackbar? = null

    override fun show(type: SnackbarMessage, view: View?, onAction: (() -> Unit)?, onDismiss: (() -> Unit)?) {
        showWithResources(
            messageResId = type.messageResId,
            duration = type.duration,
            backgroundColorResId = type.backgroundColorResId,
            actionTextResId = type.actionTextResId,
            view = view,
            onAction = onAction,
            onDismiss = onDismiss
        )
    }

    override fun dismiss() {
        snackbar?.dismiss()
    }

    /**
     * A detached fragment has a null context, and activity is null for fragment hosts, so the
     * result is null and the message is dropped.
     */
    fun getContext(): Context? {
        return fragment?.context ?: activity
    }

    fun showWithResources(
        @StringRes messageResId: Int,
        duration: Int?,
        @ColorRes backgroundColorResId: Int?,
        @StringRes actionTextResId: Int?,
        view: View?,
        onAction: (() -> Unit)?,
        onDismiss: (() -> Unit)?
    ) {
        val context = getContext() ?: return

        showMessage(
            message = context.getString(messageResId),
            duration = duration,
            backgroundColor = backgroundColorResId?.let { ContextCompat.getColor(context, it) },
            actionText = actionTextResId?.let { context.getString(it) },
            view = view,
            onAction = onAction,
            onDismiss = onDismiss
        )
    }

    fun showMessage(
        message: CharSequence,
        duration: Int?,
        backgroundColor: Int?,
        actionText: CharSequence?,
        view: View?,
        onAction: (() -> Unit)?,
        onDismiss: (() -> Unit)?
    ) {
        // With no parent view the method returns before any callback is registered, so neither
        // onAction nor onDismiss will ever fire.
        val baseView = findAnchorView() ?: return
        val snackbar = Snackbar.make(baseView, message, duration ?: Snackbar.LENGTH_SHORT)
        snackbar.setTextColor(ContextCompat.getColor(snackbar.context, R.color.A0))
        snackbar.setAnimationMode(1)

        if (backgroundColor != null) {
            snackbar.view.setBackgroundColor(backgroundColor)
        }

        if (actionText != null) {
            snackbar.setActionTextColor(ContextCompat.getColor(snackbar.context, R.color.A0))
            // A tap here only logs. The caller's onAction runs later from the dismiss callback,
            // because a tap dismisses the bar with DISMISS_EVENT_ACTION.
            snackbar.setAction(actionText) { logAction(it) }
        }

        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(snackbar: Snackbar?, event: Int) {
                // Exactly one callback runs for each bar: onAction after an action tap, and
                // onDismiss for a timeout, a swipe, a manual dismissal or replacement by a
                // consecutive bar.
                if (event == Snackbar.Callback.DISMISS_EVENT_ACTION) {
                    onAction?.invoke()
                } else {
                    onDismiss?.invoke()
                }

                // Comparing first means that a late dismissal of an older bar cannot clear the
                // reference to a newer bar that is still showing.
                if (this@SnackbarFeedbackDisplay.snackbar == snackbar) {
                    this@SnackbarFeedbackDisplay.snackbar = null
                }
            }
        })

        // The explicit view wins; otherwise the fallback id is searched in the base view, fragment
        // view, activity, then the fragment's activity.
        val resolvedView = view
            ?: fallbackAnchorId?.let { id ->
                baseView.findViewById<View>(id)
                    ?: fragment?.getView()?.findViewById(id)
                    ?: activity?.findViewById(id)
                    ?: fragment?.activity?.findViewById(id)
            }

        // A null anchor leaves the bar at the bottom of its parent view.
        snackbar.setAnchorView(resolvedView)
        // Raises the text limit to 10 lines so long messages are not cut at the default line
        // count.
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.setMaxLines(10)
        snackbar.show()
        this.snackbar = snackbar
    }

    /**
     * Tries anchorId in the fragment view, then anchorId in the activity, then the whole fragment
     * view, then the activity's content view or its first child. For example, a fragment host
     * without anchorId gets its fragment's view, which is null before that view exists, and the
     * message is then dropped.
     */
    private fun findAnchorView(): View? {
        val fragmentView = anchorId?.let { id -> fragment?.getView()?.findViewById<View>(id) }
        val activityView = fragmentView ?: anchorId?.let { id -> activity?.findViewById(id) }

        return activityView
            ?: fragment?.getView()
            ?: activity?.let(NavigationUtils::getContentView)
            ?: activity?.let(NavigationUtils::getFirstContentChild)
    }

    private fun logAction(view: View) {
        timber.log.Timber.d("snackbar action ${view.id}")
    }
}
