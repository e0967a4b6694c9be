/*
 * Builds WebViews preconfigured for rendering content with the supplied WebChromeClient and
 * WebViewClient. Each WebView has JavaScript and DOM storage enabled, file and content access
 * disabled, scrollbars and zoom off, a transparent background, and media playback allowed without
 * a user gesture. Test mode, read from DebugFlags on every createWebView call, also allows mixed
 * content. The debugEnabled flag, fixed at construction, controls web contents debugging and is
 * logged either way.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.lorlevik.fluctsdk.shared.LogWriter;

class WebViewFactory {
    private final Context context;
    private final WebChromeClient chromeClient;
    private final WebViewClient viewClient;
    private final boolean debugEnabled;
    private final LogWriter logWriter;

    /**
     * Each call creates a new WebView on the context held by this factory; the same client
     * instances are shared by every WebView it builds.
     */
    WebView createWebView() {
        WebView prerenderingWebView = new WebView(context);
        WebSettings settings = prerenderingWebView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        if (DebugFlags.isTestMode()) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        prerenderingWebView.setWebChromeClient(chromeClient);
        prerenderingWebView.setHorizontalScrollBarEnabled(false);
        prerenderingWebView.setHorizontalScrollbarOverlay(false);
        prerenderingWebView.setVerticalScrollBarEnabled(false);
        prerenderingWebView.setVerticalScrollbarOverlay(false);
        prerenderingWebView.setScrollContainer(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        prerenderingWebView.setBackgroundColor(Color.TRANSPARENT);
        prerenderingWebView.setWebViewClient(viewClient);
        // For an InputMethodService context the database path points to an app directory named
        // databases_ims; mode 0 is Context.MODE_PRIVATE.
        if (context instanceof InputMethodService) {
            settings.setDatabasePath(
                    context.getDir("databases_ims", 0).getAbsolutePath());
        }
        if (debugEnabled) {
            prerenderingWebView.setWebContentsDebuggingEnabled(true);
            logWriter.debug("WebViewFactory", "WebContentsDebugging is enabled.");
        } else {
            logWriter.debug("WebViewFactory", "WebContentsDebugging is disabled.");
        }
        return prerenderingWebView;
    }

    public WebViewFactory(Context context, WebChromeClient chromeClient, WebViewClient viewClient, LogWriter logWriter){
        // DebugFlags.isTestMode() is read once here, so the debug setting of this factory does not
        // follow later changes to test mode.
        this(context, chromeClient, viewClient, DebugFlags.isTestMode(), logWriter);
    }

    public WebViewFactory(Context context, WebChromeClient chromeClient, WebViewClient viewClient, boolean debugEnabled, LogWriter logWriter) {
        this.context = context;
        this.chromeClient = chromeClient;
        this.viewClient = viewClient;
        this.debugEnabled = debugEnabled;
        this.logWriter = logWriter;
    }
}
