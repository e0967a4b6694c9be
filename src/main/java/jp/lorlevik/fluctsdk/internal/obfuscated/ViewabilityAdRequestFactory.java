/*
 * Supplies the viewability endpoint as the base URL for requests built by AdRequestFactory.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public class ViewabilityAdRequestFactory extends AdRequestFactory {
    @Override
    protected String getBaseUrl() {
        return "https://ads.example/sdk/a/vi/";
    }
}
