/*
 * Builds the string parameter map for a creative from its "data" object and adds a
 * "use_texture_view" flag taken from DeviceDetector's Pixel check; PangleRewardedParams binds this
 * to the Pangle rewarded video class name.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.AdNetwork;
import jp.lorlevik.fluctsdk.shared.DeviceDetector;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceAwareParamsMapper implements RewardedParamsSource {
    private final DeviceDetector deviceDetector;

    protected DeviceAwareParamsMapper(DeviceDetector deviceDetector) {
        this.deviceDetector = deviceDetector;
    }

    private boolean isPixelDevice() {
        return deviceDetector.isPixelDevice();
    }

    @Override
    public Map<String, String> buildParams(JSONObject creative) throws JSONException {
        Map<String, String> params = new HashMap<>();
        // Throws JSONException when the creative has no "data" object; each value is then read
        // again through getString.
        Iterator<String> iterator = creative.getJSONObject("data").keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            params.put(key, creative.getJSONObject("data").getString(key));
        }
        // Written after the copy loop, so it replaces any "use_texture_view" key that came in
        // "data".
        params.put("use_texture_view", Boolean.toString(isPixelDevice()));
        return params;
    }

    public static class PangleRewardedParams extends DeviceAwareParamsMapper {
        public PangleRewardedParams() {
            // Creates its own DeviceDetector; the other constructor lets a caller supply one.
            this(new DeviceDetector());
        }

        public PangleRewardedParams(DeviceDetector deviceDetector) {
            super(deviceDetector);
        }

        @Override
        public String getClassName() {
            return AdNetwork.PANGLE.getRewardedVideoClassName();
        }
    }
}
