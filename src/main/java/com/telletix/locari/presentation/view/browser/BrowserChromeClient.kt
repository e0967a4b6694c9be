/*
 * A WebChromeClient base class for the app's in-app browsers. It filters page console output into
 * Logger, shows JavaScript alert, confirm, prompt and beforeunload as Material dialogs, and lets a
 * subclass claim popup-window URLs. It also shows HTML5 fullscreen content inside the activity's
 * content frame with the system bars hidden. The fullscreen handling works in pairs:
 * onShowCustomView saves the bar state into the backup fields and attaches the view, and
 * onHideCustomView restores that state, removes the view and clears the fields. Subclasses hook in
 * through shouldOverrideWindowUrl and onFullscreenChanged.
 */
package com.telletix.locari.presentation.view.browser

import android.graphics.Color
import android.os.Message
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.ContentFrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.telletix.locari.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.ext.findActivity
import app.ui.ext.removeFromParent
import logging.Logger

open class BrowserChromeClient : WebChromeClient() {
    /**
     * Holds the view from onShowCustomView so that onHideCustomView can still reach its activity
     * afterwards; onHideCustomView sets it back to null.
     */
    private var customView: View? = null

    // Items to restore view on fullscreen exited
    private var systemUiVisibilityBefore: Int? = null
    /**
     * Each backup is null when nothing is recorded, and onHideCustomView resets each one to null
     * after use, so a second hide does not reapply old state.
     */
    private var lightStatusBarsBefore: Boolean? = null
    private var lightNavBarBefore: Boolean? = null

