/*
 * Reads the Google Play advertising ID and the limit-ad-tracking flag and wraps them in an
 * AdvertisingInfo. getAdvertisingInfo first checks getPlayServicesAvailability, then calls
 * AdvertisingIdClient, and returns null instead of throwing when the check is nonzero, the lookup
 * fails, or no info comes back.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;

/**
 * 広告IDの取得・管理.
 */
public class AdvertisingInfoProvider {

    /**
     * @return 広告ID. Google Play Service のバージョンが低い場合等にアクセスできないため、nullを返すことができる.
     */
    public AdvertisingInfo getAdvertisingInfo(Context context) {
        // Any nonzero result, not just one particular code, returns null without trying the
        // lookup.
        if (getPlayServicesAvailability(context) != 0) {
            return null;
        }

        AdvertisingIdClient.Info info;
        // Only these three checked exceptions are turned into null; runtime exceptions from the
        // lookup still propagate.
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            return null;
        }
        if (info == null) {
            return null;
        }
        return new AdvertisingInfo(
                info.getId(),
                info.isLimitAdTrackingEnabled()
        );
    }

    /**
     * getAdvertisingInfo relies on this value, and 0 is the only result that lets the ID lookup
     * run.
     */
    public int getPlayServicesAvailability(Context context) {
        return com.google.android.gms.common.a_2.n().g(context);
    }
}
