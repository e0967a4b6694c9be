/*
 * Downloads a script from a URL and caches it in Storage, keyed by a hash of that URL. execute
 * returns false when the request fails or the body is null, which makes TaskWorker retry.
 * Otherwise it adds the script to the in-memory map under Storage's lock. It then posts a
 * SaveOmidScriptRunnable to the storage looper to persist the same key, text and timestamp.
 */
package com.elvovia.ad.internal.bgtask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.elvovia.ad.Logger;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.HashUtil;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.http.HttpResponse;
import com.elvovia.ad.internal.storage.SaveOmidScriptRunnable;
import com.elvovia.ad.internal.storage.Storage;
import com.elvovia.ad.internal.storage.StorageKeys;
import com.elvovia.ad.internal.util.Result;

import java.util.regex.Pattern;

/*
 * The task to get the OMID JS file from the given url. The fetched file is kept in Storage.
 */
public final class OmidScriptFetchTask extends BackgroundTask {
    @NonNull
    public final String url;

    @NonNull
    public final HttpClient httpClient;

    @NonNull
    public final Storage storage;

    @NonNull
    public final Logger logger;

    public OmidScriptFetchTask(
            @NonNull String url,
            @NonNull HttpClient httpClient,
            @NonNull Storage storage,
            @NonNull Logger logger) {
        super(4);
        this.url = url;
        this.httpClient = httpClient;
        this.storage = storage;
        this.logger = logger;
    }

    @WorkerThread
    @Override
    public final boolean execute() throws Exception {
        Result<HttpResponse> fetchResult = httpClient.request(url, "GET", null, null);
        if (!fetchResult.isSuccess) {
            logger.getClass();
            return false;
        }
        String omidJavascript = fetchResult.value.getBodyText();
        // A null body is logged with detailed code D3, with no exception or cause, and counts as a
        // failure.
        if (omidJavascript == null) {
            Object[] args = new Object[4];
            args[0] = ErrorCode.D3.name();
            args[1] = "null";
            args[2] = Log.getStackTraceString(null);
            args[3] = "null";
            Logger.logError(String.format("DetailedErrorCode: %s, information: %s, exception: %s, cause: %s", args));
            return false;
        }
        Pattern keyPattern = StorageKeys.KEY_PATTERN;
        String key = "omidjs-" + HashUtil.hash(url);
        long now = System.currentTimeMillis();
        // keep the script in memory unless it is already there, then hand it to the storage looper
        synchronized (storage.lock) {
            // An existing entry wins: the new text is dropped, the timestamp is left alone and no
            // save is posted, but the task still reports success.
            if (storage.omidScripts.containsKey(key)) {
                return true;
            }
            storage.omidScripts.put(key, omidJavascript);
            storage.omidScriptsUpdatedAt = now;
        }
        // The save is posted after the lock is released, so the storage looper writes a copy that
        // is already visible in memory.
        Looper looper = storage.looperProvider.getLooper();
        (looper != null ? new Handler(looper) : null)
                .post(new SaveOmidScriptRunnable(storage, key, omidJavascript, now));
        return true;
    }
}
