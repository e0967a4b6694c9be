/*
 * Maps a failed HTTP exchange to an SDK error code. The exception type is checked first and the
 * response status second, so a recognised exception wins even when a response is also present.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

public class ErrorCodeResolver {
    public static LorlevikErrorCode toLorlevikErrorCode(HttpResponse r, Exception e) {
        if (e instanceof UnknownHostException) {
            return LorlevikErrorCode.NOT_CONNECTED_TO_INTERNET;
        }

        if (e instanceof SocketTimeoutException) {
            return LorlevikErrorCode.CONNECTION_TIMEOUT;
        }

        if (e instanceof SSLException) {
            return LorlevikErrorCode.NETWORK_ERROR;
        }

        // Reached when no exception type matched. Without a response there is nothing more to
        // inspect.
        if (r == null) {
            return LorlevikErrorCode.UNKNOWN;
        }

        if (r.getStatusCode() == 204) {
            return LorlevikErrorCode.NO_ADS;
        }

        if (r.getStatusCode() == 400) {
            return LorlevikErrorCode.BAD_REQUEST;
        }

        // Example: a null exception with status 204 gives NO_ADS, while status 200 or 500 falls
        // through to UNKNOWN.
        return LorlevikErrorCode.UNKNOWN;
    }
}
