// Stand-in for the Five SDK's FiveAdLoadListener (the vendored SDK's public type, missing from the tree).
package com.elvovia.ad;

public interface FiveAdLoadListener {
    void onFiveAdLoad(FiveAdInterface ad);

    void onFiveAdLoadError(FiveAdInterface ad, FiveAdErrorCode errorCode);
}
