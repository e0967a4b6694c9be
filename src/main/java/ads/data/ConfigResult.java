/*
 * Reads app settings from the "appconf" object of a JSON document into a ConfigResult. DEFAULT
 * simply holds the field initializer values 60, 3 and 100.
 */
package ads.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResult {
  public static final ConfigResult DEFAULT = new ConfigResult();

  private double httpTimeout = 60.0D;

  private double retryInterval = 3.0D;
  private int videoCacheSizeMb = 100;

  /**
   * http_timeout and appconf_retry_interval are required and throw JSONException when missing.
   * video_cache_size_mb falls back to 100 through optInt.
   */
  public static ConfigResult fromJson(String string) throws JSONException {
    JSONObject jsonData = new JSONObject(string);
    JSONObject jsonObject = jsonData.getJSONObject("appconf");

    ConfigResult obj = new ConfigResult();

    obj.httpTimeout = jsonObject.getDouble("http_timeout");

    obj.retryInterval = jsonObject.getDouble("appconf_retry_interval");

    obj.videoCacheSizeMb = jsonObject.optInt("video_cache_size_mb", obj.videoCacheSizeMb);

    return obj;
  }

  public double getHttpTimeout() {
    return this.httpTimeout;
  }

  public int getVideoCacheSizeMb() {
    return this.videoCacheSizeMb;
  }
}
