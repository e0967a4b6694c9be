/*
 * Maps a bridge URI host to one of three command kinds by comparing it, ignoring case, with each
 * constant's value string, and reports which kinds are supported.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public enum BridgeCommandType {
    OPEN("open"),
    PLAY_VIDEO("playVideo"),
    ADD_EVENT_LISTENER("addEventListener");

    public final String value;

    BridgeCommandType(String value) {
        this.value = value;
    }

    public static BridgeCommandType fromHost(String host) {
        if (host == null) {
            return null;
        }
        for (BridgeCommandType commandType : BridgeCommandType.values()) {
            // The first match in declaration order wins; for example, the host PLAYVIDEO equals
            // playVideo ignoring case and yields PLAY_VIDEO.
            if (commandType.value.equalsIgnoreCase(host)) {
                return commandType;
            }
        }
        return null;
    }

    public static boolean isSupported(BridgeCommandType type) {
        if (type == null) {
            return false;
        }

        switch (type) {
            case OPEN:
            case ADD_EVENT_LISTENER:
            case PLAY_VIDEO:
                return true;
            default:
                return false;
        }
    }
}
