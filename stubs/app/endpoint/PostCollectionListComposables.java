// Stand-in for the RFP ad SDK's endpoint factory (absent from the tree; AdUrlBuilder names it by this name): the
// start of each kind of RFP request URL.
package app.endpoint;

import android.net.Uri;

public interface PostCollectionListComposables {
    Uri.Builder newAdBuilder();

    Uri.Builder newIdentifierBuilder();

    Uri.Builder newClickBuilder();

    Uri.Builder newImpressionBuilder();
}
