// Stand-in for AWS Mobile Analytics' EventClient (not served here): makes events; recorded events are kept until
// submitEvents(), which drops them, as nothing is sent remote.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.ArrayList;
import java.util.List;

public class EventClient {
    private final List<AnalyticsEvent> recorded = new ArrayList<>();

    EventClient() {
    }

    public AnalyticsEvent createEvent(String eventType) {
        return new AnalyticsEvent(eventType);
    }

    public synchronized void recordEvent(AnalyticsEvent event) {
        recorded.add(event);
    }

    public synchronized void submitEvents() {
        // Drops events; AWS SDK sends them.
        recorded.clear();
    }
}
