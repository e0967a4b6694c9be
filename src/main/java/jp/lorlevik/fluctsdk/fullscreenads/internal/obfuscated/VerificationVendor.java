/*
 * Enum with one vendor, OMSDK, holding the fixed integer 3001 returned by getValue().
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal.obfuscated;

public enum VerificationVendor {
    OMSDK(3001);

    private final int value;

    VerificationVendor(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
