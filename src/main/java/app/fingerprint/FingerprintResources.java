/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package app.fingerprint;

public final class FingerprintResources {

    public static final int resourceId = 2131166141;

}
