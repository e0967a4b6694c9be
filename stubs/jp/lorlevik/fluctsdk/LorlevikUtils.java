// Stand-in for fluct SDK's LorlevikUtils (the vendored SDK's public class, missing from the tree).
package jp.lorlevik.fluctsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class LorlevikUtils {
    private LorlevikUtils() {
    }

    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
