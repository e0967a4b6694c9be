/*
 * Copies an identifier element's idRegistry and idValue attributes and its text content into
 * public fields.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

import org.w3c.dom.Element;

public class IdentifierInfo {
	public String idRegistry;
	public String idValue;
	public String idContent;

    /*
     *  <UniversalAdId idRegistry="Ad-ID">22-456431600510-001-003</UniversalAdId>
     *
     *  => [attribute name="idRegistry"] ... Ad-ID
     *     [content] .......................22-456431600510-001-003
     */
    public IdentifierInfo(@NonNull final Element element) {
        this.idRegistry = element.getAttribute("idRegistry");
        this.idValue = element.getAttribute("idValue");
        // getTextContent joins the text of all descendants, so text inside nested elements is
        // included.
        this.idContent = element.getTextContent();
    }
}
