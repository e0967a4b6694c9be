// Stand-in for fluct SDK's LorlevikErrorCode (the vendored SDK's public type, missing from the tree): why an ad
// couldn't load or play.
package jp.lorlevik.fluctsdk;

public enum LorlevikErrorCode {
    UNKNOWN(0),
    NOT_CONNECTED_TO_INTERNET(1),
    CONNECTION_TIMEOUT(2),
    NETWORK_ERROR(3),
    SERVER_ERROR(4),
    NO_ADS(5),
    BAD_REQUEST(6),
    ILLEGAL_STATE(7),
    WRONG_CONFIGURATION(8),
    INVALID_SERVER_PARAMETER(9),
    NOT_READY(10),
    LOAD_FAILED(11),
    ADVERTISING_ID_UNAVAILABLE(12),
    BROWSER_NOT_FOUND(13),
    NO_ADS_FOR_CHILD_USERS(14),
    UNEXPECTED_WEBVIEW_RELEASE(15),
    UNSUPPORTED_DEVICE(16),
    UNSUPPORTED_OPERATION(17),
    WEBVIEW_CRASHED(18);

    private final int code;

    LorlevikErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
