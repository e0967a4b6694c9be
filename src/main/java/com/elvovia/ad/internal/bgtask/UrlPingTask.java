/*
 * Pings a given URL with a GET and counts the ping as done only on a 200 response, so any other
 * status or a failed request returns false for TaskWorker to retry.
 */
package com.elvovia.ad.internal.bgtask;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.http.HttpResponse;
import com.elvovia.ad.internal.util.Result;

public final class UrlPingTask extends BackgroundTask {
    public final String url;
    @NonNull
    public final HttpClient httpClient;

    public UrlPingTask(String url, @NonNull HttpClient httpClient) {
        super(2);
        this.url = url;
        this.httpClient = httpClient;
    }

    @Override
    public final boolean execute() throws Exception {
        Result<HttpResponse> fetchResult = this.httpClient.request(url, "GET", null, null);
        if (fetchResult.isSuccess) {
            int statusCode = fetchResult.value.statusCode;
            return statusCode == 200;
        } else {
            return false;
        }
    }
}
