/*
 * Drives one ad inside a FrameLayout. load runs device, child-directed, browser and state checks,
 * then fetches the advertising ID asynchronously. The result builds request parameters and starts
 * an AdWebViewHandler, whose callbacks feed back into a LoadState machine. Unless the layout's
 * context unwraps to a Service, the delegate finds its host Activity and registers lifecycle and
 * global-layout listeners. Destroying that Activity, or losing an attached fragment's view, then
 * tears the ad down. Resolving and watching the Activity, creating the handler and launching
 * activities go through an AdViewFactory, which the package-private constructor lets callers
 * replace.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Locale;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikAdSize;
import jp.lorlevik.fluctsdk.LorlevikAdVideoActivity;
import jp.lorlevik.fluctsdk.LorlevikAdView;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.shared.ActivityStarter;
import jp.lorlevik.fluctsdk.shared.BrowserDetector;
import jp.lorlevik.fluctsdk.shared.LogWriter;
import jp.lorlevik.fluctsdk.shared.adid.AdIdClient;
import jp.lorlevik.fluctsdk.shared.fragment.FragmentWrapper;
import jp.lorlevik.fluctsdk.shared.targeting.CustomKvStringifier;

public class LorlevikAdViewDelegate {
    /**
     * Fragment the layout was last found under. It is null until attachToFragment resolves one,
     * and destroy clears it again.
     */
    FragmentWrapper<?> fragmentWrapper;
    /**
     * Current load stage, package-private. isLoaded, isLoading and isUnloaded read it.
     */
    LoadState state = LoadState.INITIALIZED;
    /**
     * True when the layout's context unwraps to a Service. In that case no Activity is watched and
     * attachToFragment does nothing.
     */
    private final boolean isHeadless;
    private final LorlevikAdView.Listener listener;
    private final LorlevikAdView.Settings settings;
    private final FrameLayout layout;
    private final AdIdClient adIdClient;
    private final AdViewFactory adViewFactoryDeps;
    private final AdRequestBuilder adRequestBuilder;
    private final HtmlBuilder tracker;
    private final FragmentResolver layoutHelper;
    private final LogWriter logWriter;
    private final BrowserDetector browserDetector;
    private final String groupId;
    private final String unitId;
    private final LorlevikAdRequestTargeting targeting;
    /**
     * Activity whose lifecycle and layout listeners are registered. It is non-null only between a
     * successful watchActivity and destroy.
     */
    private Activity activity;
    /**
     * Handler for the running ad. loadWithAdId sets it; destroy destroys it and clears it.
     */
    private AdWebViewHandler adViewImpl;
    private final Integer width;
    private final Integer height;

    /**
     * Transitions: INITIALIZED to LOADING in load, LOADING to LOADED on the first onLoaded, and
     * any state to UNLOADED in destroy. Nothing leaves UNLOADED, and only INITIALIZED allows load,
     * so an instance starts loading at most once.
     */
    enum LoadState {
        INITIALIZED,
        LOADING,
        LOADED,
        UNLOADED;

        static boolean isInitialState(LoadState state) {
            return state == INITIALIZED;
        }
    }

    /**
     * Default implementation of the platform hooks, holding no state and shared by every delegate
     * built through the public constructors.
     */
    private final static AdViewFactory adViewFactory = new AdViewFactory() {
        @Override
        public Activity resolveActivity(View view) {
            return ActivityResolver.resolve(view);
        }

        @Override
        public void registerLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
            activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        }

        @Override
        public void unregisterLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        }

        // The listener sits on the Activity's content view tree, so layout passes in that tree
        // trigger checkFragmentView.
        @Override
        public void addLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
            View content = activity.findViewById(android.R.id.content);
            content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        @Override
        public void removeLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
            View content = activity.findViewById(android.R.id.content);
            content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one.
        @Override
        public AdWebViewHandler createAdWebViewHandler(FrameLayout layout, DlvParams dlvParams, String groupId, String unitId, Integer width, Integer height, String targetingName, AdWebViewHandler.AdListener listener, LogWriter logWriter, HtmlBuilder tracker, LorlevikAdView.Settings settings) {
            return new AdWebViewHandler(
                    layout,
                    dlvParams,
                    groupId,
                    unitId,
                    width,
                    height,
                    targetingName,
                    listener,
                    logWriter,
                    tracker,
                    new Handler(),
                    settings
            );
        }

        @Override
        public ActivityStarter createActivityStarter(Context context, Uri uri) {
            return new ActivityStarter(context, uri);
        }

        @Override
        public void startVideoActivity(Context context, String rewardVideoHtml) {
            Intent intent = LorlevikAdVideoActivity.newIntent(context, rewardVideoHtml);
            context.startActivity(intent);
        }
    };

    /**
     * Runs on each global layout of the watched Activity. It destroys the ad once a tracked
     * fragment has lost its view.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkFragmentView();
        }
    };

    /**
     * Registered on the Application, so it hears events from every Activity. Only destruction is
     * handled, and onRootActivityDestroyed filters out unrelated activities.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {
            onRootActivityDestroyed(activity);
        }
    };

    /**
     * The AdWebViewHandler reports into these callbacks. Load failures and WebView termination
     * both go through notifyFailedToLoad, which destroys the delegate before telling the listener.
     */
    final AdWebViewHandler.AdListener adViewCallbacks = new AdWebViewHandler.AdListener() {
        @Override
        public void onLoaded() {
            handleLoaded();
        }

        @Override
        public void onFailedToLoad(LorlevikErrorCode code) {
            notifyFailedToLoad(code);
        }

        @Override
        public void onWebViewTerminated(boolean crashed) {
            // A crashed WebView and one released for another reason are reported with distinct
            // codes.
            LorlevikErrorCode reason = crashed
                    ? LorlevikErrorCode.WEBVIEW_CRASHED
                    : LorlevikErrorCode.UNEXPECTED_WEBVIEW_RELEASE;
            notifyFailedToLoad(reason);
        }

        @Override
        public void onClicked(Uri uri) {
            // NEW_TASK is requested because the layout's context need not be an Activity, and
            // starting an activity from a non-Activity context requires that flag.
            ActivityStarter.Result result = adViewFactoryDeps
                    .createActivityStarter(layout.getContext(), uri)
                    .prepare(Intent.FLAG_ACTIVITY_NEW_TASK);
            // onLeftApplication is reported only after a launch actually happens. A result that is
            // neither Succeeded nor Failed is treated as a broken invariant and throws.
            if (result instanceof ActivityStarter.Succeeded) {
                ((ActivityStarter.Succeeded) result).launch();
                notifyLeftApplication();
            } else if (result instanceof ActivityStarter.Failed) {
                logWriter.warn(LorlevikAdViewDelegate.class.getSimpleName(), "Browser opening failed");
            } else {
                throw new IllegalStateException("Anomaly state detected");
            }
        }

        @Override
        public void onVideoRequested(String videoUri) {
            adViewFactoryDeps.startVideoActivity(layout.getContext(), videoUri);
        }

        @Override
        public void onClosed() {
            handleBrowserClosed();
        }
    };

    /**
     * Only the first onLoaded moves LOADING to LOADED and notifies the listener. A later one while
     * LOADED counts as a refresh and is only logged. Any other state destroys the delegate and
     * then throws.
     */
    private void handleLoaded() {
        if (state == LoadState.LOADED) {
            logWriter.debug("LorlevikAdViewDelegate", "Auto-refresh detected.");
        }
        else if (state == LoadState.LOADING) {
            state = LoadState.LOADED;
            notifyLoaded();
        }
        else {
            destroy();
            throw new IllegalStateException("Anomaly pattern detected!");
        }
    }

    /**
     * Closing the ad ends it for good, since destroy leaves the state UNLOADED.
     */
    private void handleBrowserClosed() {
        destroy();
    }

    /**
     * Receives the asynchronous advertising-ID lookup started by load; the delegate may already be
     * destroyed when it arrives.
     */
    final AdIdClient.Callback adIdCallback = new AdIdClient.Callback() {
        @Override
        public void onResult(AdIdClient.Result result) {
            onAdIdResult(result);
        }
    };

    public LorlevikAdViewDelegate(FrameLayout layout, String groupId, String unitId, String adSize, LorlevikAdRequestTargeting targeting, LorlevikAdView.Listener listener, LorlevikAdView.Settings settings, LogWriter logWriter, HtmlBuilder tracker) {
        // parseAdSize runs once per dimension. It throws before any field is set when the size id
        // is null or unknown.
        this(layout, groupId, unitId, parseAdSize(adSize).widthInDp, parseAdSize(adSize).heightInDp, targeting, listener, settings, logWriter, tracker);
    }

    /**
     * Throws IllegalArgumentException for null or for an id that LorlevikAdSize.fromId does not
     * recognise.
     */
    static LorlevikAdSize parseAdSize(String adSize) {
        if (adSize == null) {
            throw new IllegalArgumentException("AdSize is invalid. Please set `app:adSize=\"YOUR_AD_SIZE\"` in layout file.");
        }

        LorlevikAdSize size = LorlevikAdSize.fromId(adSize);
        if (size == null) {
            throw new IllegalArgumentException(
                String.format(Locale.ROOT, "AdSize \"%s\" is invalid. Please set valid `app:adSize` value in layout file.", adSize));
        }

        return size;
    }

    public LorlevikAdViewDelegate(FrameLayout layout, String groupId, String unitId, Integer width, Integer height, LorlevikAdRequestTargeting targeting, LorlevikAdView.Listener listener, LorlevikAdView.Settings settings, LogWriter logWriter, HtmlBuilder tracker) {
        this(layout, groupId, unitId, width, height, targeting, listener, settings, logWriter, tracker,
                new AdIdClient(),
                new AdRequestBuilder(layout, logWriter),
                new FragmentResolver(layout),
                new BrowserDetector(layout.getContext()),
                adViewFactory,
                isServiceContext(layout.getContext())
        );
    }

    /**
     * Walks the ContextWrapper chain down to its base. A Service at any level gives true, and a
     * base that is not a wrapper gives false. The Service test must come first because Service is
     * itself a ContextWrapper. Example: a wrapper around a Service unwraps once and returns true,
     * while an Activity unwraps to a non-wrapper base and returns false.
     */
    private static boolean isServiceContext(Context context) {
        if (context instanceof Service) {
            return true;
        }
        else if (context instanceof ContextWrapper) {
            return isServiceContext(((ContextWrapper) context).getBaseContext());
        }
        else {
            return false;
        }
    }

    LorlevikAdViewDelegate(
            FrameLayout layout,
            String groupId,
            String unitId,
            Integer width,
            Integer height,
            LorlevikAdRequestTargeting targeting,
            LorlevikAdView.Listener listener,
            LorlevikAdView.Settings settings,
            LogWriter logWriter,
            HtmlBuilder tracker,
            AdIdClient adIdClient,
            AdRequestBuilder adRequestBuilder,
            FragmentResolver layoutHelper,
            BrowserDetector browserDetector,
            AdViewFactory adViewFactoryDeps,
            boolean isHeadless
    ) {
        // Arguments are validated before any field is assigned or listener registered, so a
        // rejected call leaves nothing registered.
        if (groupId == null || groupId.isEmpty()) {
            throw new IllegalArgumentException("Group ID is invalid. Please set `app:groupId=\"YOUR_GROUP_ID\"` in layout file.");
        }
        if (unitId == null || unitId.isEmpty()) {
            throw new IllegalArgumentException("Unit ID is invalid. Please set `app:unitId=\"YOUR_UNIT_ID\"` in layout file.");
        }

        if (width == null || height == null) {
            throw new IllegalArgumentException("Size is invalid.");
        }

        this.layout = layout;
        this.groupId = groupId;
        this.unitId = unitId;
        this.width = width;
        this.height = height;
        this.targeting = targeting;
        this.listener = listener;
        this.settings = settings;
        this.adIdClient = adIdClient;
        this.adViewFactoryDeps = adViewFactoryDeps;
        this.logWriter = logWriter;
        this.tracker = tracker;
        this.layoutHelper = layoutHelper;
        this.adRequestBuilder = adRequestBuilder;
        this.isHeadless = isHeadless;
        this.browserDetector = browserDetector;

        // Non-strict watch: the view may not yet be attached to an Activity, so a missing one is
        // tolerated here. attachToFragment later checks strictly.
        if (!isHeadless) {
            watchActivity(false);
        }
    }

    private void notifyUnloaded() {
        logWriter.debug("LorlevikAdViewDelegate", "onUnloaded");
        if (listener != null) {
            listener.onUnloaded();
        }
    }

    private void notifyLoaded() {
        logWriter.debug("LorlevikAdViewDelegate", "onLoaded");
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * destroy runs first, so the listener sees onUnloaded before onFailedToLoad. onUnloaded is not
     * repeated if the delegate was already UNLOADED, but onFailedToLoad is still delivered.
     */
    private void notifyFailedToLoad(LorlevikErrorCode errorCode) {
        logWriter.debug("LorlevikAdViewDelegate", String.format(Locale.ROOT, "onFailedToLoad: %d", errorCode.getCode()));
        destroy();
        if (listener != null) {
            listener.onFailedToLoad(errorCode);
        }
    }

    private void notifyLeftApplication() {
        logWriter.debug("LorlevikAdViewDelegate", "onLeftApplication");
        if (listener != null) {
            listener.onLeftApplication();
        }
    }

    public boolean isLoaded() {
        return state == LoadState.LOADED;
    }

    public boolean isLoading() {
        return state == LoadState.LOADING;
    }

    public boolean isUnloaded() {
        return state == LoadState.UNLOADED;
    }

    /**
     * The device, child-directed and browser checks run before the state check, so they report
     * their own codes even on a used instance. Every failure here destroys the delegate. A second
     * call to load fails with UNSUPPORTED_OPERATION and tears down the ad that is loading or
     * loaded.
     */
    public void load() {
        if (DeviceModelChecks.isAmazonDevice() || DeviceModelChecks.isCph2xOppoDevice()) {
            notifyFailedToLoad(LorlevikErrorCode.UNSUPPORTED_DEVICE);
            return;
        }
        if (targeting != null && ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs())) {
            notifyFailedToLoad(LorlevikErrorCode.NO_ADS_FOR_CHILD_USERS);
            return;
        }
        if (!browserDetector.isBrowserInstalled()) {
            notifyFailedToLoad(LorlevikErrorCode.BROWSER_NOT_FOUND);
            return;
        }

        if (!LoadState.isInitialState(state)) {
            notifyFailedToLoad(LorlevikErrorCode.UNSUPPORTED_OPERATION);
            return;
        }

        // LOADING must be set before the ID request, because onAdIdResult and loadWithAdId accept
        // a result only in that state.
        state = LoadState.LOADING;

        adIdClient.load(layout.getContext(), adIdCallback);
    }

    /**
     * The watch is strict here and throws IllegalStateException when no host Activity can be
     * found. The tracked fragment is replaced only by a non-null, different wrapper, so a failed
     * lookup keeps the previous one.
     */
    public void attachToFragment() {
        if (isHeadless) {
            return;
        }
        watchActivity(true);
        FragmentWrapper<?> fragmentWrapper = layoutHelper.resolve();
        if (fragmentWrapper != null && !androidx.core.util.ObjectsCompat.equals(this.fragmentWrapper, fragmentWrapper)) {
            logWriter.debug("LorlevikAdViewDelegate", "Attached to new fragemnt.");
            this.fragmentWrapper = fragmentWrapper;
        }
    }

    void checkFragmentView() {
        // A fragment whose getView returns null has lost its view. With no fragment tracked,
        // nothing happens.
        if ((fragmentWrapper != null) && (fragmentWrapper.getView() == null)) {
            logWriter.debug("LorlevikAdViewDelegate", "Destroy LorlevikAdView. Fragment's view destroyed event detected.");
            destroy();
        }
    }

    /**
     * The early return makes destroy idempotent and limits onUnloaded to one call per instance.
     */
    public void destroy() {
        if (state == LoadState.UNLOADED) {
            return;
        }
        try {
            // The state flips to UNLOADED first, so any callback that re-enters destroy during
            // teardown returns at once. The finally block reports onUnloaded even if unregistering
            // or destroying the handler throws.
            state = LoadState.UNLOADED;
            if (activity != null) {
                adViewFactoryDeps.unregisterLifecycleCallbacks(activity, lifecycleCallbacks);
                adViewFactoryDeps.removeLayoutListener(activity, layoutListener);
                logWriter.debug("LorlevikAdViewDelegate", "Unwatch activity lifecycle.");
                activity = null;
            }
            fragmentWrapper = null;

            if (adViewImpl != null) {
                adViewImpl.destroy();
                adViewImpl = null;
            }
        }
        finally {
            notifyUnloaded();
        }

    }

    /**
     * Resolves the layout's Activity afresh instead of reusing the stored one. It destroys when an
     * Activity was being watched but none resolves now, or when the resolved Activity is the one
     * just destroyed. Events for unrelated activities fall through.
     */
    void onRootActivityDestroyed(Activity destroyed) {
        Activity discover = adViewFactoryDeps.resolveActivity(layout);

        if ((activity != null) && (discover == null)) {
            // Destroy forcibly since lost track of the origin Activity.
            logWriter.debug("LorlevikAdViewDelegate", "Destroy LorlevikAdView. Cannot resolve the root activity.");
            destroy();
        }
        else if (discover == destroyed) {
            logWriter.debug("LorlevikAdViewDelegate", "Destroy LorlevikAdView. Activity destroy event detected.");
            destroy();
        }
    }

    /**
     * A failed lookup fails the load in any state. A success is used only while LOADING. It is
     * dropped if the delegate was destroyed in the meantime, and any other state throws.
     */
    void onAdIdResult(AdIdClient.Result result) {
        if (result instanceof AdIdClient.Failed) {
            notifyFailedToLoad(LorlevikErrorCode.ADVERTISING_ID_UNAVAILABLE);
        }
        else {
            AdIdClient.Succeed succeed = (AdIdClient.Succeed) result;
            if (state == LoadState.UNLOADED) {
                logWriter.debug("LorlevikAdViewDelegate", "Discard adid. Caller instance has already destroyed.");
            }
            else if (state == LoadState.LOADING) {
                loadWithAdId(succeed);
            }
            else {
                throw new IllegalStateException("Anomaly pattern detected!");
            }
        }
    }

    /**
     * Guards the LOADING precondition itself, destroying the delegate before throwing when it does
     * not hold.
     */
    void loadWithAdId(AdIdClient.Succeed adid) {
        if (state != LoadState.LOADING) {
            destroy();
            throw new IllegalStateException("Anomaly pattern detected!");
        }

        // Request parameters combine the advertising ID, its isLmt flag and the optional
        // targeting.
        DlvParams dlvParams = adRequestBuilder.build(adid.adId, adid.isLmt, targeting);

        // targetingName stays null without targeting; otherwise it is the text produced by
        // CustomKvStringifier.
        String targetingName = null;
        if (targeting != null) {
            targetingName = new CustomKvStringifier(targeting).stringify();
        }
        // The handler reports back through adViewCallbacks. adViewImpl is assigned before start,
        // so destroy can reach the handler from then on.
        adViewImpl = adViewFactoryDeps.createAdWebViewHandler(layout, dlvParams, groupId, unitId, width, height, targetingName, adViewCallbacks, logWriter, tracker, settings);
        adViewImpl.start();
    }

    /**
     * Registers at most once per instance, because later calls find activity already set. isStrict
     * decides whether a missing Activity throws or is ignored.
     */
    private void watchActivity(boolean isStrict) {
        if (this.activity == null) {
            activity = adViewFactoryDeps.resolveActivity(layout);
            if (activity != null) {
                adViewFactoryDeps.registerLifecycleCallbacks(activity, lifecycleCallbacks);
                adViewFactoryDeps.addLayoutListener(activity, layoutListener);
            }
            else if (isStrict) {
                throw new IllegalStateException("Activity not found.");
            }
        }
    }

    /**
     * Builds layout params of the given size, centred within the parent FrameLayout.
     */
    public static FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
    }

    /**
     * Platform hooks for resolving and watching the host Activity, creating the ad handler and
     * launching activities. The static adViewFactory is the default implementation.
     */
    interface AdViewFactory {
        Activity resolveActivity(View view);
        void registerLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callbacks);
        void unregisterLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks callbacks);
        void addLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener);
        void removeLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener layoutListener);
        AdWebViewHandler createAdWebViewHandler(FrameLayout layout, DlvParams dlvParams, String groupId, String unitId, Integer width, Integer height, String targetingName, AdWebViewHandler.AdListener listener, LogWriter logWriter, HtmlBuilder tracker, LorlevikAdView.Settings settings);
        ActivityStarter createActivityStarter(Context context, Uri uri);
        void startVideoActivity(Context context, String rewardVideoHtml);
    }

    public void resumeAd() {
        adViewImpl.triggerCrash();
    }
}
