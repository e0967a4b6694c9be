// Stand-in for the RFP SDK's VastAd2 (absent from the tree): one VAST ad, its creatives and impression URLs.
package vast;

import java.util.List;

public final class VastAd2 {
    private final List<VastCreative2> creatives;
    private final List<String> trackingUrls;

    VastAd2(List<VastCreative2> creatives, List<String> trackingUrls) {
        this.creatives = creatives;
        this.trackingUrls = trackingUrls;
    }

    public List<VastCreative2> getCreatives() {
        return creatives;
    }

    /** The ad's impression URLs. */
    public List<String> getTrackingUrls() {
        return trackingUrls;
    }
}
