/*
 * Looks up the advertising ID and its limit-ad-tracking flag as a LorlevikAsyncTask, then hands
 * the outcome to an AdIdClient.Callback. doInBackground asks the AdvertisingInfoProvider for the
 * info and wraps it in Succeed, or wraps any listed exception in Failed. onPostExecute passes that
 * Result to the callback. onPreExecute and onCancelled are empty, so cancellation adds no callback
 * of its own.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

import jp.lorlevik.fluctsdk.shared.adid.AdIdClient;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

public class AdIdFetchTask extends LorlevikAsyncTask<Void, Void, AdIdClient.Result> {

    /**
     * Lets the caller choose how the lookup is done. The two-argument constructor wires it to
     * AdvertisingIdClient.getAdvertisingIdInfo, and the three-argument one accepts any
     * implementation.
     */
    interface AdvertisingInfoProvider {
        AdvertisingIdClient.Info getAdvertisingInfo(@NonNull Context context) throws y9.d_2, IOException, y9.e_2;
    }

    @NonNull
    private final Context context;
    @NonNull
    private final AdIdClient.Callback callback;

    @NonNull
    private final AdvertisingInfoProvider infoProvider;

    public AdIdFetchTask(@NonNull Context context, @NonNull AdIdClient.Callback callback) {
        this(context, callback, new AdvertisingInfoProvider() {
            @Override
            public AdvertisingIdClient.Info getAdvertisingInfo(@NonNull Context context) throws y9.d_2, IOException, y9.e_2 {
                return AdvertisingIdClient.getAdvertisingIdInfo(context);
            }
        });
    }

    public AdIdFetchTask(@NonNull Context context, @NonNull AdIdClient.Callback callback,
                  @NonNull AdvertisingInfoProvider infoProvider) {
        super(Feature.GOOGLE_AD_ID);

        this.context = context;
        this.callback = callback;
        this.infoProvider = infoProvider;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected AdIdClient.Result doInBackground(Void... params) {
        // IllegalStateException is caught together with the declared exceptions, so each of these
        // failures becomes a Failed result rather than propagating out of doInBackground.
        try {
            AdvertisingIdClient.Info info = infoProvider.getAdvertisingInfo(context);
            return new AdIdClient.Succeed(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (IOException | IllegalStateException |
                y9.d_2 | y9.e_2 ex) {
            return new AdIdClient.Failed(ex);
        }
    }

    @Override
    protected void onPostExecute(AdIdClient.Result result) {
        callback.onResult(result);
    }

    @Override
    protected void onCancelled() {
    }
}
