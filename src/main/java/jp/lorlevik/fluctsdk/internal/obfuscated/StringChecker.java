/*
 * Accepts a string as a URL unless it is blank or starts with "about:".
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

public class StringChecker {
    public static boolean isValidUrl(@NonNull String s) {
        return s.trim().length() != 0 && !s.startsWith("about:");
    }
}
