/*
 * Maps the error strings in an API response to the SDK's public error codes: fromValue finds the
 * constant for a string, and toLorlevikErrorCode converts that constant, or null, into a
 * LorlevikErrorCode.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;

public enum ApiErrorType {
    SERVER_ERROR("server_error"),
    NO_ADS("no_ads"),
    BAD_REQUEST("bad_request");

    /**
     * This is the exact string that fromValue compares against, for example "no_ads" for NO_ADS.
     */
    final String value;

    ApiErrorType(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive; an unknown value or null returns null, which
     * toLorlevikErrorCode maps to UNKNOWN.
     */
    public static ApiErrorType fromValue(String value) {
        for (ApiErrorType item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }

    public static LorlevikErrorCode toLorlevikErrorCode(ApiErrorType apiErrorType) {
        if (apiErrorType == null) {
            return LorlevikErrorCode.UNKNOWN;
        }
        switch (apiErrorType) {
            case SERVER_ERROR:
                return LorlevikErrorCode.SERVER_ERROR;
            case NO_ADS:
                return LorlevikErrorCode.NO_ADS;
            case BAD_REQUEST:
                return LorlevikErrorCode.BAD_REQUEST;
            // With the three constants above all handled, this branch is reached only if a
            // constant is added without its own case.
            default:
                return LorlevikErrorCode.UNKNOWN;
        }
    }
}
