package com.valrotra.lights.milights;

import java.io.IOException;

/**
 * The UDP link to the bridge that a WiFiBox sends its commands through.
 */
public interface IBridgeUdpSocket {

    void releaseSocket();

    void sendMessage(byte[] data) throws IOException;

    boolean ping();
}
