package com.valrotra.lights.milights;

import java.net.InetAddress;

/**
 * The connection data of a MiLight V2.0 Wi-Fi bridge: its address once detected, its admin and
 * command ports, the detect packet, the host the detect packet is broadcast to and the local port
 * the command socket binds.
 */
public class BridgeHandlerData {

    // A run or a test points it at this machine with -Dbridge.broadcast.host=127.0.0.1.
    public static final String DEFAULT_BROADCAST_HOST = System.getProperty("bridge.broadcast.host", "255.255.255.255");

    private static final int ADMIN_PORT = 48899;
    private static final int COMMAND_PORT = 8899;
    // Not the command port, so the app and a bridge on the same machine do not clash.
    private static final int LOCAL_COMMAND_PORT = 58899;
    private static final String DETECT_BRIDGE_PACKET = "Link_Wi-Fi";

    /**
     * A setting (preference "bridgeBroadcastHost"), read with the other preferences.
     */
    private static volatile String broadcastHost = DEFAULT_BROADCAST_HOST;

    private volatile InetAddress address;

    public static void setBroadcastHost(String host) {
        broadcastHost = host;
    }

    public static String getBroadcastHost() {
        return broadcastHost;
    }

    public InetAddress getAddress() {
        return address;
    }

    public void setAddress(InetAddress address) {
        this.address = address;
    }

    public int getAdminPort() {
        return ADMIN_PORT;
    }

    public int getCommandPort() {
        return COMMAND_PORT;
    }

    public int getLocalCommandPort() {
        return LOCAL_COMMAND_PORT;
    }

    public byte[] getDetectBridgePacketData() {
        return DETECT_BRIDGE_PACKET.getBytes();
    }
}
