/*
 * Turns one ad unit JSON object into an AdCreative. parse reads the fixed fields and the "pkv"
 * object first. The params then come from the first RewardedParamsSource whose class name equals
 * the unit's "class_name", or else from the entries of the "data" object. create builds the object
 * from those values.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUnitParser {

    /**
     * Each field is required: a missing key or a non-numeric priority or load_order makes
     * getString or getInt throw JSONException, and a "type" that names no AdType constant makes
     * valueOf throw IllegalArgumentException.
     */
    public AdCreative parse(JSONObject content, List<RewardedParamsSource> rewardedParamsSourceList) throws JSONException {
        final String className = content.getString("class_name");
        final int priority = content.getInt("priority");
        final int loadOrder = content.getInt("load_order");
        final AdCreative.AdType type = AdCreative.AdType.valueOf(content.getString("type"));
        // imp_url is required only for ADNW units; any other type never reads it and gets null.
        final String impUrl = type == AdCreative.AdType.ADNW ? content.getString("imp_url") : null;
        final String pkvP = content.getJSONObject("pkv").getString("p");
        final String pkvK = content.getJSONObject("pkv").getString("k");
        final String pkvV = content.getJSONObject("pkv").getString("v");

        final Map<String, String> params = new HashMap<String, String>();
        // A matching source supplies the params itself; otherwise they are copied from "data"
        for (RewardedParamsSource rewardedParamsSource : rewardedParamsSourceList) {
            // Matching is exact and case-sensitive. With several sources for the same class name,
            // the earliest in the list wins.
            if (className.equals(rewardedParamsSource.getClassName())) {
                return this.create(className, priority, loadOrder, impUrl, pkvP, pkvK, pkvV, rewardedParamsSource.buildParams(content), type);
            }
        }

        // "data" must be present on this path, or getJSONObject throws. Each key is copied with
        // getString, so for data {"a":"1"} the params become a=1.
        final Iterator<String> keys = content.getJSONObject("data").keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            params.put(key, content.getJSONObject("data").getString(key));
        }
        return this.create(className, priority, loadOrder, impUrl, pkvP, pkvK, pkvV, params, type);
    }

    public AdCreative create(String className,
                             int priority,
                             int loadOrder,
                             String impUrl,
                             String pkvP,
                             String pkvK,
                             String pkvV,
                             Map<String, String> data,
                             AdCreative.AdType type) {
        return new AdCreative(className, priority, loadOrder, impUrl, pkvP, pkvK, pkvV, data, type);
    }
}
