package com.valrotra.lights.milights;

import com.valrotra.lights.ILightsUIHandler;

import java.net.InetAddress;

/**
 * Gives the lights code a connected bridge: detects a MiLight V2.0 bridge by broadcast, reads its
 * address from the reply and opens the command socket to it, through the package's BridgeHandler.
 */
public class BridgeConnector {

    private final BridgeHandler bridgeHandler = new BridgeHandler(new BridgeHandlerData());

    /**
     * @param timeout how long to wait for the bridge's reply, in milliseconds
     * @return true if a bridge answered with a valid address
     */
    public boolean findBridge(int timeout) {
        return bridgeHandler.detect(timeout) && bridgeHandler.parseConnectionData();
    }

    /**
     * @return the connected bridge, or null when the command socket could not be opened
     */
    public IWiFiBox connect(ILightsUIHandler uiHandler) {
        return bridgeHandler.connectV20Bridge(uiHandler);
    }

    public InetAddress getAddress() {
        return bridgeHandler.getAddress();
    }
}
