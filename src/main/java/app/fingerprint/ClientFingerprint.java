/*
 * Runs two background fetches on a shared thread pool, a remote ConfigResult and the WebView
 * default user-agent string, and keeps their Futures in static fields so all callers share one
 * result. reinitialize saves the identity, restarts the config fetch, starts the user-agent fetch
 * if none exists, and starts a job that saves the advertising id and a random UUID. The getters
 * block on these futures and fall back to ConfigResult.DEFAULT or to the user agent saved in
 * WebViewPreferences when a fetch fails. isReady restarts the fetches from the saved identity when
 * neither has been started.
 */
package app.fingerprint;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import app.network.FetchException;

import ads.data.ConfigResult;

import app.adsdk.WebViewPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

/**
 * Loads the remote configuration and the user-agent string in the background
 * and gives access to them.
 */
public class ClientFingerprint {

    /**
     * Pool sized to the processor count and shared by the config, user-agent and advertising-id
     * jobs.
     */
    public static ExecutorService executor =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    /**
     * Null until a config fetch is submitted; volatile so getter threads see the future most
     * recently set by reinitialize, isReady or fetchConfig.
     */
    private static volatile Future<ConfigResult> fingerprintFuture = null;
    private static volatile Future<String> userAgentFuture = null;
    private static Boolean debugMode = false;
    private static int fingerprintVersion = 18416;
    /**
     * When non-null, getVideoCacheSizeMb returns it without waiting for the configuration.
     */
    private static Integer cachedValue = null;
    /**
     * Set by setTimeout; once non-null, getTimeoutSeconds returns it instead of waiting for the
     * configuration.
     */
    private static Integer timeoutSeconds = null;

    /**
     * Last failure seen while fetching or reading the configuration; cleared by reinitialize and
     * by each successful fetch attempt.
     */
    public static volatile Exception lastException = null;

    /**
     * Cancels a running configuration fetch and starts refetching the configuration.
     *
     * Following method calls that need configuration (getVideoCacheSizeMb() and getTimeoutSeconds())
     * will wait until the configuration is ready. The {@link #isReady isReady} method can be
     * used to check if the background initialization completed.
     *
     * @param context The context to initialize with
     * @param identity The identification string for re-initialization
     */
    public static synchronized void reinitialize(Context context, String identity) {
        if (fingerprintFuture != null) {
            // Cancelling with interruption ends ConfigFetcher's retry loop, which checks the
            // thread's interrupt flag before each attempt.
            fingerprintFuture.cancel(true);
        }
        // The identity is saved so isReady can later start the config fetch from saved state.
        WebViewPreferences.setMediaId(context, identity);
        lastException = null;

        // Fire-and-forget: its Future is not kept, so isReady does not wait for this job.
        executor.submit(new AdvertisingIdReporter(context));
        // The user agent is fetched only once; later reinitialize calls reuse the existing future.
        if (userAgentFuture == null) {
            startUserAgentFetch(context);
        }
        fingerprintFuture = executor.submit(new ConfigFetcher(context));
    }

    /**
     * Returns whether the configuration and the user-agent string have been loaded.
     *
     * If neither fetch has been started, they are started from the saved state and false is
     * returned.
     *
     * @return Whether the library is initialized
     */
    public static boolean isReady(Context context) {
        if (fingerprintFuture != null && userAgentFuture != null) {
            // A fetch that ended with an exception still counts as done; only cancellation makes
            // it not ready.
            return fingerprintFuture.isDone() && ! fingerprintFuture.isCancelled()
                    && userAgentFuture.isDone() && ! userAgentFuture.isCancelled();
        }
        if (fingerprintFuture == null && userAgentFuture == null) {
            // Neither fetch started: a saved identity is required, otherwise reinitialize must be
            // called first.
            if (WebViewPreferences.getMediaId(context) == null) {
                throw new IllegalStateException("RFP not initialized.");
            } else {
                fingerprintFuture = executor.submit(new ConfigFetcher(context));
                // When a user agent was saved earlier, userAgentFuture stays null, so the next
                // call takes the one-future branch below and getUserAgent returns the saved
                // string.
                if (! WebViewPreferences.hasUserAgent(context)) {
                    startUserAgentFetch(context);
                }
                return false;
            }
        }
        // Reached when exactly one of the two futures is set; ready once that one has finished.
        Future<?> started = fingerprintFuture != null ? fingerprintFuture : userAgentFuture;
        return started.isDone() && ! started.isCancelled();
    }

    public static Boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Returns the value from the fingerprint configuration.
     *
     * @return value from the configuration
     */
    public static int getVideoCacheSizeMb(Context context) {
        // Otherwise this blocks until the config fetch finishes.
        if (cachedValue != null) {
            return cachedValue;
        }
        return fetchConfig(context).getVideoCacheSizeMb();
    }

    /**
     * Returns the timeout set by {@link #setTimeout}, else the one from the configuration.
     */
    public static int getTimeoutSeconds(Context context) {
        if (timeoutSeconds != null) {
            return timeoutSeconds;
        }
        return (int) fetchConfig(context).getHttpTimeout();
    }

    /**
     * Blocks until the config future completes, submitting a fetch if none exists; because
     * ConfigFetcher retries until it succeeds or is interrupted, this can wait a long time. Any
     * failure is stored in lastException and the defaults are returned.
     */
    private static ConfigResult fetchConfig(Context context) {
        try {
            if (fingerprintFuture != null) {
                return fingerprintFuture.get();
            }
            fingerprintFuture = executor.submit(new ConfigFetcher(context));
            return fingerprintFuture.get();
        } catch (InterruptedException e) {
            lastException = e;
        } catch (ExecutionException e) {
            lastException = e;
        } catch (CancellationException e) {
            lastException = e;
        }

        return ConfigResult.DEFAULT;
    }

