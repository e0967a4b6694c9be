// Stand-in for the Five SDK's FiveAdViewEventListener (the vendored SDK's public type, missing from the tree): the
// events of a shown ad.
package com.elvovia.ad;

public interface FiveAdViewEventListener {
    void onFiveAdViewError(FiveAdInterface ad, FiveAdErrorCode errorCode);

    void onFiveAdClick(FiveAdInterface ad);

    void onFiveAdClose(FiveAdInterface ad);

    void onFiveAdStart(FiveAdInterface ad);

    void onFiveAdPause(FiveAdInterface ad);

    void onFiveAdResume(FiveAdInterface ad);

    void onFiveAdViewThrough(FiveAdInterface ad);

    void onFiveAdReplay(FiveAdInterface ad);

    void onFiveAdImpression(FiveAdInterface ad);

    void onFiveAdStall(FiveAdInterface ad);

    void onFiveAdRecover(FiveAdInterface ad);
}
