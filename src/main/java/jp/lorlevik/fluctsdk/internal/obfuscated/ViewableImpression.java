/*
 * Collects tracking URLs from a VAST ViewableImpression element into three lists, one per child
 * tag. Only URLs accepted by UrlValidator are kept. merge folds another instance's lists into this
 * one.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.Utils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <ViewableImpression> の各子要素 <Viewable>、<NotViewable>、<ViewUndetermined> 内に記載されたパスを保持する。
 */
public class ViewableImpression {
    public List<String> viewableUrls = new ArrayList<>();
    public List<String> notViewableUrls = new ArrayList<>();
    public List<String> undeterminedUrls = new ArrayList<>();

    public ViewableImpression(Element element) {
        collectTexts(element, "Viewable", viewableUrls);
        collectTexts(element, "NotViewable", notViewableUrls);
        collectTexts(element, "ViewUndetermined", undeterminedUrls);
    }

    private void collectTexts(Element node, String tagName, List<String> to) {
        // getElementsByTagName matches all descendants with that tag, not only direct children.
        NodeList list = node.getElementsByTagName(tagName);
        for (int i = 0; i < list.getLength(); i++) {
            // The text content is passed to the validator exactly as it is, without trimming.
            String href = list.item(i).getTextContent();
            if (UrlValidator.isValidUrl(href)) {
                to.add(href);
            }
        }
    }

    /**
     * Replaces each of this object's three lists with the result of mergeLists, then returns this
     * so calls can be chained.
     */
    public ViewableImpression merge(ViewableImpression viewableImpressionLink) {
        Utils<String> utils = new Utils<>();
        viewableUrls = utils.mergeLists(viewableUrls, viewableImpressionLink.viewableUrls);
        notViewableUrls = utils.mergeLists(notViewableUrls, viewableImpressionLink.notViewableUrls);
        undeterminedUrls = utils.mergeLists(undeterminedUrls, viewableImpressionLink.undeterminedUrls);
        return this;
    }
}
