// Stand-in for the RFP SDK's VastAd (absent from the tree): one VAST ad, its creatives and impression URLs.
package vast;

import java.util.List;

public final class VastAd {
    private final List<VastCreative> creatives;
    private final List<String> trackingUrls;

    VastAd(List<VastCreative> creatives, List<String> trackingUrls) {
        this.creatives = creatives;
        this.trackingUrls = trackingUrls;
    }

    public List<VastCreative> getCreatives() {
        return creatives;
    }

    /** The ad's impression URLs. */
    public List<String> getTrackingUrls() {
        return trackingUrls;
    }
}
