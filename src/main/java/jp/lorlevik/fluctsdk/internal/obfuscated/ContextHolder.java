/*
 * Keeps the application context obtained from the given context, so holding it does not retain an
 * Activity.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.content.Context;

/**
 * Context holder.
 */
public class ContextHolder {
    private final Context context;

    public ContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }

}
