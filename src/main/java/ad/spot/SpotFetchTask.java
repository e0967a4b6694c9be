/*
 * Requests spot data for one id and stores the id and the response on the owner's spot. The
 * finally block clears the spot's running flag, even when the request throws.
 */
package ad.spot;

final class SpotFetchTask implements Runnable {
    final SpotController owner;
    final String spotId;
    
    SpotFetchTask(SpotController controller, String spotId) {
        this.owner = controller;
        this.spotId = spotId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            String data = SpotApi.request(this.spotId);
            SpotBase spot = this.owner.spot;
            spot.spotUrl = this.spotId;
            spot.spotData = data;
            AdLogger.log(null);
        } catch (AdException ex) {
            AdLogger.log(ex);
        } finally {
            this.owner.spot.running.set(false);
        }
    }
}
