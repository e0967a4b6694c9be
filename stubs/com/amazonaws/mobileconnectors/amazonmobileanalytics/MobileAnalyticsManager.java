// Stand-in for AWS Mobile Analytics' MobileAnalyticsManager (not served here): hands out a session client and an
// event client that keep events on the device and send nothing.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.content.Context;

public class MobileAnalyticsManager {
    private final EventClient eventClient = new EventClient();
    private final SessionClient sessionClient = new SessionClient();

    private MobileAnalyticsManager() {
    }

    public static MobileAnalyticsManager getOrCreateInstance(Context context, String appId, String identityPoolId)
            throws InitializationException {
        if (context == null) throw new InitializationException("The context is null");
        // New per call; AWS reuses one per app.
        return new MobileAnalyticsManager();
    }

    public EventClient getEventClient() {
        return eventClient;
    }

    public SessionClient getSessionClient() {
        return sessionClient;
    }
}
