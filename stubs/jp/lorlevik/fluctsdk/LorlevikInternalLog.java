// Stand-in for fluct SDK's LorlevikInternalLog (the vendored SDK's public class, missing from the tree): the SDK's
// debug log, written to logcat.
package jp.lorlevik.fluctsdk;

import android.util.Log;

import java.util.Locale;

public final class LorlevikInternalLog {
    private LorlevikInternalLog() {
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(Locale.ROOT, format, args));
    }

    public static void dLarge(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }
}
