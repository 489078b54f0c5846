/*
 * Stand-in for Amazon Mobile Analytics' AnalyticsEvent (AWS SDK for Android), which no registry
 * here serves. A plain stand-in: an event type with its attributes, kept in memory.
 */
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsEvent {

    private final String eventType;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    AnalyticsEvent(String eventType) {
        this.eventType = eventType;
    }

    public AnalyticsEvent withAttribute(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    String getEventType() {
        return eventType;
    }

    Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return eventType + " " + attributes;
    }
}
