/*
 * Supplies the ad unit params for rewarded units whose class name it claims. The shared
 * buildParams copies every entry of the unit's "data" object and then adds "sdk_key". Subclasses
 * only name the class, so AdUnitParser picks them when its "class_name" matches.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.AdNetwork;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRewardedParams implements RewardedParamsSource {

    public static class AppLovinRewardedParams extends BaseRewardedParams {
        @Override
        public String getClassName() {
            // This name has to equal the unit's "class_name" exactly, or AdUnitParser falls back
            // to copying "data" without the added key.
            return AdNetwork.APP_LOVIN.getRewardedVideoClassName();
        }
    }

    @Override
    public Map<String, String> buildParams(JSONObject content) throws JSONException {
        final Map<String, String> params = new HashMap<String, String>();
        final Iterator<String> keys = content.getJSONObject("data").keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            params.put(key, content.getJSONObject("data").getString(key));
        }
        // This put comes after the copy loop, so it replaces any "sdk_key" that "data" already
        // held.
        params.put("sdk_key", "YOUR_APPLOVIN_SDK_KEY");
        return params;
    }
}
