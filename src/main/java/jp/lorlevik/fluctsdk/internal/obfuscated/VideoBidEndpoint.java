/*
 * Supplies the base URL that AdRequestFactory uses for video bid requests.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public class VideoBidEndpoint extends AdRequestFactory {

    @Override
    protected String getBaseUrl() {
        return "https://sh.adingo.jp/sdk/hb/a/vi/";
    }
}
