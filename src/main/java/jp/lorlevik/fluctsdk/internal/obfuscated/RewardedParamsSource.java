/*
 * Lets AdUnitParser build params for units whose "class_name" equals getClassName, instead of
 * copying "data".
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface RewardedParamsSource {

    String getClassName();

    /**
     * May throw JSONException while reading the unit's fields, and AdUnitParser.parse passes that
     * on.
     */
    Map<String, String> buildParams(JSONObject content) throws JSONException;
}
