/*
 * Small DOM helpers that read one attribute value, or gather trimmed text from a node's children.
 * They return null or an empty string when the data is absent.
 */
package app.hls;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XmlUtils {

    public static String getAttributeValue(Node souceElement, String elementName) {
        NamedNodeMap attrs = souceElement.getAttributes();
        // Non-element nodes have null attributes, so both that case and a missing attribute give
        // null.
        if (attrs != null) {
            Node attr = attrs.getNamedItem(elementName);
            if (attr != null) {
                return attr.getNodeValue();
            }
        }
        return null;
    }

    /**
     * 获取节点的直接子节点中的文本
     */
    public static String getTrimmedText(Node node) {
        int length = node.getChildNodes().getLength();
        if (length == 0) {
            return "";
        } else if (length == 1) {
            return node.getTextContent().trim();
        } else {
            // Each child's full trimmed text is appended with no separator, and blank children are
            // skipped. For example, children "a ", "\n" and " b" yield "ab".
            StringBuilder builder = new StringBuilder();
            NodeList textNodeList = node.getChildNodes();
            for (int i = 0; i < length; i++) {
                String childText = textNodeList.item(i).getTextContent().trim();
                if (childText.length() > 0) {
                    builder.append(childText);
                }
            }
            return builder.toString();
        }
    }
}
