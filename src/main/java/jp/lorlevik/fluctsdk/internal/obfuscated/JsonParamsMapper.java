/*
 * Builds the string parameter map for a creative from its "data" entries plus the "p", "k" and "v"
 * values of its "pkv" object. The two subclasses bind it to the interstitial and rewarded video
 * class names of AdNetwork.LORLEVIK.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.AdNetwork;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParamsMapper implements RewardedParamsSource {
    @Override
    public Map<String, String> buildParams(JSONObject creative) throws JSONException {
        Map<String, String> params = new HashMap<>();
        Iterator<String> iterator = creative.getJSONObject("data").keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            params.put(key, creative.getJSONObject("data").getString(key));
        }
        // Written after "data", so these three replace any data keys with the same names. A
        // missing "pkv" object or a missing key throws JSONException.
        params.put("p", creative.getJSONObject("pkv").getString("p"));
        params.put("k", creative.getJSONObject("pkv").getString("k"));
        params.put("v", creative.getJSONObject("pkv").getString("v"));
        return params;
    }

    public static class LorlevikInterstitialParams extends JsonParamsMapper {
        @Override
        public String getClassName() {
            return AdNetwork.LORLEVIK.getVideoInterstitialClassName();
        }
    }

    public static class LorlevikRewardedParams extends JsonParamsMapper {
        @Override
        public String getClassName() {
            return AdNetwork.LORLEVIK.getRewardedVideoClassName();
        }
    }
}
