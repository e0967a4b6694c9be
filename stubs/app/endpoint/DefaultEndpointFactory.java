// Stand-in for the RFP ad SDK's endpoint factory (absent from the tree; AdUrlBuilder uses it). The RFP
// ad server isn't rebuilt: requests go to a port of this machine where nothing listens (system property
// "rfp.endpoint" points them elsewhere), so the SDK's fetches fail at once and no RFP ad shows.
package app.endpoint;

import android.net.Uri;

public class DefaultEndpointFactory implements EndpointFactory {
    private static final String ENDPOINT = System.getProperty("rfp.endpoint", "http://localhost:9/rfp");

    private static Uri.Builder builder(String path) {
        return Uri.parse(ENDPOINT).buildUpon().appendPath(path);
    }

    @Override
    public Uri.Builder newAdBuilder() {
        return builder("ad");
    }

    @Override
    public Uri.Builder newIdentifierBuilder() {
        return builder("identifier");
    }

    @Override
    public Uri.Builder newClickBuilder() {
        return builder("click");
    }

    @Override
    public Uri.Builder newImpressionBuilder() {
        return builder("imp");
    }
}