    /**
     * Returns false for the three known noisy patterns, which hands them back to WebView's default
     * handling. Every other message is logged and returns true, marking it handled. A null message
     * returns true without logging anything.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage ?: return true
        return when {
            // Ignore resize observer loop limits.
            consoleMessage.message()
                .contains("ResizeObserver loop limit exceeded") -> false

            // Ignore assigning inner html to null.
            consoleMessage.message()
                .contains("Cannot set properties of null (setting 'innerHTML')") -> false

            // Ignore messages coming from Instagram embeds.
            consoleMessage.sourceId().contains("www.instagram.com") -> false

            else -> {
                val messageText = buildString {
                    append(consoleMessage.message())
                    append(" -- From line ")
                    append(consoleMessage.lineNumber())
                    append(" of ")
                    append(consoleMessage.sourceId())
                }
                when (consoleMessage.messageLevel()) {
                    ConsoleMessage.MessageLevel.WARNING -> Logger.warn(messageText)
                    // Errors reach Logger.error wrapped in an Exception that carries the text.
                    // Every level other than WARNING and ERROR goes to info.
                    ConsoleMessage.MessageLevel.ERROR -> Logger.error(Exception(messageText))
                    else -> Logger.info(messageText)
                }
                true
            }
        }
    }

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Returning true means the page waits for result; the OK button or dismissing the dialog settles it here.
        MaterialAlertDialogBuilder(view.context).run {
            setTitle(null)
            setMessage(message)
            setPositiveButton("OK") { _, _ -> result.confirm() }
            setOnCancelListener { result.cancel() }
            show()
        }
        return true
    }

    /**
     * Reuses the confirm dialog: OK confirms leaving the page, while Cancel or dismissing the
     * dialog keeps the page.
     */
    override fun onJsBeforeUnload(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        return onJsConfirm(view, url, message, result)
    }

    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Every way out settles the result once: OK confirms, and both the Cancel button and a
        // back or outside dismissal cancel. Returning true tells WebView that this client shows
        // the dialog.
        MaterialAlertDialogBuilder(view.context).run {
            setTitle(null)
            setMessage(message)
            setPositiveButton("OK") { _, _ -> result.confirm() }
            setNegativeButton(R.string.common_cancel) { _, _ -> result.cancel() }
            setOnCancelListener { result.cancel() }
            show()
        }
        return true
    }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult,
    ): Boolean {
        // A single-line text field, prefilled with the page's default value; OK returns whatever
        // text it holds at that moment as the prompt's answer.
        val input = EditText(view.context).apply {
            setInputType(InputType.TYPE_CLASS_TEXT)
            setText(defaultValue)
        }

        MaterialAlertDialogBuilder(view.context).run {
            setTitle(null)
            setView(input)
            setMessage(message)
            setPositiveButton("OK") { _, _ -> result.confirm(input.text.toString()) }
            setNegativeButton(R.string.common_cancel) { _, _ -> result.cancel() }
            setOnCancelListener { result.cancel() }
            show()
        }
        return true
    }

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // requestFocusNodeHref fills this message's data bundle with the focused link's "url",
        // which can be absent, so url may be null.
        val href = view.handler.obtainMessage()
        view.requestFocusNodeHref(href)
        val url = href.data.getString("url")
        // When a subclass claims the link URL, returning false means no new window is created.
        if (url?.let(::shouldOverrideWindowUrl) == true) return false

        val webView = WebView(view.context)
        // Every main-frame load inside the popup goes through shouldOverrideWindowUrl; with the
        // default of false, the popup loads everything itself.
        webView.webViewClient = object : BrowserWebViewClient() {
            override fun handleUrlLoading(view: WebView, url: String, redirect: Boolean): Boolean {
                return shouldOverrideWindowUrl(url)
            }
        }
        (resultMsg.obj as WebView.WebViewTransport).webView = webView
        // Sending the message delivers the transport holding the new WebView to the opener;
        // returning true reports that a window was created.
        resultMsg.sendToTarget()
        return true
    }

    /**
     * Overrides only if returned [true].
     */
    open fun shouldOverrideWindowUrl(url: String) = false

    override fun onShowCustomView(view: View, customViewCallback: CustomViewCallback) {
        // Stored before the activity checks, so the hide path still has a context even if one of
        // the following early returns fires.
        customView = view
        val context = view.context.findActivity() ?: return
        val window = context.window ?: return
        val decorView = window.decorView as? ViewGroup ?: return
        val insets = ViewCompat.getRootWindowInsets(decorView)
        val controller = WindowCompat.getInsetsController(window, decorView)

        // Backup
        lightStatusBarsBefore = insets?.isVisible(WindowInsetsCompat.Type.statusBars())
        lightNavBarBefore = insets?.isVisible(WindowInsetsCompat.Type.navigationBars())
        // The current bars behavior is saved into systemUiVisibilityBefore and written back by
        // onHideCustomView.
        systemUiVisibilityBefore = controller.systemBarsBehavior

        controller.run {
            hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            // The hidden bars reappear temporarily when the user swipes from a screen edge.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        decorView.findViewById<ContentFrameLayout?>(android.R.id.content)?.let {
            // This tag is how onHideCustomView finds and removes the view again.
            view.tag = "VIEW_TAG_WEBVIEW_FULLSCREEN"
            view.setBackgroundColor(Color.BLACK)
            it.addView(
                view,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        onFullscreenChanged(true)
    }

    override fun onHideCustomView() {
        // If the activity, window or decor view cannot be found, the restore block is skipped
        // entirely, but customView is still cleared at the end.
        super.onHideCustomView()
        run restore@{
            val context = customView?.context.findActivity() ?: return@restore
            val window = context.window ?: return@restore
            val decorView = window.decorView as? ViewGroup ?: return@restore
            val controller = WindowCompat.getInsetsController(window, decorView)

            // Restore items
            if (lightStatusBarsBefore == true) {
                controller.show(WindowInsetsCompat.Type.statusBars())
            }
            lightStatusBarsBefore = null
            if (lightNavBarBefore == true) {
                controller.show(WindowInsetsCompat.Type.navigationBars())
            }
            lightNavBarBefore = null
            systemUiVisibilityBefore?.let { controller.systemBarsBehavior = it }
            systemUiVisibilityBefore = null

            decorView.findViewWithTag<View?>("VIEW_TAG_WEBVIEW_FULLSCREEN")?.let {
                it.removeFromParent()
            }
            // Called only when the restore block ran, which mirrors the true call made when
            // fullscreen started.
            onFullscreenChanged(false)
        }
        customView = null
    }

    /**
     * Subclass hook, called with true after fullscreen starts and with false after it is restored.
     */
    open fun onFullscreenChanged(isFullscreen: Boolean) = Unit
}
