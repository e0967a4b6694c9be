/*
 * Maps the currently active network to a ConnectionType by reading its transport capabilities from
 * ConnectivityManager. detectNetworkType returns null when there is no active network, no
 * capabilities, or no matching transport. typeFromLegacyType gives the same mapping for the older
 * integer network-type constants, but detectNetworkType does not call it.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkTypeDetector {

    public enum ConnectionType {
        WIFI,
        CELLULAR,
        ETHERNET,
        BLUETOOTH
    }

    public ConnectionType detectNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();

        if (network != null) {
            NetworkCapabilities networks = connectivityManager.getNetworkCapabilities(network);

            if (networks != null) {
                return typeFromCapabilities(networks);
            }
        }

        return null;
    }

    /**
     * Transports are checked in a fixed priority: ethernet, then Wi-Fi, then cellular, then
     * Bluetooth. A network that reports both Wi-Fi and cellular is therefore returned as WIFI.
     */
    protected ConnectionType typeFromCapabilities(NetworkCapabilities capabilities) {
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return ConnectionType.ETHERNET;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return ConnectionType.WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return ConnectionType.CELLULAR;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return ConnectionType.BLUETOOTH;
        }

        return null;
    }

    /**
     * Any other legacy constant, including other mobile subtypes such as TYPE_MOBILE_DUN, falls
     * through to null.
     */
    protected ConnectionType typeFromLegacyType(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                return ConnectionType.CELLULAR;
            case ConnectivityManager.TYPE_WIFI:
                return ConnectionType.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectionType.ETHERNET;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return ConnectionType.BLUETOOTH;
            default:
                return null;
        }
    }
}
