package com.valrotra.lights;

/**
 * What the lights code needs from the screen: its status display (lights status 30 update,
 * 35 error, 40 success) and a reset of the screen when the bridge's local port is taken.
 */
public interface ILightsUIHandler {

    /**
     * Finishes the screen, so that the local port of the bridge command socket is freed.
     */
    void resetSensoryBox();

    void sendMessage(String title, String message, int what);

    void sendEmptyMessage(int what);
}
