/*
 * Creates each RewardedVideoAdapter through its six-argument constructor, which gives the adapter
 * a fresh Handler on the calling thread and the NOT_LOADED state. Any reflective failure while
 * building the network's custom event propagates unchanged to the caller.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;

public class RewardedVideoAdapterFactory {
    RewardedVideoAdapter createRewardedVideoAdapter(AdCreative config,
                                                    Activity activity, Boolean testModeEnabled, Boolean debuggingMode,
                                                    RewardedVideoAdapter.RewardedVideoListener listener, LorlevikAdRequestTargeting targeting
    )
            throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        return new RewardedVideoAdapter(config, activity, testModeEnabled, debuggingMode, listener, targeting);
    }
}
