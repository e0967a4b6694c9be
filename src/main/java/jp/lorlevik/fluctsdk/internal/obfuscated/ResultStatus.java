/*
 * Maps a result string such as "failed" to its constant. fromValue returns null for an unknown or
 * null value.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

enum ResultStatus {
    SUCCEEDED("succeeded"),
    FAILED("failed");

    final String value;

    ResultStatus(String value) {
        this.value = value;
    }

    public static ResultStatus fromValue(String value) {
        for (ResultStatus item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
