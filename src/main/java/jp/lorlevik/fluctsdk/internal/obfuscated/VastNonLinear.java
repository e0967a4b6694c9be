/*
 * Reads one VAST NonLinear element. It keeps the first static, iframe and HTML resources, the raw
 * AdParameters node, the click-through text, URL-checked click trackings, and URL-checked tracking
 * URLs grouped by event name. A missing single element leaves its field null, while the
 * click-tracking list and the event map are always created.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VastNonLinear {

    public CreativeInfo staticResource;

    /**
     * Kept as the unparsed DOM node; null when the element has no AdParameters.
     */
    public Node adParameters;

    public String iFrameResource;
    public String htmlResource;

    public String clickThroughUrl;
    public List<String> clickTrackingUrls;

    public Map<String, List<String>> trackingEvents;

    public VastNonLinear(Element element){
        NodeList staticResources = element.getElementsByTagName("StaticResource");
        Node staticResourceNode = staticResources.item(0);
        if (staticResourceNode != null) {
            Element staticResourceElement = (Element) staticResourceNode;
            staticResource = new CreativeInfo(staticResourceElement);
        }
        NodeList iFrames = element.getElementsByTagName("IFrameResource");
        Node iFrame = iFrames.item(0);
        if (iFrame != null) {
            iFrameResource = iFrame.getTextContent();
        }

        NodeList htmls = element.getElementsByTagName("HTMLResource");
        Node html = htmls.item(0);
        if (html != null) {
            htmlResource = html.getTextContent();
        }

        NodeList adParametersList = element.getElementsByTagName("AdParameters");
        adParameters = adParametersList.item(0);

        // The click-through text is kept without the URL check that click trackings get.
        NodeList videoClickThroughs = element.getElementsByTagName("NonLinearClickThrough");
        Node videoClickThrough = videoClickThroughs.item(0);
        if (videoClickThrough != null) {
            this.clickThroughUrl = videoClickThrough.getTextContent();
        }

        this.clickTrackingUrls = new ArrayList<>();
        NodeList clickTrackings = element.getElementsByTagName("NonLinearClickTracking");
        for (int i = 0; i < clickTrackings.getLength(); i++) {
            Node clickTracking = clickTrackings.item(i);
            String url = clickTracking.getTextContent();
            if (StringChecker.isValidUrl(url)) {
                clickTrackingUrls.add(url);
            }
        }

        // Maps each event name to its URLs in document order. Example: Tracking elements start=u1,
        // start=u2 and complete=u3 give {start=[u1, u2], complete=[u3]}. Only Tracking elements
        // under the first TrackingEvents are read.
        trackingEvents = new HashMap<>();
        NodeList trackingEventsNode = element.getElementsByTagName("TrackingEvents");
        // This local Node shadows the field of the same name, which is why the map is reached
        // through this.trackingEvents below.
        Node trackingEvents = trackingEventsNode.item(0);
        if (trackingEvents != null) {
            Element trackingEventsElement = (Element) trackingEvents;
            NodeList trackings = trackingEventsElement.getElementsByTagName("Tracking");
            for (int i = 0; i < trackings.getLength(); i++) {
                Element tracking = (Element) trackings.item(i);

                String url = tracking.getTextContent();
                // Text that is null or fails isValidUrl is skipped before the event attribute is
                // read.
                if (url == null) {
                    continue;
                }
                if (!StringChecker.isValidUrl(url)) {
                    continue;
                }
                String event = tracking.getAttribute("event");

                List<String> stringList = this.trackingEvents.get(event);
                if (stringList == null) {
                    stringList = new ArrayList<>();
                    this.trackingEvents.put(event, stringList);
                }

                stringList.add(url);
            }
        }
    }
}
