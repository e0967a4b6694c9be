/*
 * Holds a creative element's creativeType attribute and its text content, read once from a DOM
 * element.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

import org.w3c.dom.Element;

public class CreativeInfo {

	public String creativeType;
	public String content;

    public CreativeInfo(@NonNull final Element element) {

        this.creativeType = element.getAttribute("creativeType");
        this.content = element.getTextContent();
    }
}
