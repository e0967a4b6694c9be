/*
 * Read access to an ad's identifiers and tracking URLs; AdItem implements it.
 */
package ads.data;

public interface AdTracking {
  String getAdId();

  String getDat();

  String getSessionId();

  String getRedirectUrl();

  String[] getImpressionUrls();
}
