/*
 * Static checks of the running device's Build manufacturer and model strings.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.os.Build;

import java.util.Locale;

public class DeviceModelChecks {
    public static boolean isAmazonDevice() {
        // Exact, case-sensitive match, unlike the OPPO check, which lowercases with Locale.ROOT so
        // the device locale can't change the result.
        return Build.MANUFACTURER != null
                && Build.MANUFACTURER.equals("Amazon");
    }

    public static boolean isCph2xOppoDevice() {
        return Build.MANUFACTURER != null &&
                Build.MANUFACTURER.toLowerCase(Locale.ROOT).equals("oppo") &&
                Build.MODEL != null &&
                (Build.MODEL.toLowerCase(Locale.ROOT).equals("cph2185") || Build.MODEL.toLowerCase(Locale.ROOT).equals("cph2179"));
    }
}
