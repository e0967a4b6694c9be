/*
 * Fetches one ad for an app and unit pair and reports the result to an AdRequestListener. load
 * gets a task from the injected builder, attaches a response listener and starts the task. A
 * successful exchange is parsed by handleResponse, which turns the adStatus field and the built
 * AdResponse into an onFailed or onSucceeded call.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.MediaId;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequest {
    private final String appId;
    private final String unitId;
    private final int width;
    private final int height;
    private final AdRequestListener listener;
    private final AdRequestBuilder requestFactory;
    private static final String LOG_TAG = "i";

    public AdRequest(String appId, String unitId, int width, int height, AdRequestBuilder requestFactory, AdRequestListener listener) {
        this.appId = appId;
        this.unitId = unitId;
        this.width = width;
        this.height = height;

        this.requestFactory = requestFactory;
        this.listener = listener;
    }

    public void load(Context context) {
        // Height goes before width, each as a decimal string; for example, a 320x50 unit passes
        // "50" and then "320".
        AdRequestTask task = this.requestFactory.request(context, new MediaId(this.appId, this.unitId), String.valueOf(this.height), String.valueOf(this.width));
        task.setResponseListener(new AdRequestTask.ResponseListener() {
            @Override
            public void onSuccess(HttpResponse response, AdRequestTask.Stage stage) {
                // A body that is not JSON, or that lacks an integer adStatus, is reported as
                // SERVER_ERROR instead of escaping the callback.
                try {
                    LorlevikInternalLog.d(AdRequest.LOG_TAG, "success request g: %s, u: %s", new Object[]{AdRequest.this.appId, AdRequest.this.unitId});
                    AdRequest.this.handleResponse(response);
                } catch (JSONException e) {
                    LorlevikInternalLog.d(AdRequest.LOG_TAG, "invalid json, error: %s", new Object[]{e.toString()});
                    AdRequest.this.listener.onFailed(LorlevikErrorCode.SERVER_ERROR);
                }
            }

            @Override
            public void onError(HttpResponse response, Exception e, AdRequestTask.Stage stage) {
                LorlevikInternalLog.d(AdRequest.LOG_TAG, "failed request g: %s, u: %s", new Object[]{AdRequest.this.appId, AdRequest.this.unitId});
                // Every failure the task reports maps to SERVER_ERROR; the response, exception and
                // stage are not inspected.
                AdRequest.this.listener.onFailed(LorlevikErrorCode.SERVER_ERROR);
            }
        });
        task.execute(new Void[0]);
    }

    void handleResponse(HttpResponse response) throws JSONException {
        JSONObject json = new JSONObject(response.getBody());
        int status = json.getInt("adStatus");
        // adStatus 204 gives NO_ADS, any other value but 200 (such as 500) gives SERVER_ERROR, and
        // only 200 goes on to build an AdResponse.
        if (status == 204) {
            LorlevikInternalLog.d(LOG_TAG, "no ad");
            this.listener.onFailed(LorlevikErrorCode.NO_ADS);
        } else if (status != 200) {
            LorlevikInternalLog.d(LOG_TAG, "invalid ad status, ad status: %s", new Object[]{Integer.valueOf(status)});
            this.listener.onFailed(LorlevikErrorCode.SERVER_ERROR);
        } else {
            AdResponse adResponse = AdResponse.fromJson(json, this.unitId);
            // A 200 status whose body yields no AdResponse counts as no fill, not as a server
            // error.
            if (adResponse == null) {
                this.listener.onFailed(LorlevikErrorCode.NO_ADS);
            } else {
                this.listener.onSucceeded(adResponse);
            }
        }
    }

    public interface AdRequestListener {
        void onFailed(LorlevikErrorCode lorlevikErrorCode);

        void onSucceeded(AdResponse adResponse);
    }
}
