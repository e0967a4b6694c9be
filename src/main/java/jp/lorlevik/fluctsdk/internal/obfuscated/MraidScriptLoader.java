package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;

import com.telletix.locari.R;

/**
 * JavaScript loader for mraid.js script.
 *
 */
public class MraidScriptLoader {

    private final Context context;

    public MraidScriptLoader(Context context) {
        this.context = context;
    }

    /**
     * Load mraid script with empty environment.
     */
    public String loadMraid() {
        // "{}" fills the placeholder with an empty environment object.
        return loadMraidWith("{}");
    }

    /**
     * Load mraid script with given environment JSON.
     *
     * @param environmentJson environment JSON for mraid env.
     * @return mraid.js script with the environment JSON applied.
     */
    public String loadMraidWith(String environmentJson) {
        // Reads the raw resource as UTF-8 on every call, then replaces every "%@" with the JSON.
        // Any read failure is rethrown as a RuntimeException.
        String content;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            BufferedInputStream in = new BufferedInputStream(
                context.getResources().openRawResource(R.raw.fluctsdk_mraid));
            try {
                int b;
                while ((b = in.read()) != -1) {
                    os.write((byte) b);
                }
            } finally {
                in.close();
            }
            content = os.toString("UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return content.replace("%@", environmentJson);
    }
}
