/*
 * Turns a JSON ad response into a list of AdItem objects and exposes their fields through the
 * AdTracking and ListItemState views. parseAds walks the top-level "items" array and creates one
 * AdItem per element. It copies each key that is present and leaves absent ones at their field
 * defaults. One response-wide "visual_format" value is applied to every item. Equality and hashing
 * look only at advertiser id and URL scheme, so two items sharing those collapse to one in a set
 * even when title, position or creatives differ.
 */
package ads.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdItem implements AdTracking, ListItemState {
  /**
   * Each field stays null or zero when parseAds finds no matching key, so null or 0 means the
   * response did not supply it.
   */
  private String adId = null;
  private String advertiserId = null;
  private String dat = null;
  private String urlScheme = null;
  private String redirectUrl = null;
  private String sessionId = null;
  private String creativeUrl = null;
  private double creativeWidth = 0.0D;
  private double creativeHeight = 0.0D;
  private String title = null;
  private String description = null;
  private String conversionType = null;

  private int position = 0;
  private long timestamp = 0L;

  private int visualFormat = 0;
  private String creativeHtml = null;
  private double mediaWidth = 0.0D;
  private double mediaHeight = 0.0D;
  private String displayedAdvertiser = null;
  private String vastXml = null;
  private String[] impressionUrls = null;
  private String ctaText = null;
  private double estimatedCpc = 0.0D;

  /**
   * A present key whose value cannot be read as the requested type throws JSONException and aborts
   * the whole call, so one bad element discards every ad parsed before it. A missing "items" array
   * or non-object element throws too.
   */
  public static List<AdItem> parseAds(String jsonData) throws JSONException {
    List<AdItem> ads = new ArrayList<>();

    JSONObject jsonResult = new JSONObject(jsonData);

    JSONArray itemsArray = jsonResult.getJSONArray("items");

    // -1 marks the key as absent. Only values of 0 or more reach setVisualFormat, so
    // "visual_format": -2 leaves every item at the default 0, just like a missing key.
    int visualFormatVal = -1;
    if (jsonResult.has("visual_format")) {
      visualFormatVal = jsonResult.getInt("visual_format");
    }

    for (int i = 0; i < itemsArray.length(); i++) {

      JSONObject adObject = itemsArray.getJSONObject(i);

      AdItem ad = new AdItem();

      if (adObject.has("ad_id")) {
        ad.adId = adObject.getString("ad_id");
      }
      if (adObject.has("advertiser_id")) {
        ad.advertiserId = adObject.getString("advertiser_id");
      }
      if (adObject.has("dat")) {
        ad.dat = adObject.getString("dat");
      }
      if (adObject.has("url_scheme")) {
        ad.urlScheme = adObject.getString("url_scheme");
      }
      if (adObject.has("redirect_url")) {
        ad.redirectUrl = adObject.getString("redirect_url");
      }
      if (adObject.has("session_id")) {
        ad.sessionId = adObject.getString("session_id");
      }
      if (adObject.has("creative_url")) {
        ad.creativeUrl = adObject.getString("creative_url");
      }
      // Creative size uses optDouble, so a non-numeric value becomes 0.0 instead of throwing,
      // unlike "width" and "height" below, which use getDouble.
      if (adObject.has("creative_width")) {
        ad.setCreativeWidth(adObject.optDouble("creative_width", 0.0D));
      }
      if (adObject.has("creative_height")) {
        ad.setCreativeHeight(adObject.optDouble("creative_height", 0.0D));
      }
      if (adObject.has("title")) {
        ad.title = adObject.getString("title");
      }
      if (adObject.has("description")) {
        ad.description = adObject.getString("description");
      }
      if (adObject.has("conv_type")) {
        ad.conversionType = adObject.getString("conv_type");
      }
      if (adObject.has("position")) {
        ad.position = adObject.getInt("position");
      }
      if (adObject.has("html")) {
        ad.creativeHtml = adObject.getString("html");
      }
      if (adObject.has("width")) {
        ad.mediaWidth = adObject.getDouble("width");
      }
      if (adObject.has("height")) {
        ad.mediaHeight = adObject.getDouble("height");
      }
      if (adObject.has("displayed_advertiser")) {
        ad.setDisplayedAdvertiser(adObject.getString("displayed_advertiser"));
      }

      if (-1 < visualFormatVal) {
        ad.setVisualFormat(visualFormatVal);
      }

      if (adObject.has("vast_xml")) {
        ad.vastXml = adObject.getString("vast_xml");
      }

      // An absent key leaves impressionUrls null, while an empty JSON array gives a zero-length
      // array, so the two cases stay distinguishable.
      if (adObject.has("tp_imp_urls")) {
        List<String> urls = new ArrayList<>();
        JSONArray urlsArray = adObject.getJSONArray("tp_imp_urls");
        for (int j = 0; j < urlsArray.length(); j++) {
          urls.add(urlsArray.getString(j));
        }
        ad.impressionUrls = urls.<String>toArray(new String[0]);
      }
      if (adObject.has("cta_text")) {
        ad.ctaText = adObject.getString("cta_text");
      }
      if (adObject.has("estimated_cpc")) {
        ad.estimatedCpc = adObject.getDouble("estimated_cpc");
      }

      ads.add(ad);
    }

    return ads;
  }

  @Override
  public String getAdId() {
    return this.adId;
  }

  @Override
  public String getTitle() {
    return this.title;
  }

  @Override
  public int getPosition() {
    return this.position;
  }

  @Override
  public String getDisplayedAdvertiser() {
    return this.displayedAdvertiser;
  }

  @Override
  public String getDat() {
    return this.dat;
  }

  /**
   * Null-safe on both fields: two items with null advertiser ids and null URL schemes are equal.
   * It must stay in step with hashCode, which uses the same two fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AdItem)) return false;
    AdItem that = (AdItem)o;
    if (getAdvertiserId() == null ?
      that.getAdvertiserId() != null :
      !getAdvertiserId().equals(that.getAdvertiserId())) {
      return false;
    }
    return (getUrlScheme() == null) ? (
      (that.getUrlScheme() == null)) :
      getUrlScheme().equals(that.getUrlScheme());
  }

  @Override
  public double getEstimatedCpc() {
    return this.estimatedCpc;
  }

  @Override
  public String getSessionId() {
    return this.sessionId;
  }

  @Override
  public String getCreativeUrl() {
    return this.creativeUrl;
  }

  @Override
  public String getDescription() {
    return this.description;
  }

  @Override
  public String getRedirectUrl() {
    return this.redirectUrl;
  }

  @Override
  public String getCtaText() {
    return this.ctaText;
  }

  /**
   * Returns the internal array itself, so a caller that writes into it changes this item's URLs.
   */
  @Override
  public String[] getImpressionUrls() {
    return this.impressionUrls;
  }

  public String getAdvertiserId() {
    return this.advertiserId;
  }

  public void setCreativeHeight(double creativeHeight) {
    this.creativeHeight = creativeHeight;
  }

  public void setCreativeWidth(double creativeWidth) {
    this.creativeWidth = creativeWidth;
  }

  public void setDisplayedAdvertiser(String displayedAdvertiser) {
    this.displayedAdvertiser = displayedAdvertiser;
  }

  public void setVisualFormat(int visualFormat) {
    this.visualFormat = visualFormat;
  }

  public String getUrlScheme() {
    return this.urlScheme;
  }

  /**
   * String concatenation turns null into "null", so advertiser "a1" with no scheme hashes the text
   * "AdItema1null". An item whose scheme is the literal text "null" gets the same hash, but equals
   * still tells them apart.
   */
  @Override
  public int hashCode() {
    return (getClass().getSimpleName() + getAdvertiserId() + getUrlScheme()).hashCode();
  }
}
