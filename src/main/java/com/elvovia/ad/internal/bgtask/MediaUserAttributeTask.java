/*
 * Uploads media user attributes and, once the server accepts them, caches their serialized form in
 * Storage. execute sends every attribute as numbered query parameters in a GET. It returns false
 * on a failed request or a non-200 status, so the worker retries. Otherwise it writes the bytes
 * and a timestamp to Storage under its lock, then posts a save to the storage looper.
 */
package com.elvovia.ad.internal.bgtask;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.UrlBuilder;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.http.HttpResponse;
import com.elvovia.ad.internal.media_user_attribute.MediaUserAttributeDigest;
import com.elvovia.ad.internal.media_user_attribute.MediaUserAttribute;
import com.elvovia.ad.internal.storage.SaveMediaUserAttributesRunnable;
import com.elvovia.ad.internal.storage.Storage;
import com.elvovia.ad.internal.util.Result;

import java.util.HashMap;
import java.util.List;

public final class MediaUserAttributeTask extends BackgroundTask {

    @NonNull
    public MediaUserAttributeDigest attributes;

    @NonNull
    public UrlBuilder urlBuilder;

    @NonNull
    public HttpClient httpClient;

    @NonNull
    public Storage storage;

    /**
     * The constructor leaves attributes, urlBuilder, httpClient and storage unset, so they must be
     * assigned before execute runs.
     */
    protected MediaUserAttributeTask() {
        super(0);
    }

    @Override
    public final boolean execute() throws Exception {

        // send and get response
        HashMap<String, String> params = new HashMap<>();
        urlBuilder.addCommonParams(params);
        List<MediaUserAttribute> attributeList = this.attributes.attributes;
        // Keys and values are paired by index: two attributes produce k0, v0, k1 and v1.
        for (int i = 0; i < attributeList.size(); i++) {
            params.put("k" + i, attributeList.get(i).key);
            params.put("v" + i, attributeList.get(i).value);
        }
        String muaUrl = UrlBuilder.build(new Uri.Builder().scheme("https").authority("stats.example"), "mua", params);

        Result<HttpResponse> responseResult = httpClient.request(muaUrl, "GET", null, null);
        if (!responseResult.isSuccess) {
            return false;
        }
        HttpResponse response = responseResult.value;
        if (response.statusCode != 200) {
            return false;
        }

        // keep the data in storage, then hand it to the storage looper
        byte[] b = this.attributes.toByteArray();
        long now = System.currentTimeMillis();
        // When serialization yields null, nothing is stored, yet the task still returns true
        // because the upload itself succeeded.
        if (b != null) {
            synchronized (storage.lock) {
                storage.mediaUserAttributes = b;
                storage.mediaUserAttributesUpdatedAt = now;
            }
            Looper looper = storage.looperProvider.getLooper();
            (looper != null ? new Handler(looper) : null)
                    .post(new SaveMediaUserAttributesRunnable(storage, b, now));
        }

        return true;
    }
}
