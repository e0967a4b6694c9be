// Stand-in for the Five SDK's FiveAdConfig (the vendored SDK's public class, missing from the tree): the settings
// handed to FiveAd.initialize.
package com.elvovia.ad;

public class FiveAdConfig {
    public boolean isTest;

    public FiveAdConfig(String appId) {
    }

    public void enableSoundByDefault(boolean enabled) {
    }
}
