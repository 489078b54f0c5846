package com.valrotra.lights.milights;

import java.io.IOException;

/**
 * The lights commands of a Wi-Fi bridge. A group is 1-4, or ALL_GROUPS.
 */
public interface IWiFiBox {

    int ALL_GROUPS = 0;

    void on(int group) throws IOException, InterruptedException;

    void off(int group) throws IOException, InterruptedException;

    void white(int group) throws IOException, InterruptedException;

    /**
     * @param hue 0-255
     */
    void color(int hue, int group) throws IOException, InterruptedException;

    /**
     * @param percent 0-100
     */
    void brightness(int percent, int group) throws IOException, InterruptedException;

    void release();
}
