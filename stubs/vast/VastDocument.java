// Stand-in for the RFP SDK's VastDocument (absent from the tree): the ads of a parsed VAST document.
package vast;

import java.util.List;

public final class VastDocument {
    private final List<VastAd2> ads;

    VastDocument(List<VastAd2> ads) {
        this.ads = ads;
    }

    public List<VastAd2> getAds() {
        return ads;
    }
}
