/*
 * Sends one beacon as an HTTP GET to the URL that the UrlBuilder derives from it, and reports
 * success only when the server answers 200.
 */
package com.elvovia.ad.internal.bgtask;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.UrlBuilder;
import com.elvovia.ad.internal.beacon.Beacon;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.http.HttpResponse;
import com.elvovia.ad.internal.util.Result;

public final class BeaconSendTask extends BackgroundTask {

    public final Beacon beacon;

    public final UrlBuilder urlBuilder;

    public final HttpClient httpClient;

    public BeaconSendTask(
        @NonNull Beacon beacon,
        @NonNull UrlBuilder urlBuilder,
        @NonNull HttpClient httpClient) {
        super(1);
        this.beacon = beacon;
        this.urlBuilder = urlBuilder;
        this.httpClient = httpClient;
    }

    @Override
    public final boolean execute() throws Exception {
        String beaconUrl = urlBuilder.buildBeaconUrl(beacon);
        Result<HttpResponse> fetchResult = this.httpClient.request(beaconUrl, "GET", null, null);

        // A failed request returns false, and so does any status other than 200, such as 204 or
        // 302; TaskWorker then reschedules the task.
        if (fetchResult.isSuccess) {
            int statusCode = fetchResult.value.statusCode;
            return statusCode == 200;
        }
        return false;
    }
}
