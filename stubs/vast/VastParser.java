// Stand-in for the RFP SDK's VAST parser (absent from the tree; the video ad views import it as vast.*): reads a
// VAST document's ads, their impression URLs and their linear, non-linear and companion creatives.
package vast;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class VastParser {
    private VastParser() {
    }

    public static VastDocument parse(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        List<VastAd> ads = new ArrayList<>();
        for (Element ad : children(root, "Ad")) {
            List<String> impressions = new ArrayList<>();
            for (Element impression : descendants(ad, "Impression")) impressions.add(text(impression));
            List<VastCreative> creatives = new ArrayList<>();
            for (Element creative : descendants(ad, "Creative")) {
                VastCreative parsed = parseCreative(creative);
                if (parsed != null) creatives.add(parsed);
            }
            ads.add(new VastAd(creatives, impressions));
        }
        return new VastDocument(ads);
    }

    private static VastCreative parseCreative(Element creative) {
        List<Map<String, String>> values = new ArrayList<>();
        for (Element linear : children(creative, "Linear")) {
            String clickThrough = firstText(linear, "ClickThrough");
            for (Element mediaFile : descendants(linear, "MediaFile")) {
                values.add(value(text(mediaFile), mediaFile.getAttribute("type"), clickThrough));
            }
            return new VastCreative(VastCreative.CreativeType.Linear, values, tracking(linear));
        }
        for (Element nonLinearAds : children(creative, "NonLinearAds")) {
            for (Element nonLinear : descendants(nonLinearAds, "NonLinear")) {
                values.add(resourceValue(nonLinear, firstText(nonLinear, "NonLinearClickThrough")));
            }
            return new VastCreative(VastCreative.CreativeType.NonLinear, values, tracking(nonLinearAds));
        }
        for (Element companionAds : children(creative, "CompanionAds")) {
            for (Element companion : descendants(companionAds, "Companion")) {
                values.add(resourceValue(companion, firstText(companion, "CompanionClickThrough")));
            }
            return new VastCreative(VastCreative.CreativeType.Companion, values, tracking(companionAds));
        }
        return null;
    }

    /** A static resource keeps its own creative type; an HTML or iframe resource is text/html. */
    private static Map<String, String> resourceValue(Element element, String clickThrough) {
        List<Element> statics = descendants(element, "StaticResource");
        if (!statics.isEmpty()) {
            return value(text(statics.get(0)), statics.get(0).getAttribute("creativeType"), clickThrough);
        }
        String html = firstText(element, "HTMLResource");
        return value(html != null ? html : firstText(element, "IFrameResource"), "text/html", clickThrough);
    }

    private static Map<String, String> value(String content, String creativeType, String clickThrough) {
        Map<String, String> value = new HashMap<>();
        value.put("content", content);
        value.put("creativeType", creativeType);
        value.put("clickThrough", clickThrough);
        return value;
    }

    /** Tracking URLs by event name, in document order. */
    private static HashMap<String, List<String>> tracking(Element element) {
        HashMap<String, List<String>> events = new HashMap<>();
        for (Element tracking : descendants(element, "Tracking")) {
            String event = tracking.getAttribute("event");
            if (!events.containsKey(event)) events.put(event, new ArrayList<String>());
            events.get(event).add(text(tracking));
        }
        return events;
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> found = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && tag.equals(node.getNodeName())) found.add((Element) node);
        }
        return found;
    }

    private static List<Element> descendants(Element parent, String tag) {
        List<Element> found = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) found.add((Element) nodes.item(i));
        return found;
    }

    private static String firstText(Element parent, String tag) {
        List<Element> found = descendants(parent, tag);
        return found.isEmpty() ? null : text(found.get(0));
    }

    private static String text(Element element) {
        return element.getTextContent().trim();
    }
}
