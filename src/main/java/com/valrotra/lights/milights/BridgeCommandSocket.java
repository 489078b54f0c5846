package com.valrotra.lights.milights;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * The UDP socket the commands go through to the bridge's command port. It binds a fixed local
 * port, so a second open while the first is not released throws a BindException.
 */
class BridgeCommandSocket {

    private final BridgeHandlerData bridgeHandlerData;
    private final DatagramSocket socket;

    BridgeCommandSocket(BridgeHandlerData bridgeHandlerData) throws SocketException {
        this.bridgeHandlerData = bridgeHandlerData;
        socket = new DatagramSocket(bridgeHandlerData.getLocalCommandPort());
    }

    void send(byte[] data) throws IOException {
        socket.send(new DatagramPacket(data, data.length, bridgeHandlerData.getAddress(), bridgeHandlerData.getCommandPort()));
    }

    void release() throws IOException {
        socket.close();
    }
}
