// Stand-in for AWS Mobile Analytics' SessionClient (not served here): no session is reported anywhere.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

public class SessionClient {
    SessionClient() {
    }

    /**
     * Empty here; AWS records a session pause.
     */
    public void pauseSession() {
    }

    public void resumeSession() {
    }
}
