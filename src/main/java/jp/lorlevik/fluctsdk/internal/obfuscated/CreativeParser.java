/*
 * Turns a JSON response whose root object holds a "creatives" array into a list of AdCreative.
 * Each entry goes to AdUnitParser together with the shared param mappers. An entry is dropped and
 * reported to the optional ParseErrorListener when it is not an object, when its class_name is
 * missing or not allowed, or when a JSONException comes from AdUnitParser. The survivors are kept
 * only if FullscreenVideoSettings reports their class as active. Only a malformed root or a
 * missing "creatives" array makes parse throw.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.lorlevik.fluctsdk.shared.fullscreenads.FullscreenVideoSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreativeParser {
    public interface ParseErrorListener {
        /**
         * JSONのパースに失敗した時に呼び出される。
         *
         * @param creative   パースに失敗したクリエイティブ。nullになり得る
         * @param exception 発生したJSONException
         */
        void onParseError(JSONObject creative, Exception exception);
    }

    private final AdUnitParser adFactory = new AdUnitParser();

    private final FullscreenVideoSettings settings;
    private final List<RewardedParamsSource> paramMappers;
    private final Set<String> allowedClassNames;

    private ParseErrorListener errorListener;

    public CreativeParser(
            FullscreenVideoSettings settings,
            List<RewardedParamsSource> paramMappers,
            Set<String> allowedClassNames
    ) {
        this.settings = settings;
        this.paramMappers = paramMappers;
        this.allowedClassNames = allowedClassNames;
    }

    /**
     * @param source JSON文字列
     * @return パースされたクリエイティブのリスト
     * @throws JSONException JSON文字列のパースに失敗。（ルートオブジェクトの解析、など）
     */
    public List<AdCreative> parse(String source) throws JSONException {
        JSONObject root = new JSONObject(source);
        return parseCreatives(root.getJSONArray("creatives"));
    }

    private List<AdCreative> parseCreatives(JSONArray source) {
        List<AdCreative> creatives = new ArrayList<>();

        int n = source.length();
        for (int i = 0; i < n; ++i) {
            // Declared outside the try so the catch can pass it on; it stays null when element i
            // is not a JSON object.
            JSONObject json = null;
            try {
                json = source.getJSONObject(i);

                // 広告対象クラス選別
                String className = json.getString("class_name");
                // A rejected class is raised as a JSONException so it takes the same listener path
                // as a malformed entry.
                if (!allowedClassNames.contains(className)) {
                    throw new JSONException("invalid class_name");
                }

                creatives.add(adFactory.parse(json, paramMappers));
            } catch (JSONException e) {
                // Only JSONException is caught here, so any other exception ends the whole parse.
                // Without a listener, bad entries are skipped silently.
                if (errorListener != null) {
                    errorListener.onParseError(json, e);
                }
            }
        }

        // 広告対象クラス選別
        List<AdCreative> filteredCreatives = new ArrayList<>();
        // Inactive classes are dropped without a listener call. Example: entries A (class not
        // allowed), B (allowed, inactive) and C (allowed, active) give one listener call for A and
        // a result holding only C, in input order.
        for (AdCreative creative : creatives) {
            if (settings.isActive(creative.getClassName())) {
                filteredCreatives.add(creative);
            }
        }

        return filteredCreatives;
    }

    public void setErrorListener(ParseErrorListener listener) {
        this.errorListener = listener;
    }
}
