// Stand-in for the RFP ad SDK's endpoint factory (absent from the tree; AdUrlBuilder uses it): the
// start of each kind of RFP request URL.
package app.endpoint;

import android.net.Uri;

public interface EndpointFactory {
    Uri.Builder newAdBuilder();

    Uri.Builder newIdentifierBuilder();

    Uri.Builder newClickBuilder();

    Uri.Builder newImpressionBuilder();
}
