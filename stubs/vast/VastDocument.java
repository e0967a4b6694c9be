// Stand-in for the RFP SDK's VastDocument (absent from the tree): the ads of a parsed VAST document.
package vast;

import java.util.List;

public final class VastDocument {
    private final List<VastAd> ads;

    VastDocument(List<VastAd> ads) {
        this.ads = ads;
    }

    public List<VastAd> getAds() {
        return ads;
    }
}
