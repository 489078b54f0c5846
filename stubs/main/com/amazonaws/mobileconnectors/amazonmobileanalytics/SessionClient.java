/*
 * Stand-in for Amazon Mobile Analytics' SessionClient (AWS SDK for Android), which no registry here
 * serves. A plain stand-in: it only keeps whether the session is paused.
 */
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

public class SessionClient {

    private boolean paused;

    public void pauseSession() {
        paused = true;
    }

    public void resumeSession() {
        paused = false;
    }

    boolean isPaused() {
        return paused;
    }
}
