/*
 * Resolves the active network's transport into a NetworkType and can render that type as a string
 * label. The constructor fetches the ConnectivityManager once, and getNetworkType reuses it,
 * returning null when there is no active network, no capabilities, or no recognised transport.
 * typeFromLegacyType maps the older integer constants, and NetworkType.toLabel turns a type that
 * may be null into its label.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * ネットワークの種別を取得するクラス
 */
public class NetworkTypeResolver {
    private final ConnectivityManager connectivityManager;

    public NetworkTypeResolver(Context context) {
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Failing here at construction means every instance holds a usable ConnectivityManager;
        // the instanceof test also rejects a null service.
        if (!(systemService instanceof ConnectivityManager)) {
            throw new IllegalStateException("Cannot resolve ConnectivityManager.");
        }

        connectivityManager = (ConnectivityManager) systemService;
    }

    /**
     * @return ネットグワークの種別。取得に失敗した場合はnull。
     */
    public NetworkType getNetworkType() {
        NetworkType type = null;
        Network active = connectivityManager.getActiveNetwork();
        if (active != null) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(active);
            if (capabilities != null) {
                type = typeFromCapabilities(capabilities);
            }
        }

        return type;
    }

    /**
     * When several transports are present, order decides the result: ethernet wins over Wi-Fi, and
     * Wi-Fi wins over cellular.
     */
    private NetworkType typeFromCapabilities(NetworkCapabilities capabilities) {
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkType.ETHERNET;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.CELLULAR;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return NetworkType.BLUETOOTH;
        }

        return null;
    }

    public NetworkType typeFromLegacyType(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.CELLULAR;

            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;

            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;

            case ConnectivityManager.TYPE_BLUETOOTH:
                return NetworkType.BLUETOOTH;

            default:
                return null;
        }
    }

    public enum NetworkType {
        ETHERNET("ETHERNET"),
        WIFI("WIFI"),
        /**
         * The label differs from the constant name, so toLabel(CELLULAR) returns "MOBILE".
         */
        CELLULAR("MOBILE"),
        BLUETOOTH("BLUETOOTH");

        private final String label;

        NetworkType(String label) {
            this.label = label;
        }

        /**
         * A null type, which getNetworkType returns on failure, maps to an empty string rather
         * than null.
         */
        public static String toLabel(NetworkType type) {
            if (type == null) {
                return "";
            }
            return type.label;
        }
    }
}
