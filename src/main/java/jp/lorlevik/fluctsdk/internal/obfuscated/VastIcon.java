/*
 * Reads one VAST Icon element into public fields. Attributes are kept as text, floats or
 * millisecond times, and the first StaticResource, IFrameResource and HTMLResource found supply
 * the resources. View-tracking texts, and the click-through and click-tracking texts under the
 * first IconClicks, are gathered into lists. Both lists are always created, though they may be
 * empty.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.Utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VastIcon {
    // attributes
    public String program;
    public Float width;
    public Float height;
    public Float xPosition;
    public Float yPosition;
    public Integer duration;
    public Integer offset;
    public String apiFramework;

    public Float pxRatio;

    // sub elements
    public CreativeInfo staticResource;
    public String iFrameResource;
    public String htmlResource;
    public List<String> iconViewTrackings;
    public String iconClickThrough;
    public List<String> iconClickTrackings;

    public VastIcon(Element element) {
        // getAttribute returns an empty string rather than null for a missing attribute, so
        // program and apiFramework are never null.
        program = element.getAttribute("program");
        width = Utils.tryParseFloat(element.getAttribute("width"));
        height = Utils.tryParseFloat(element.getAttribute("height"));
        xPosition = Utils.tryParseFloat(element.getAttribute("xPosition"));
        yPosition = Utils.tryParseFloat(element.getAttribute("yPosition"));
        // Duration and offset are converted to milliseconds, with 0 passed as the fallback.
        duration = Utils.timeToMilliseconds(element.getAttribute("duration"), 0);
        offset = Utils.timeToMilliseconds(element.getAttribute("offset"), 0);
        apiFramework = element.getAttribute("apiFramework");

        this.pxRatio = Utils.tryParseFloat(element.getAttribute("pxratio"));

        // getElementsByTagName searches all descendants, not just direct children. item(0) is null
        // when nothing matched, which leaves the field null.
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

        iconViewTrackings = new ArrayList<>();

        // View-tracking texts are stored as found, without the URL check that VastNonLinear
        // applies.
        NodeList iconTrackings = element.getElementsByTagName("IconViewTracking");
        if (iconTrackings.getLength() > 0) {
            for (int i = 0; i < iconTrackings.getLength(); i++) {
                Node tracking = iconTrackings.item(i);
                iconViewTrackings.add(tracking.getTextContent());
            }
        }

        iconClickTrackings = new ArrayList<>();

        // Click-through and click trackings are looked up only inside the first IconClicks
        // element. Without one, iconClickThrough stays null and the tracking list stays empty.
        NodeList iconClicks = element.getElementsByTagName("IconClicks");
        Node iconClick = iconClicks.item(0);
        if (iconClick != null) {
            Element iconClickElement = (Element) iconClick;

            NodeList iconClickThroughs = iconClickElement.getElementsByTagName("IconClickThrough");
            Node iconClickThrough = iconClickThroughs.item(0);
            if (iconClickThrough != null) {
                this.iconClickThrough = iconClickThrough.getTextContent();
            }

            NodeList clickTrackings = iconClickElement.getElementsByTagName("IconClickTracking");
            for (int i = 0; i < clickTrackings.getLength(); i++) {
                Node clickTracking = clickTrackings.item(i);
                iconClickTrackings.add(clickTracking.getTextContent());
            }
        }
    }
}
