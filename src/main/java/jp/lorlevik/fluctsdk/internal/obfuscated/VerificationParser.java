/*
 * Walks the extension nodes of a VAST ad and builds an AdVerification for each Verification
 * element found under an Extension of type AdVerifications. Parsing descends level by level, from
 * Extension to AdVerifications to Verification and then to its resource, parameter and tracking
 * children. At each level, nodes that are not recognised are returned as null or skipped, so
 * unrelated markup is passed over. Problems the caller must act on, such as a script framework
 * other than OMID, are kept as error reasons on the result instead of dropping it.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class VerificationParser {
    private final NodeList extensions;

    VerificationParser(VastAd videoAd) {
        // Keeps only the ad's extension list; getVerifications parses it again on each call and
        // returns a new list every time.
        this(videoAd.extensions);
    }

    /**
     * Extensions Parsing (Extension->AdVerifications)
     */
    List<AdVerification> getVerifications() {
        return parseVerifications(this.extensions);
    }

    private VerificationParser(NodeList extensions) {
        this.extensions = extensions;
    }

    private static List<AdVerification> parseVerifications(NodeList nodeList) {
        List<AdVerification> results = new ArrayList<>();
        // An ad without extensions yields an empty list rather than null.
        if (nodeList == null) {
            return results;
        }

        for (int i = 0; i < nodeList.getLength(); i++) {
            List<AdVerification> verifications = parseExtension(nodeList.item(i));
            if (verifications != null) {
                results.addAll(verifications);
            }
        }
        return results;
    }

    /**
     * Extensions Parsing (Extension[type=AdVerifications]->AdVerifications)
     */
    private static List<AdVerification> parseExtension(Node extensionNode) {
        // Text nodes and elements with any other name at this level are ignored.
        if (!"Extension".equals(extensionNode.getNodeName())) {
            return null;
        }

        NamedNodeMap attrs = extensionNode.getAttributes();
        Node typeNode = attrs.getNamedItem("type");
        if (typeNode == null || !"AdVerifications".equals(typeNode.getNodeValue())) {
            // 広告検証対象でないものはスルー。
            return null;
        }

        List<AdVerification> results = new ArrayList<>();
        NodeList children = extensionNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Several AdVerifications children under one Extension are all read, and their results
            // are joined in document order.
            if ("AdVerifications".equals(child.getNodeName())) {
                NodeList verificationNodes = child.getChildNodes();
                for (int j = 0; j < verificationNodes.getLength(); j++) {
                    AdVerification result = parseVerification(verificationNodes.item(j));
                    if (result != null) {
                        results.add(result);
                    }
                }
            }
        }
        return results;
    }

    /**
     * Verification parsing (AdVerifications->Verification)
     */
    private static AdVerification parseVerification(Node verificationNode) {
        if (!"Verification".equals(verificationNode.getNodeName())) {
            // Verification でないものはスルーする。
            return null;
        }

        // resolve vendor of verification
        NamedNodeMap attrs = verificationNode.getAttributes();
        Node vendorNode = attrs.getNamedItem("vendor");
        if (vendorNode == null) {
            // vendor属性がないとvendorKeyがわからないので無視する。
            return null;
        }

        List<AdVerification.TrackingEvent> trackingEvents = new ArrayList<>();
        // Sized for one entry because createResource accepts only one script resource and at most
        // one parameter; extra entries are still collected and are rejected there.
        List<AdVerification.JavaScriptResource> javaScriptResources = new ArrayList<>(1);
        List<String> verificationParameters = new ArrayList<>(1);
        List<AdVerificationErrorReason> errorReasons = new ArrayList<>();
        NodeList children = verificationNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            switch (child.getNodeName()) {
                case "JavaScriptResource":
                    AdVerification.JavaScriptResource jsResource = parseResource(child);
                    if (jsResource != null) {
                        // apiFramework "omid" is kept. Any other value, including "OMID" in
                        // capitals, adds NOT_SUPPORTED and drops that resource, while the
                        // Verification itself is still returned.
                        if (!VerificationFramework.OMID.value.equals(jsResource.apiFramework)) {
                            // OM　JS 以外は対応しない。
                            errorReasons.add(AdVerificationErrorReason.NOT_SUPPORTED);
                            break;
                        }
                        javaScriptResources.add(jsResource);
                    }
                    break;
                case "VerificationParameters":
                    // Only the first child's value is taken, and an element with no children adds
                    // nothing, so with no other parameters createResource uses the URL-only form.
                    if (child.hasChildNodes()) {
                        verificationParameters.add(child.getFirstChild().getNodeValue());
                    }
                    break;
                case "TrackingEvents":
                    NodeList trackingElements = child.getChildNodes();
                    for (int j = 0; j < trackingElements.getLength(); j++) {
                        AdVerification.TrackingEvent trackingEvent = parseTracking(trackingElements.item(j));
                        if (trackingEvent != null) {
                            trackingEvents.add(trackingEvent);
                        }
                    }
                    break;
                default:
                    // Do nothing.
            }
        }

        // The result is returned even when its lists are empty; createResource later throws unless
        // exactly one script resource was kept.
        return new AdVerification(
                vendorNode.getNodeValue(),
                javaScriptResources,
                trackingEvents,
                verificationParameters,
                errorReasons);
    }

    private static AdVerification.JavaScriptResource parseResource(Node resourceNode) {
        NamedNodeMap attributes = resourceNode.getAttributes();
        Node apiFramework = attributes.getNamedItem("apiFramework");
        if (apiFramework == null) {
            // Safe guard. required by the specification.
            return null;
        }

        // Boolean.valueOf gives true only for "true" ignoring case and false for any other text,
        // and the field stays null when the attribute is missing.
        Node browserOptional = attributes.getNamedItem("browserOptional");
        URL resourceUrl;
        try {
            // The URL is read from the element's whole text. A malformed or empty URL
            // skips this resource.
            resourceUrl = new URL(resourceNode.getTextContent());
        } catch (MalformedURLException e) {
            return null;
        }
        return new AdVerification.JavaScriptResource(
                apiFramework.getNodeValue(),
                browserOptional != null ?
                        Boolean.valueOf(browserOptional.getNodeValue()) :
                        null,
                resourceUrl);
    }

    private static AdVerification.TrackingEvent parseTracking(Node trackingNode) {
        // Node names are compared exactly, so whitespace text nodes between Tracking elements are
        // skipped here.
        if (!trackingNode.getNodeName().equals("Tracking")) {
            // Trackings in verification tag is only cared.
            return null;
        }

        Node eventName = trackingNode.getAttributes().getNamedItem("event");
        if (eventName == null) {
            // eventname is required by the specification.
            return null;
        }

        // Only the first child's value is used as the URL, and an element with no children gives
        // an empty string.
        Node value = trackingNode.getFirstChild();
        return new AdVerification.TrackingEvent(
                eventName.getNodeValue(),
                value != null ?
                        value.getNodeValue() :
                        "");
    }

    /**
     * Holds the single framework name accepted for script resources.
     */
    private enum VerificationFramework {
        OMID("omid");

        final String value;

        VerificationFramework(String value) {
            this.value = value;
        }
    }
}
