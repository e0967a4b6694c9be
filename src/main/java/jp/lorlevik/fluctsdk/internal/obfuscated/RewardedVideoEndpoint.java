/*
 * Points AdRequestFactory at the base URL used for rewarded video ad requests.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public class RewardedVideoEndpoint extends AdRequestFactory {
    @Override
    protected String getBaseUrl() {
        return "https://sh.ads.example/sdk/a/rv/";
    }
}
