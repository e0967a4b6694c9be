/*
 * Static helpers for request building: device and network readings, a persistent random install
 * identifier, and a process-wide user-agent string. They also do SHA-256 hex hashing and convert
 * between string-list maps and Bundles. The user agent is filled at most once, by whichever of
 * initUserAgent or initUserAgentFromWebView runs first. Until then, getUserAgent returns a fixed
 * SDK string. The private constructor leaves only static use.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DebugFlags {
    /**
     * デバッグする際に {@code true} にし、本番ビルド時に除くコードに対して使用する。
     */
    public static boolean isTestMode() {
        // CAUTION: 必ず false にし、ソースのコミットを行うこと
        return false;
    }

    // App-wise access of this field safe because it will always have same value
    private static volatile String userAgent =null;

    private DebugFlags() {}

    private static String generateUuid(){
        return UUID.randomUUID().toString();
    }

    /**
     * Returns an identifier kept in the "lorlevikSDK" preferences. The first call creates a random
     * UUID and stores it, and later calls return that same value until app data is cleared.
     */
    public static String getSppid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("lorlevikSDK", Context.MODE_PRIVATE);
        String sppid = prefs.getString("sppid", null);
        if (sppid == null) {
            sppid = generateUuid();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sppid", sppid);
            // apply() queues the write in the background, so this call does not wait for disk.
            editor.apply();
        }
        return sppid;
    }
    /**
     * The operator string is the MCC followed by the MNC, and the first three characters are the
     * MCC. For example, "12345" gives "123", while anything shorter than three characters gives
     * "".
     */
    public static String getMcc(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        if (networkOperator.length() < 3) {
            return "";
        }
        String mcc = networkOperator.substring(0, 3);
        return mcc;
    }

    /**
     * Returns everything after the first three characters. For example, "12345" gives "45", while
     * a string of three characters or fewer gives "".
     */
    public static String getMnc(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        if (networkOperator.length() <= 3) {
            return "";
        }
        String mnc = networkOperator.substring(3);
        return mnc;
    }

    /**
     * Returns the type name of the active network only when it is connected. Otherwise, or when
     * any lookup is null, it returns "".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                String type = networkInfo.getTypeName();
                if (type != null) {
                    return type;
                }
            }
        }
        return "";  // デフォルトは空
    }

    /**
     * Double-checked locking on the volatile field. The second null check inside the lock stops
     * two threads from both computing the value. Any exception from WebSettings stores the fixed
     * fallback instead, and once set the value is never replaced.
     */
    public static void initUserAgent(Context context) {
        if (userAgent == null) {
            synchronized (DebugFlags.class) {
                //noinspection ConstantConditions
                if (userAgent == null) {
                    String ua;
                    try {
                        ua = WebSettings.getDefaultUserAgent(context);
                    } catch (Exception e) {
                        ua = "LorlevikSDK.9.8.3";
                    }

                    userAgent = ua;
                }
            }
        }
    }

    public static String getUserAgent() {
        // The volatile field is read once into a local, so the null check and the return see the
        // same value.
        String ua = userAgent;
        return (ua != null) ? ua : "LorlevikSDK.9.8.3";
    }

    /**
     * Returns "" both when the package is not found and when versionName is null, so the request
     * parameter is never null.
     */
    public static String getAppVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            String versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Same one-time initialization as initUserAgent, but it reads the string from a newly created
     * WebView. Whichever of the two runs first fixes the value for the process.
     */
    static public void initUserAgentFromWebView(Context context) {
        if (userAgent == null) {
            synchronized (DebugFlags.class) {
                //noinspection ConstantConditions
                if (userAgent == null) {
                    String ua;
                    try {
                        WebView webView = new WebView(context);
                        ua = webView.getSettings().getUserAgentString();
                    } catch (Exception e) {
                        ua = "LorlevikSDK.9.8.3";
                    }

                    userAgent = ua;
                }
            }
        }
    }

    /**
     * Returns 64 lowercase hex characters, two per digest byte, or "" if SHA-256 is unavailable.
     * getBytes() uses the platform default charset.
     */
    public static String sha256(String data) {
        java.security.MessageDigest md;
        try {
            md = java.security.MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        md.update(data.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static Bundle toBundle(Map<String, List<String>> map) {
        Bundle bundle = new Bundle();
        // Each list is copied into an ArrayList, because Bundle stores string lists as ArrayList.
        map.forEach((k, v) -> putStringList(bundle, k, v));
        return bundle;
    }

    private static void putStringList(Bundle bundle, String s, List list) {
        bundle.putStringArrayList(s, new ArrayList<>(list));
    }

    /**
     * Every key in the bundle must hold a string ArrayList. Each list is copied into a new
     * ArrayList in a HashMap.
     */
    public static Map<String, List<String>> fromBundle(Bundle bundle) {
        Map<String, List<String>> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, new ArrayList<>(bundle.getStringArrayList(key)));
        }
        return map;
    }
}
