// Stand-in for the Five SDK's FiveAdCustomLayout (the vendored SDK's public class, missing from the tree): an ad
// slot of the given width whose load answers that there is no ad, as a network with no fill does.
package com.elvovia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final String slotId;
    private FiveAdLoadListener loadListener;
    private FiveAdViewEventListener viewEventListener;

    public FiveAdCustomLayout(Context context, String slotId, int width) {
        super(context);
        this.slotId = slotId;
        setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        loadListener = listener;
    }

    public void setViewEventListener(FiveAdViewEventListener listener) {
        viewEventListener = listener;
    }

    public void loadAdAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) loadListener.onFiveAdLoadError(FiveAdCustomLayout.this, FiveAdErrorCode.NO_AD);
            }
        });
    }
}
