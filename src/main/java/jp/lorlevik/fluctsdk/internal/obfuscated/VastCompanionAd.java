/*
 * Reads one VAST Companion element into public nullable fields: numeric attributes become Floats,
 * other attributes become Strings, and child resources, click-through, click trackings and
 * tracking events are pulled from descendant elements. Each child lookup uses
 * getElementsByTagName, which searches all descendants, not only direct children, and keeps the
 * first match. Tracking URLs pass through StringChecker.isValidUrl before being stored.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.vast.Utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VastCompanionAd {
    @Nullable
    public Float width;
    @Nullable
    public Float height;
    @Nullable
    public String creativeId;
    @Nullable
    public Float assetWidth;
    @Nullable
    public Float assetHeight;
    @Nullable
    public Float expandedWidth;
    @Nullable
    public Float expandedHeight;
    @Nullable
    public String apiFramework;
    @Nullable
    public String adSlotId;
    @Nullable
    public Float pixelRatio;
    @Nullable
    public CreativeInfo staticResource;
    @Nullable
    public String iframeResource;
    @Nullable
    public String htmlResource;
    @Nullable
    public Node adParameters;
    @Nullable
    public String altText;
    @Nullable
    public String companionClickThrough;
    @Nullable
    public List<String> companionClickTrackings;
    @Nullable
    public Map<String, List<String>> trackingEvents;

    /**
     * Leaves every field null. Note that the public constructor never does this for the two
     * tracking collections.
     */
    private VastCompanionAd() {
        this.width = null;
        this.height = null;
        this.creativeId = null;
        this.assetWidth = null;
        this.assetHeight = null;
        this.expandedWidth = null;
        this.expandedHeight = null;
        this.apiFramework = null;
        this.adSlotId = null;
        this.pixelRatio = null;
        this.staticResource = null;
        this.iframeResource = null;
        this.htmlResource = null;
        this.adParameters = null;
        this.altText = null;
        this.companionClickThrough = null;
        this.companionClickTrackings = null;
        this.trackingEvents = null;
    }

    public VastCompanionAd(@NonNull Element element) {
        this.width = Utils.tryParseFloat(element.getAttribute("width"));
        this.height = Utils.tryParseFloat(element.getAttribute("height"));
        // DOM getAttribute returns an empty string for an absent attribute, so the String
        // attributes here are never null after this constructor.
        this.creativeId = element.getAttribute("id");
        this.assetWidth = Utils.tryParseFloat(element.getAttribute("assetWidth"));
        this.assetHeight = Utils.tryParseFloat(element.getAttribute("assetHeight"));
        this.expandedWidth = Utils.tryParseFloat(element.getAttribute("expandedWidth"));
        this.expandedHeight = Utils.tryParseFloat(element.getAttribute("expandedHeight"));
        this.apiFramework = element.getAttribute("apiFramework");
        this.adSlotId = element.getAttribute("adslotID");
        this.pixelRatio = Utils.tryParseFloat(element.getAttribute("pxratio"));

        // item(0) returns null when no match exists, which is what the null checks below rely on.
        // The cast assumes the match is an Element, which holds for getElementsByTagName results.
        Node staticResourceNode = element.getElementsByTagName("StaticResource").item(0);
        if (staticResourceNode != null) {
            this.staticResource = new CreativeInfo((Element) staticResourceNode);
        } else {
            this.staticResource = null;
        }

        Node iframeResourceNode = element.getElementsByTagName("IFrameResource").item(0);
        if (iframeResourceNode != null) {
            this.iframeResource = iframeResourceNode.getTextContent();
        } else {
            this.iframeResource = null;
        }

        Node htmlResourceNode = element.getElementsByTagName("HTMLResource").item(0);
        if (htmlResourceNode != null) {
            this.htmlResource = htmlResourceNode.getTextContent();
        } else {
            this.htmlResource = null;
        }

        // Kept as a raw Node, so callers must read its content themselves. It may be null.
        this.adParameters = element.getElementsByTagName("AdParameters").item(0);

        Node altTextNode = element.getElementsByTagName("AltText").item(0);
        if (altTextNode != null) {
            this.altText = altTextNode.getTextContent();
        } else {
            this.altText = null;
        }

        Node companionClickThroughNode = element.getElementsByTagName("CompanionClickThrough").item(0);
        if (companionClickThroughNode != null) {
            this.companionClickThrough = companionClickThroughNode.getTextContent();
        } else {
            this.companionClickThrough = null;
        }

        // Always a non-null list, empty when no entries exist or none pass isValidUrl.
        this.companionClickTrackings = new ArrayList<>();
        NodeList companionClickTrackingNodes = element.getElementsByTagName("CompanionClickTracking");
        for (int i = 0; i < companionClickTrackingNodes.getLength(); ++i) {
            Node trackingNode = companionClickTrackingNodes.item(i);
            String trackingText = trackingNode.getTextContent();
            if (StringChecker.isValidUrl(trackingText)) {
                this.companionClickTrackings.add(trackingText);
            }
        }

        // Groups URLs by the Tracking event attribute, keeping document order within each event. A
        // Tracking with no event attribute is filed under whatever getAttribute returns for an
        // absent attribute.
        this.trackingEvents = new HashMap<>();
        Node trackingEventsNode = element.getElementsByTagName("TrackingEvents").item(0);
        if (trackingEventsNode != null) {
            Element trackingEventsElm = (Element) trackingEventsNode;
            NodeList trackingNodes = trackingEventsElm.getElementsByTagName("Tracking");

            for (int i = 0; i < trackingNodes.getLength(); ++i) {
                Element trackingElm = (Element) trackingNodes.item(i);
                String trackingText = trackingElm.getTextContent();
                if (trackingText != null) {
                    // Blank entries and entries starting with "about:" are skipped, so an event
                    // whose URLs are all rejected gets no key at all.
                    if (StringChecker.isValidUrl(trackingText)) {
                        String paramText = trackingElm.getAttribute("event");
                        List<String> tracks = this.trackingEvents.get(paramText);
                        if (tracks == null) {
                            tracks = new ArrayList<>();
                            this.trackingEvents.put(paramText, tracks);
                        }
                        tracks.add(trackingText);
                    }
                }
            }
        }
    }
}
