/*
 * Hosts one ad creative in a WebView inside a container layout and turns the page's navigations
 * into SDK events. Each navigation the page attempts is intercepted and routed by scheme: lorlevik
 * results settle the load, mraid commands are answered by evaluating scripts from ScriptBuilder,
 * and other valid URLs go to the AdListener. Load errors from URLs in TRUSTED_URLS, a renderer
 * loss, the load timeout or a view tree changed from outside all go through notifyFailure, which
 * destroys the handler. Viewability updates from ViewabilityMonitor reach the page only for
 * listener types it has registered. The state moves from INITIALIZED through STARTED to DESTROYED,
 * and a second destroy returns early.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.vast.Utils;
import webcompat.WebFeatures;

public class AdWebViewHandler {
    private final @NonNull
    String adUnitId;
    private final String creativeId;
    private final @Nullable
    Integer adWidth;
    private final @Nullable
    Integer adHeight;
    private final @Nullable
    String extraParams;
    private final @NonNull
    FrameLayout containerLayout;
    /**
     * Built around the AdSizeCalculator; it produces every script string this class sends to the
     * page.
     */
    final @NonNull ScriptBuilder scriptBuilder;
    private final @Nullable
    AdListener callback;
    private final DlvParams adConfig;
    private final LogWriter logWriter;
    private final @NonNull
    HtmlBuilder htmlBuilder;
    private final @NonNull
    UriResolver uriResolver;
    /**
     * Created in the constructor before the WebViewFactory, which receives it together with
     * chromeClient.
     */
    final @NonNull WebViewClient webViewClient;
    /**
     * Pixel sizes derived from adWidth and adHeight by AdSizeCalculator; they size the WebView's
     * layout params, and adWidthPx is also passed into the HTML.
     */
    private final int adWidthPx;
    private final int adHeightPx;
    private final FrameLayout.LayoutParams layoutParams;
    private final @NonNull WebView webView;
    private final @NonNull
    Handler handler;
    /**
     * One reusable Runnable, so removeCallbacks with this same instance cancels the pending
     * timeout post.
     */
    final @NonNull TimeoutTask timeoutTask = new TimeoutTask();
    /**
     * Falls back to DEFAULT_LOAD_TIMEOUT_MILLIS when settings or its timeout value is null.
     */
    private final long loadTimeoutMillis;
    private final @NonNull ViewabilityMonitor viewabilityMonitor;
    private final @NonNull DeviceInfo deviceInfo;

    /**
     * Every JavaScript dialog is confirmed without showing any UI, and console output is forwarded
     * to logWriter.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return confirmDialog(jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            return confirmDialog(jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsResult) {
            return confirmDialog(jsResult);
        }

        @Override
        public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
            return confirmDialog(jsResult);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            logConsoleMessage(consoleMessage);
            return false;
        }
    };
    /**
     * INITIALIZED until start, STARTED while the WebView should sit in the container, DESTROYED
     * after destroy; checkViewTree compares the container against this state.
     */
    enum LifecycleState {
        INITIALIZED, STARTED, DESTROYED
    }
    @NonNull
    LifecycleState state = LifecycleState.INITIALIZED;

    /**
     * Returning true from both shouldOverrideUrlLoading overloads stops the WebView from
     * navigating itself, so every URL the page requests is handled only by onUrlCalled.
     */
    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                onUrlCalled(request.getUrl());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onUrlCalled(Uri.parse(url));
                return true;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Integer errorCode = null;
                // When the error-code feature is unsupported the code stays null.
                if (WebFeatures.isSupported("WEB_RESOURCE_ERROR_GET_CODE")) {
                    errorCode = error.getErrorCode();
                }
                onTransmissionError(request.getUrl().toString(), errorCode);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                onTransmissionError(failingUrl, errorCode);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                onHttpError(request.getUrl().toString(), errorResponse.getStatusCode());
            }


            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returns true, telling the WebView the renderer loss was handled so the app
                // process is not taken down with it.
                return onRenderProcessGone2(detail);
            }
        };
    }

    public AdWebViewHandler(
            FrameLayout containerLayout,
            DlvParams adConfig,
            String adUnitId,
            String creativeId,
            @Nullable Integer adWidth,
            @Nullable Integer adHeight,
            @Nullable String extraParams,
            AdListener callback,
            LogWriter logWriter,
            HtmlBuilder htmlBuilder,
            Handler handler,
            LorlevikAdView.Settings settings
    ) {
        // Passes null for the factory, viewability monitor and device info, so the package-private
        // constructor builds defaults from the container's context.
        this(
                containerLayout,
                adConfig,
                adUnitId,
                creativeId,
                adWidth,
                adHeight,
                extraParams,
                callback,
                logWriter,
                htmlBuilder,
                new AdSizeCalculator(containerLayout.getContext()),
                new UriResolver() {
                    @Override
                    public Uri parseUri(String url) {
                        return Uri.parse(url);
                    }
                },
                null,
                null,
                null,
                handler,
                settings
        );
    }

    /**
     * Any of webViewFactory, viewabilityMonitor and deviceInfo may be null here and is then
     * replaced by a default built from the container.
     */
    AdWebViewHandler(
            FrameLayout containerLayout,
            DlvParams adConfig,
            String adUnitId,
            String creativeId,
            @Nullable Integer adWidth,
            @Nullable Integer adHeight,
            @Nullable String extraParams,
            AdListener callback,
            LogWriter logWriter,
            HtmlBuilder htmlBuilder,
            AdSizeCalculator adSizeCalculator,
            UriResolver uriResolver,
            WebViewFactory webViewFactory,
            ViewabilityMonitor viewabilityMonitor,
            DeviceInfo deviceInfo,
            Handler handler,
            LorlevikAdView.Settings settings
    ) {
        this.adUnitId = adUnitId;
        this.creativeId = creativeId;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.extraParams = extraParams;
        this.containerLayout = containerLayout;
        this.scriptBuilder = new ScriptBuilder(adSizeCalculator);

        this.callback = callback;
        this.adConfig = adConfig;
        this.logWriter = logWriter;
        this.htmlBuilder = htmlBuilder;
        this.uriResolver = uriResolver;
        // Must be created before the WebViewFactory, because the default factory is given this
        // client.
        this.webViewClient = createWebViewClient();
        this.handler = handler;
        // Example: a settings timeout of 3000 gives 3000 ms; null settings or a null timeout gives
        // 5000 ms.
        this.loadTimeoutMillis = settings == null || settings.getLoadTimeoutMillis() == null ? DEFAULT_LOAD_TIMEOUT_MILLIS : settings.getLoadTimeoutMillis();

        // The layout watch starts here rather than in start, so until start the container must
        // stay empty, or the next layout pass makes checkViewTree destroy the handler and throw.
        containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        logWriter.verbose(LOG_TAG, "Start illegal webview changes watching...");

        //noinspection ConstantConditions
        if (webViewFactory == null) {
            webViewFactory = new WebViewFactory(containerLayout.getContext(), chromeClient, webViewClient, logWriter);
        }

        //noinspection ConstantConditions
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(containerLayout.getContext());
        }
        this.deviceInfo = deviceInfo;

        adWidthPx = adSizeCalculator.widthToPx(adWidth);
        adHeightPx = adSizeCalculator.heightToPx(adHeight);
        layoutParams = LorlevikAdViewDelegate.createLayoutParams(adWidthPx, adHeightPx);
        // The WebView has to exist before the default ViewabilityMonitor, which is built around
        // it.
        webView = webViewFactory.create();

        //noinspection ConstantConditions
        if (viewabilityMonitor == null) {
            viewabilityMonitor = new ViewabilityMonitor(webView);
        }
        this.viewabilityMonitor = viewabilityMonitor;
        this.viewabilityMonitor.setCallback(viewabilityCallback);
    }

    private final static String LOG_TAG = "LorlevikAdWebViewHandler";

    //region Javascript call methods

    private boolean canEvaluateJavascript() {
        // Returns true unconditionally, so evaluateScript takes the evaluateJavascript branch.
        return true;
    }

    //endregion

    void logConsoleMessage(ConsoleMessage consoleMessage) {
        // Null messages are dropped; otherwise the console level is mapped to a LogWriter level
        // and the text is logged with a WebView prefix.
        if (consoleMessage == null) {
            return;
        }

        LogWriter.LogLevel logLevel = LogWriter.LogLevel.convertFromConsoleMessage(consoleMessage.messageLevel());
        logWriter.log(logLevel, LOG_TAG, String.format(Locale.ROOT, "WebView: %s", consoleMessage.message()));
    }

    final static Long DEFAULT_LOAD_TIMEOUT_MILLIS = 5_000L;

    /**
     * Load and HTTP errors fail the ad only when their URL is in this set, matched by exact string
     * equality; errors from any other URL are just logged.
     */
    final static Set<String> TRUSTED_URLS = new HashSet<>();

    static {
        TRUSTED_URLS.add("https://ads.example/p.js");
    }

    void triggerCrash() {
        webView.loadUrl("chrome://crash");
    }

    @Nullable
    static LorlevikErrorCode fromHttpStatus(int statusCode) {
        // Any status below 400 is not treated as an error and yields null. Example: 400 gives
        // BAD_REQUEST, while 404 and 503 both give SERVER_ERROR.
        if (statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
            return null;
        }
        switch (statusCode) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                return LorlevikErrorCode.BAD_REQUEST;
            default:
                return LorlevikErrorCode.SERVER_ERROR;
        }
    }

    static LorlevikErrorCode fromWebViewError(int errorCode) {
        // Example: ERROR_HOST_LOOKUP gives LOAD_FAILED, ERROR_TIMEOUT gives CONNECTION_TIMEOUT,
        // and -1 matches no case and gives UNKNOWN.
        switch (errorCode) {
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                // Fall through intentionally
            case WebViewClient.ERROR_HOST_LOOKUP:
                // Fall through intentionally
            case WebViewClient.ERROR_IO:
                // Fall through intentionally
            case WebViewClient.ERROR_CONNECT:
                return LorlevikErrorCode.LOAD_FAILED;
            case WebViewClient.ERROR_TIMEOUT:
                return LorlevikErrorCode.CONNECTION_TIMEOUT;
            case WebViewClient.ERROR_BAD_URL:
                return LorlevikErrorCode.BAD_REQUEST;
            default:
                return LorlevikErrorCode.UNKNOWN;
        }
    }

    void onHttpError(String url, int statusCode) {
        // A null result from fromHttpStatus, such as for a 302, leaves the load running with no
        // failure reported.
        if (TRUSTED_URLS.contains(url)) {
            LorlevikErrorCode lorlevikErrorCode = fromHttpStatus(statusCode);
            if (lorlevikErrorCode != null) {
                notifyFailure(lorlevikErrorCode);
            }
        } else {
            logWriter.warn(
                    LOG_TAG,
                    String.format(Locale.ROOT, "Http error detected from %s. StatusCode: %d", url, statusCode)
            );
        }
    }

    boolean onRenderProcessGone2(RenderProcessGoneDetail detail) {
        // Renderer loss is reported as a load failure, and the handler is then destroyed.
        notifyFailure(detail.didCrash() ? LorlevikErrorCode.WEBVIEW_CRASHED : LorlevikErrorCode.UNEXPECTED_WEBVIEW_RELEASE);
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    void onTransmissionError(String url, @Nullable Integer errorCode) {
        if (TRUSTED_URLS.contains(url)) {
            // A null code becomes -1, which no case matches, so it is reported as UNKNOWN.
            LorlevikErrorCode lorlevikErrorCode = fromWebViewError(errorCode != null ? errorCode.intValue() : -1);
            notifyFailure(lorlevikErrorCode);
        } else {
            logWriter.warn(
                    LOG_TAG,
                    String.format(Locale.ROOT, "Transmission error detected from %s. WebViewClientErrorCode: %d", url, errorCode)
            );
        }
    }

    @VisibleForTesting
    void onUrlCalled(Uri uri) {
        logWriter.debug(LOG_TAG, String.format(Locale.ROOT, "onUrlCalled: %s", uri.toString()));

        // The lorlevik scheme is matched case-sensitively, while mraid ignores case, so MRAID is
        // handled too.
        final String scheme = uri.getScheme();
        if ("lorlevik".equals(scheme)) {
            // SDK側で行う処理、またはレスポンスの処理を行う
            handleLorlevikEvent(uri);
        } else if ("mraid".equalsIgnoreCase(scheme)) {
            // Mraid処理
            handleMraidEvent(uri);
        } else {
            // urlの処理
            if (!Utils.isValidUrl(uri.toString())) {
                return;
            }

            // URLs that fail Utils.isValidUrl return above without any notice, so the listener
            // only receives URLs that pass.
            callback.onUrlRequested(uri);
        }
    }

    //region JavascriptHandler

    // region JavascriptEvent

    private void handleLorlevikEvent(Uri uri) {
        // The URI host names the result; an unrecognised host is only logged and leaves the load
        // timeout pending.
        ResultStatus status = ResultStatus.fromValue(uri.getHost());
        if (status == null) {
            logWriter.warn(LOG_TAG, "Unsupported internal event detected.");
            return;
        }
        // Any recognised lorlevik result cancels the pending load timeout, so the timeout can no
        // longer fire after success or failure.
        handler.removeCallbacks(timeoutTask);
        switch (status) {
            case SUCCEEDED:
                handleLoadSuccess();
                break;
            case FAILED:
                handleErrorCode(uri);
                break;
            default:
                // might not happen.
                break;
        }
    }

    private void handleLoadSuccess() {
        //noinspection ConstantConditions
        if (adWidth == null || adHeight == null) {
            // Both sizes are needed for the size scripts; a null dimension throws instead of
            // reporting a load failure.
            throw new IllegalArgumentException("Anomaly pattern detected!");
        }

        // Clears any listener registrations, so viewability is not pushed again until the page
        // registers after this load.
        resetFlags();
        // The viewability snapshot is taken before the scripts run and is sent after the request
        // script only when the monitor returns one.
        ViewabilityInfo viewabilityInfo = viewabilityMonitor.getViewability();

        // The scripts are issued in a fixed order, sizes first, then placement and request, and
        // onLoaded fires only after all of them have been issued.
        evaluateScript(scriptBuilder.adSizeScript(adWidth, adHeight));
        evaluateScript(scriptBuilder.maxSizeScript(adWidth, adHeight));
        evaluateScript(scriptBuilder.screenSizeScript(adWidth, adHeight));
        evaluateScript(scriptBuilder.placementScript("default"));
        evaluateScript(
                scriptBuilder.requestScript(
                        adConfig.creativeUrl,
                        adConfig.adId,
                        adConfig.freq,
                        adConfig.ttl,
                        false
                )
        );
        if (viewabilityInfo != null) {
            evaluateScript(scriptBuilder.viewabilityScript(viewabilityInfo));
        }
        callback.onLoaded();
    }

    private void resetFlags() {
        exposureListening = false;
        viewableListening = false;
    }

    private void handleErrorCode(Uri uri) {
        // The code query parameter selects the ApiErrorType, whose mapped error is reported
        // through notifyFailure, which also destroys the handler.
        ApiErrorType apiErrorType = ApiErrorType.fromValue(uri.getQueryParameter("code"));

        final LorlevikErrorCode lorlevikErrorCode = ApiErrorType.toLorlevikErrorCode(apiErrorType);
        notifyFailure(lorlevikErrorCode);
    }

    private void handleVideoEvent(BridgeCommand.PlayVideoCommand videoCommand) {
        final String videoUrl = videoCommand.getUrl();
        // A command without a URL is logged and gets no acknowledgement script.
        if (videoUrl == null) {
            logWriter.warn(LOG_TAG, "Invalid video url detected.");
            return;
        }

        callback.onVideoRequested(videoUrl);

        // The page is acknowledged only after the listener has been given the video URL.
        evaluateScript(scriptBuilder.valueScript(BridgeCommandType.PLAY_VIDEO.value));
    }

    //endregion

    //region MraidEvent

    private void handleMraidEvent(Uri uri) {
        BridgeCommand bridgeCommand = BridgeCommand.fromUri(uri);
        // An unparseable command is answered with an error script naming the host when there is
        // one; without a host nothing is sent back.
        if (bridgeCommand == null) {
            logWriter.warn(LOG_TAG, "Unsupported ad event detected.");
            if (uri.getHost() != null) {
                evaluateScript(scriptBuilder.errorScript(uri.getHost()));
            }
            return;
        }

        // Dispatch is by command subclass; any other kind of BridgeCommand throws.
        if (bridgeCommand instanceof BridgeCommand.OpenCommand) {
            handleOpenEvent((BridgeCommand.OpenCommand) bridgeCommand);
        } else if (bridgeCommand instanceof BridgeCommand.AddEventListenerCommand) {
            handleListenerEvent((BridgeCommand.AddEventListenerCommand) bridgeCommand);
        } else if (bridgeCommand instanceof BridgeCommand.PlayVideoCommand) {
            handleVideoEvent((BridgeCommand.PlayVideoCommand) bridgeCommand);
        } else {
            // might not happen.
            throw new IllegalArgumentException("Anomaly pattern detected!");
        }
    }

    private void handleListenerEvent(BridgeCommand.AddEventListenerCommand addEventListenerCommand) {
        BridgeCommand.AddEventListenerCommand.ListenerEvent eventType = addEventListenerCommand.getEventType();

        // The acknowledgement is sent before the event type is checked, so even an unsupported
        // listener type is acknowledged.
        evaluateScript(scriptBuilder.valueScript(BridgeCommandType.ADD_EVENT_LISTENER.value));
        if (eventType == null) {
            logWriter.warn(LOG_TAG, "Unsupported event listener type detected.");
            return;
        }

        // READY is answered at once; the two change listeners instead set their flag and start the
        // monitor, after which onViewabilityChanged sends updates.
        switch (eventType) {
            case READY:
                evaluateScript(scriptBuilder.readyScript());
                break;
            case EXPOSURE_CHANGE:
                exposureListening = true;
                viewabilityMonitor.startListening();
                break;
            case VIEWABLE_CHANGE:
                viewableListening = true;
                viewabilityMonitor.startListening();
                break;
            default:
                // might not happen.
                break;
        }
    }

    private void handleOpenEvent(BridgeCommand.OpenCommand openCommand) {
        String openCommandUrl = openCommand.getUrl();
        if (openCommandUrl == null) {
            logWriter.warn(LOG_TAG, "Invalid URL detected.");
            return;
        }

        // A null result from uriResolver is treated like a missing URL.
        Uri parsedUri = uriResolver.parseUri(openCommandUrl);

        if (parsedUri == null) {
            logWriter.warn(LOG_TAG, "Invalid URL detected.");
            return;
        }

        // Re-enters onUrlCalled, so an open URL is routed by scheme exactly like a page navigation
        // before the acknowledgement is sent.
        onUrlCalled(parsedUri);
        evaluateScript(scriptBuilder.valueScript(BridgeCommandType.OPEN.value));
    }

    //endregion
    //endregion

    //region JavascriptExecution

    @VisibleForTesting
    void notifyViewable(boolean isViewable) {
        // Reporting viewability through this method also destroys the handler.
        callback.onViewableChanged(isViewable);
        destroy();
    }

    void checkViewTree() {
        boolean valid;

        // While STARTED the container must hold only the WebView at index 0; in INITIALIZED and
        // DESTROYED it must be empty. Example: a second view added beside a started ad makes the
        // count 2 and fails the check.
        switch (state) {
            case STARTED:
                valid = containerLayout.getChildCount() == 1
                        && containerLayout.indexOfChild(webView) == 0;
                break;
            case DESTROYED:
                // Fall through
            case INITIALIZED:
                valid = containerLayout.getChildCount() == 0
                        && containerLayout.indexOfChild(webView) == -1;
                break;
            default:
                throw new IllegalStateException("Anomaly state detected!");
        }
        if (!valid) {
            // Destroys before throwing, so the handler is torn down and the listener told before
            // the exception propagates.
            destroy();
            throw new IllegalStateException("ViewTree has modified from outside.");
        }
    }

    private void notifyFailure(LorlevikErrorCode errorObject) {
        // Each failure path ends here, so a reported failure is followed by destroy.
        callback.onFailedToLoad(errorObject);
        destroy();
    }

    private void evaluateScript(String script) {
        logWriter.debug(LOG_TAG, String.format(Locale.ROOT, "JS: `%s`", script));
        if (canEvaluateJavascript()) {
            // No result callback is passed, so values returned by the script are discarded.
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    //endregion

    boolean confirmDialog(JsResult jsResult) {
        logWriter.warn(LOG_TAG, "Dialog prevented and confirmed.");
        // Confirming lets the page continue as if the user accepted, and returning true tells the
        // WebView the dialog was handled.
        jsResult.confirm();
        return true;
    }

    /**
     * Runs checkViewTree on each global layout of the container, from construction until destroy
     * removes the listener.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            onGlobalLayout2();
        }
    };

    void onGlobalLayout2() {
        checkViewTree();
    }

    //region Lifecycle methods

    public void start() {
        // The state is still INITIALIZED here, so the container must be empty when start is
        // called.
        checkViewTree();

        // STARTED is set before addView so that later layout checks expect the WebView to be
        // present.
        state = LifecycleState.STARTED;

        String html = htmlBuilder.build(adUnitId, creativeId, adConfig, deviceInfo.getInfo(), adWidthPx, adWidth, adHeight, extraParams, logWriter);

        // The HTML is loaded with a fixed https base URL, so the page runs under that origin.
        webView.loadDataWithBaseURL("https://ads.example", html, "text/html", "utf-8", null);

        // Inserted at index 0 with the computed pixel size, matching what checkViewTree expects
        // while STARTED.
        containerLayout.addView(webView, 0, layoutParams);

        // If no lorlevik result arrives within loadTimeoutMillis, TimeoutTask reports
        // CONNECTION_TIMEOUT.
        handler.postDelayed(timeoutTask, loadTimeoutMillis);

        viewabilityMonitor.startMonitoring();
    }

    public void destroy() {
        // The guard makes repeated calls harmless, which matters because notifyFailure,
        // notifyViewable and checkViewTree can each call destroy.
        if (state == LifecycleState.DESTROYED) {
            return;
        }
        state = LifecycleState.DESTROYED;

        // Teardown order: cancel the timeout so it cannot fire afterwards, stop monitoring, detach
        // and destroy the WebView, stop the layout watch, then tell the listener.
        handler.removeCallbacks(timeoutTask);
        viewabilityMonitor.stopMonitoring();
        if (containerLayout.indexOfChild(webView) >= 0) {
            containerLayout.removeView(webView);
        }
        webView.destroy();

        containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        logWriter.verbose(LOG_TAG, "Stop illegal webview changes watching.");

        callback.onDestroyed();
    }

    //endregion

    //region TimeoutTask

    class TimeoutTask implements Runnable {
        @Override
        public void run() {
            // Posted by start and cancelled by any recognised lorlevik result or by destroy.
            notifyFailure(LorlevikErrorCode.CONNECTION_TIMEOUT);
        }
    }

    //endregion


    interface AdListener {
        void onLoaded();

        void onUrlRequested(Uri url);

        void onVideoRequested(String url);

        void onViewableChanged(boolean isViewable);

        void onFailedToLoad(@NonNull LorlevikErrorCode errorObject);

        void onDestroyed();
    }

    /**
     * Turns an open command's URL into a Uri; the public constructor supplies one that calls
     * Uri.parse.
     */
    interface UriResolver {
        Uri parseUri(String url);
    }

    private final ViewabilityMonitor.ViewabilityCallback viewabilityCallback = new ViewabilityMonitor.ViewabilityCallback() {
        @Override
        public void onViewabilityChanged(float viewablePercent, boolean isBackground, boolean isVisible, boolean isLowPerceivability) {
            AdWebViewHandler.this.onViewabilityChanged(viewablePercent, isBackground, isVisible, isLowPerceivability);
        }
    };

    // viewability の変化をJSへ通知するか否かのフラグ
    boolean viewableListening = false;
    /**
     * Set by an exposureChange listener registration; makes each viewability change send an
     * exposure percentage to the page.
     */
    boolean exposureListening = false;

    void onViewabilityChanged(float viewablePercent, boolean isBackground, boolean isVisible, boolean isLowPerceivability) {
        // ad上の画面の半分以上が visible になった時点で viewable=true とする.
        boolean isViewable = (!isBackground) && isVisible && (!isLowPerceivability) && (0.5f <= viewablePercent);
        // Example: 0.49 visible gives false and 0.5 gives true, while a background, invisible or
        // low-perceivability state gives false at any percent.
        if (viewableListening) {
            logWriter.debug(LOG_TAG, String.format(Locale.ROOT, "isViewable: %b", isViewable));
            evaluateScript(scriptBuilder.viewableScript(isViewable));
        } else {
            logWriter.verbose(LOG_TAG, "isViewable has not listened yet.");
        }

        if (exposureListening) {
            int exposureRate = 0;
            if ((!isBackground) && isVisible && (!isLowPerceivability)) {
                // Converts the fraction to a whole percent clamped to 0..100; for example 0.734
                // gives 73, -0.1 gives 0 and 1.2 gives 100, and hidden states leave it at 0.
                exposureRate = Math.min(Math.round(Math.max(viewablePercent * 100.0f, 0.0f)), 100);
            }
            logWriter.debug(LOG_TAG, String.format(Locale.ROOT, "viewability: %d", exposureRate));
            evaluateScript(scriptBuilder.valueScript(exposureRate));
        } else {
            logWriter.verbose(LOG_TAG, "viewability has not listened yet.");
        }
    }

}
