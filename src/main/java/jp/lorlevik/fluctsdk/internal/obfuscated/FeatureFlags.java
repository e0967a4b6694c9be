/*
 * Holds one process-wide mutable boolean flag, false until set.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public final class FeatureFlags {
    public static boolean enabled;
}
