/*
 * Read-only view of the ad fields a list entry shows; AdItem implements it.
 */
package ads.data;

public interface ListItemState {
  String getAdId();

  String getTitle();

  int getPosition();

  String getDisplayedAdvertiser();

  double getEstimatedCpc();

  String getCreativeUrl();

  String getDescription();

  String getCtaText();
}
