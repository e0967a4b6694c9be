// Stand-in for Pangle's PAGSdk (not served here): the ad network isn't rebuilt, so there is nothing to start and
// init reports success at once; no ad is ever served through it.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public class PAGSdk {
    private PAGSdk() {
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        // Always succeeds; Pangle's init can fail.
        callback.success();
    }
}
