/*
 * Stand-in for Amazon Mobile Analytics' EventClient (AWS SDK for Android), which no registry here
 * serves. A plain stand-in: recorded events are kept in memory; submitEvents moves them to the
 * submitted list instead of sending them.
 */
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import java.util.ArrayList;
import java.util.List;

public class EventClient {

    private final List<AnalyticsEvent> recordedEvents = new ArrayList<>();
    private final List<AnalyticsEvent> submittedEvents = new ArrayList<>();

    public AnalyticsEvent createEvent(String eventType) {
        return new AnalyticsEvent(eventType);
    }

    public synchronized void recordEvent(AnalyticsEvent event) {
        recordedEvents.add(event);
    }

    public synchronized void submitEvents() {
        submittedEvents.addAll(recordedEvents);
        recordedEvents.clear();
    }

    synchronized List<AnalyticsEvent> getRecordedEvents() {
        return new ArrayList<>(recordedEvents);
    }

    synchronized List<AnalyticsEvent> getSubmittedEvents() {
        return new ArrayList<>(submittedEvents);
    }
}
