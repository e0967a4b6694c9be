/*
 * A final class with no fields or methods, so nothing can extend it.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public final class EmptyHolder {
}
