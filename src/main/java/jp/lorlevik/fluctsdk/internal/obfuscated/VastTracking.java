/*
 * Reads Tracking children of a VAST element: the URL from the first one, and whether the element
 * holds exactly one Tracking marked as a creativeView event.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class VastTracking {
    @NonNull
    public final String trackingUrl;

    public VastTracking(@NonNull Element trackingElm) {
        // Precondition: at least one Tracking descendant must exist, otherwise item(0) is null and
        // this throws.
        this.trackingUrl = trackingElm.getElementsByTagName("Tracking").item(0).getTextContent();
    }

    public static boolean isCreativeViewTracking(@NonNull Element trackingElm) {
        NodeList trackings = trackingElm.getElementsByTagName("Tracking");

        // Zero or several Tracking elements both return false.
        if (trackings.getLength() != 1) {
            return false;
        } else {
            NamedNodeMap attr = trackings.item(0).getAttributes();
            // Requires an event attribute. If it is absent, getNamedItem returns null and this
            // line throws.
            String event = attr.getNamedItem("event").getNodeValue();
            return event.equals("creativeView");
        }
    }
}
