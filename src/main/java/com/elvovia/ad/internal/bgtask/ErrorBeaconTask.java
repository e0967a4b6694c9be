/*
 * Reports an error to the error endpoint. execute flattens the ErrorBeacon's context, error codes,
 * cause chain and optional ad details into query parameters. It then POSTs the serialized error as
 * the body to an https URL on the configured error authority, with path "err". Only a 200 response
 * counts as success, so transport failures and any other status leave the task for TaskWorker to
 * retry.
 */
package com.elvovia.ad.internal.bgtask;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.elvovia.ad.Logger;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorInfo;
import com.elvovia.ad.internal.UrlBuilder;
import com.elvovia.ad.internal.ad.AdInfo;
import com.elvovia.ad.internal.beacon.ErrorBeacon;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.http.HttpResponse;
import com.elvovia.ad.internal.util.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ErrorBeaconTask extends BackgroundTask {

    @NonNull
    public final ErrorBeacon beacon;
    @NonNull
    public final UrlBuilder urlBuilder;
    @NonNull
    public final HttpClient httpClient;
    @NonNull
    public final Logger logger;

    public ErrorBeaconTask(
            @NonNull ErrorBeacon beacon,
            @NonNull UrlBuilder urlBuilder,
            @NonNull HttpClient httpClient,
            @NonNull Logger logger) {
        super(6);
        this.beacon = beacon;
        this.urlBuilder = urlBuilder;
        this.httpClient = httpClient;
        this.logger = logger;
    }

    @Override
    public final boolean execute() throws Exception {
        logger.getClass();
        UrlBuilder urlBuilder = this.urlBuilder;
        ErrorBeacon beacon = this.beacon;
        urlBuilder.getClass();
        AdInfo adInfo = beacon.ad;
        HashMap<String, String> dataFields = new HashMap<>();

        Long itData = beacon.itValue;
        // Common parameters go in first, so any key put below under the same name replaces the
        // common value.
        urlBuilder.addCommonParams(dataFields);

        AdContext ctxData = beacon.context;
        dataFields.put("ld", ctxData.ldValue);
        dataFields.put("sl", ctxData.slValue);
        dataFields.put("af", Integer.toString(ctxData.afValue.rawValue));
        if (ctxData.isntFlag) {
            dataFields.put("isnt", "1");
        }
        dataFields.put("ss", beacon.ssState.isOn() ? "1" : "0");
        ErrorCode c = beacon.error.code;
        dataFields.put("c", "" + beacon.error.getPublicErrorCode().value);
        dataFields.put("dc", "" + c.code);
        // codes of the error's cause chain
        List<Integer> causeList = new ArrayList<>();
        // Walks the linked causes outward from the top error's direct cause. The top error's own
        // code is already sent as dc, so it is not repeated here.
        for (ErrorInfo cause = beacon.error.cause; cause != null; cause = cause.cause) {
            causeList.add(cause.code.code);
        }
        // The codes are joined with commas and no trailing separator: causes with codes 12 then 7
        // give cause=12,7. With no cause, the parameter is left out entirely.
        if (!causeList.isEmpty()) {
            StringBuffer causeListSB = new StringBuffer();
            causeListSB.append(causeList.get(0));
            int listSize = causeList.size();
            for (int i = 1; i < listSize; i++) {
                causeListSB.append(",");
                causeListSB.append(causeList.get(i));
            }
            dataFields.put("cause", causeListSB.toString());
        }
        // Ad fields are sent only when the beacon carries an ad; otherwise t, at, a, av and cr are
        // absent from the request.
        if (adInfo != null) {
            dataFields.put("t", adInfo.tValue);
            dataFields.put("at", "" + adInfo.atValue);
            dataFields.put("a", "" + adInfo.identifiers.aValue);
            dataFields.put("av", "" + adInfo.identifiers.avValue);
            dataFields.put("cr", "" + adInfo.identifiers.crValue);
        }
        dataFields.put("pt", "" + beacon.ptValue);
        // it and chk are optional: it is omitted when the beacon's value is null, and chk is
        // omitted unless the context flag is set.
        if (itData != null) {
            dataFields.put("it", "" + itData);
        }
        if (beacon.context.chkFlag) {
            dataFields.put("chk", "1");
        }
        String beaconUrl = UrlBuilder.build(
                new Uri.Builder().scheme("https").authority(urlBuilder.baseUrls.errorAuthority),
                "err",
                dataFields);
        // The query string carries the flattened fields, while the request body carries the full
        // serialized error.
        Result<HttpResponse> response = this.httpClient.request(beaconUrl, "POST", beacon.error.serialize(), null);
        if (response.isSuccess) {
            return response.value.statusCode == 200;
        } else {
            return false;
        }
    }
}