    public static int getFingerprintVersion() {
        return fingerprintVersion;
    }

    /**
     * Returns the user-agent string for the user.
     *
     * @return user-agent string of the user
     */
    public static String getUserAgent(Context context) {
        // Waits without limit on a pending fetch; on failure, or when no fetch was started,
        // returns the user agent saved in WebViewPreferences.
        try {
            if (userAgentFuture != null) {
                return userAgentFuture.get();
            }
        } catch (InterruptedException e) {
            if (! isDebugMode()) {
                Log.d("RFP", "Failed to get user agent string", e);
            }
        } catch (ExecutionException e) {
            if (! isDebugMode()) {
                Log.d("RFP", "Failed to get user agent string", e);
            }
        }
        return WebViewPreferences.getUserAgent(context);
    }

    public static String getUserAgentWithTimeout(
            Context context, long timeout, TimeUnit unit) {
        // Waits at most the given time; on timeout the saved value is returned while the fetch
        // keeps running.
        try {
            if (userAgentFuture != null) {
                return userAgentFuture.get(timeout, unit);
            }
        } catch (InterruptedException e) {
            if (! isDebugMode()) {
                Log.d("RFP", "Failed to get user agent string", e);
            }
        } catch (ExecutionException e) {
            if (! isDebugMode()) {
                Log.d("RFP", "Failed to get user agent string", e);
            }
        } catch (TimeoutException e) {
            if (! isDebugMode()) {
                Log.d("RFP", "Failed to get user agent string", e);
            }
        }
        return WebViewPreferences.getUserAgent(context);
    }

    public static void setTimeout(int millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        // The value is capped at 240 and stored unchanged as the seconds that getTimeoutSeconds
        // returns: 500 gives 240, 30 gives 30, and 0 is allowed.
        timeoutSeconds = Math.min(millis, 240);
    }

    /**
     * Synchronized on the class, like reinitialize, so the two do not interleave when assigning
     * the future.
     */
    private static synchronized void startUserAgentFetch(Context context) {
        userAgentFuture = executor.submit(new UserAgentFetcher(context));
    }

    private static class UserAgentFetcher implements Callable<String> {
        private Context context;

        private UserAgentFetcher(Context context) {
            this.context = context;
        }

        @Override public String call() {
            String userAgent = WebSettings.getDefaultUserAgent(context);
            WebViewPreferences.setUserAgent(context, userAgent);
            // Returns what was read back from the preferences, the same source getUserAgent falls
            // back to.
            return WebViewPreferences.getUserAgent(context);
        }
    }

    private static class ConfigFetcher implements Callable<ConfigResult> {
        private Context context;

        private ConfigFetcher(Context context) {
            this.context = context;
        }

        @Override
        public ConfigResult call() throws Exception {
            ConfigResult result = null;
            // Backoff between failed attempts: sleeps 3, 6, 12, 24 and 48 seconds, then 60 seconds
            // for every later retry, since doubling 48000 is capped at maxWaitTime.
            long waitTime = 3000;
            long maxWaitTime = 60000;
            // Thread.interrupted() clears the flag as it tests it; an interrupt during the sleep
            // instead throws InterruptedException out of call.
            while (result == null && !Thread.interrupted()) { // Retries until succeeded
                try {
                    // Each attempt uses the default configuration's HTTP timeout, not the one from
                    // an earlier fetch.
                    int oldTimeout = (int)ConfigResult.DEFAULT.getHttpTimeout();
                    app.network.ConfigFetcher configRequest =
                            new app.network.ConfigFetcher(oldTimeout);
                    result = ConfigResult.fromJson(configRequest.fetchDefault(context));
                    lastException = null;
                } catch (FetchException e) {
                    lastException = e;
                } catch (JSONException e) {
                    lastException = e;
                }

                if (result == null && ! Thread.currentThread().isInterrupted()) {
                    Thread.sleep(waitTime);
                }

                waitTime = Math.min(waitTime*2, maxWaitTime);
            }

            // DEFAULT is returned when an interrupt ended the loop before any attempt succeeded.
            return result == null ? ConfigResult.DEFAULT : result;
        }
    }

    /**
     * Saves the advertising id, or an empty string if it cannot be read, and a new random UUID.
     */
    private static class AdvertisingIdReporter implements Runnable {
        private final Context context;

        private AdvertisingIdReporter(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
          String advertisingId = fetchAdvertisingId();
          WebViewPreferences.setAdvertisingId(context, advertisingId);
          // A new UUID is stored on every run, so each reinitialize call replaces the previous
          // one.
          WebViewPreferences.setUuid(context, UUID.randomUUID().toString());
        }

        private String fetchAdvertisingId() {
            String advertisingId = "";
            try {
                // This call blocks, so it runs on the executor rather than on the caller's thread.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (adInfo != null && adInfo.getId() != null) {
                    advertisingId = adInfo.getId();
                }
            } catch (IOException e) {
                if (! isDebugMode()) {
                    Log.d("RFP", "Failed to get advertising id", e);
                }
            } catch (GooglePlayServicesNotAvailableException e) {
                if (! isDebugMode()) {
                    Log.d("RFP", "Failed to get advertising id", e);
                }
            } catch (IllegalStateException e) {
                if (! isDebugMode()) {
                    Log.d("RFP", "Failed to get advertising id", e);
                }
            } catch (GooglePlayServicesRepairableException e) {
                if (! isDebugMode()) {
                    Log.d("RFP", "Failed to get advertising id", e);
                }
            }
            return advertisingId;
        }
    }

}
