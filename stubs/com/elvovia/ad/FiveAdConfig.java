// Stand-in for the Five SDK's FiveAdConfig (the vendored SDK's public class, missing from the tree): the settings
// handed to FiveAd.initialize.
package com.elvovia.ad;

public class FiveAdConfig {
    public final String appId;
    public boolean isTest;
    private boolean soundEnabledByDefault = true;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }

    public void enableSoundByDefault(boolean enabled) {
        soundEnabledByDefault = enabled;
    }
}
