// Stand-in for AWS Mobile Analytics' AnalyticsEvent (not served here): an event type with attributes and metrics.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {
    private final String eventType;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Double> metrics = new HashMap<>();

    AnalyticsEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public void addAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public AnalyticsEvent withAttribute(String name, String value) {
        addAttribute(name, value);
        return this;
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public Map<String, String> getAllAttributes() {
        return new HashMap<>(attributes);
    }

    public void addMetric(String name, Double value) {
        metrics.put(name, value);
    }

    public Map<String, Double> getAllMetrics() {
        return new HashMap<>(metrics);
    }
}
