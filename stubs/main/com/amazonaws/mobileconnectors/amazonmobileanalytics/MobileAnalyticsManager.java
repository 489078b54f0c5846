/*
 * Stand-in for Amazon Mobile Analytics (AWS SDK for Android, MobileAnalyticsManager), which no
 * registry here serves. A plain stand-in with only the members ProcessMessageActivity calls: it
 * sends nothing anywhere and keeps the recorded events in memory.
 */
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

public class MobileAnalyticsManager {

    private final SessionClient sessionClient = new SessionClient();
    private final EventClient eventClient = new EventClient();

    public SessionClient getSessionClient() {
        return sessionClient;
    }

    public EventClient getEventClient() {
        return eventClient;
    }
}
