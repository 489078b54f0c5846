package com.valrotra.lights.milights;

import android.util.Log;

import androidx.annotation.Nullable;

import com.valrotra.lights.ILightsUIHandler;
import com.valrotra.network.InternetConnection;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Handles access to all communication with the bridge.
 * <p>
 * It detects a bridge on the network by broadcast, opens the command socket to the bridge
 * and pings the ip of the bridge.
 */
class BridgeHandler implements IBridgeUdpSocket {

    private static final String TAG = "com.valrotra.lights.milights.BridgeHandler";

    /**
     * Set when opening the command socket fails with a BindException; each new attempt clears it,
     * so it tells of the last attempt only.
     */
    private boolean addressAlreadyInUse;

    private final BridgeHandlerData bridgeHandlerData;

    /**
     * Raw reply from the last successful detect. It stays null until a bridge answers, and
     * parseConnectionData treats null as no bridge.
     */
    private String broadcastDataReceived;

    /**
     * A channel capable of relaying messages to a remote peer
     * In case of Bilight used to relay send messages to the device.
     */
    @Nullable
    private BridgeCommandSocket _bridgeCommandSocket;


    BridgeHandler(BridgeHandlerData bridgeHandlerDataInstance) {
        bridgeHandlerData = bridgeHandlerDataInstance;
    }

    @Override
    public void releaseSocket() {
        try {
            if (_bridgeCommandSocket != null) {
                _bridgeCommandSocket.release();
                // Cleared so that a later sendMessage drops data and a repeat release does
                // nothing.
                _bridgeCommandSocket = null;
            }
        } catch (IOException e) {
            if (ProcessMessageActivity.debugMode && ProcessMessageActivity.debugLightsMode)
                Log.e(TAG, "release: this.bridgeHandler.releaseSocket();", e);
        }
    }

    @Override
    public void sendMessage(byte[] data) throws IOException {
        // With no open socket, the data is dropped silently and no exception is thrown.
        if (_bridgeCommandSocket != null)
            _bridgeCommandSocket.send(data);
    }

    /**
     * Establishes if a connection is available with the specified V2.0 device
     *
     * @return true if the device is reachable, otherwise false
     */
    @Override
    public boolean ping() {
        InetAddress address = bridgeHandlerData.getAddress();
        // A null address means no bridge has been parsed yet, so it reports unreachable without
        // pinging.
        return address != null && InternetConnection.ping(address.getHostAddress());
    }

    /**
     * Detects if a bridge is available on the network
     *
     * @return true if a bridge has been found, otherwise false
     */
    boolean detect(int timeout) {
        InetAddress addressBroadcast;
        try {
            byte[] buffer = bridgeHandlerData.getDetectBridgePacketData();
            addressBroadcast = InetAddress.getByName(BridgeHandlerData.getBroadcastHost());
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, addressBroadcast, bridgeHandlerData.getAdminPort());

            DatagramSocket broadcastSocket = null;
            try {
                broadcastSocket = new DatagramSocket();
                broadcastSocket.setBroadcast(true);
                // The timeout covers only receive. The 20 sends spaced 50 ms apart add about 1 s,
                // so the total wait is about 1 s plus the timeout.
                broadcastSocket.setSoTimeout(timeout);

                // Send the detection packet several times
                for (int i = 1; i <= 20; i++) {
                    broadcastSocket.send(packet);
                    // A reply that arrives during the sends is queued by the socket and still read
                    // by receive.
                    Thread.sleep(50);
                }
                // Only the first reply is read. Anything longer than 1024 bytes is cut off.
                byte[] recvBuffer = new byte[1024];
                DatagramPacket recvPacket = new DatagramPacket(recvBuffer, recvBuffer.length);

                broadcastSocket.receive(recvPacket); // hangs until timeout

                // getData returns the whole 1024-byte buffer, not getLength bytes, so the text
                // ends in NUL padding. It is decoded with the platform default charset.
                broadcastDataReceived = new String(recvPacket.getData());
                broadcastSocket.close();
                return true;
            } catch (SocketException socketException) {
                if (ProcessMessageActivity.debugMode && ProcessMessageActivity.debugLightsMode)
                    Log.e(TAG, "Failed to create broadcast socket", socketException);
            } catch (InterruptedException interruptedException) {
                if (ProcessMessageActivity.debugMode && ProcessMessageActivity.debugLightsMode)
                    Log.d(TAG, "detect: interrupted");
            } catch (SocketTimeoutException ignore) {
                // no bridge answered within the timeout
            } catch (IOException e) {
                if (ProcessMessageActivity.debugMode && ProcessMessageActivity.debugLightsMode)
                    Log.e(TAG, "Failed to send/receive broadcast packet", e);
            } finally {
                if (broadcastSocket != null) {
                    broadcastSocket.close();
                }
            }

            return false;
        } catch (UnknownHostException e) {
            Log.e(TAG, "detect: failed to translate " + BridgeHandlerData.getBroadcastHost(), e);
        }

        return false;
    }

    private boolean openSocket() {
        // open a channel to the bridge ip and stream to relay messages
        addressAlreadyInUse = false;

        try {
            _bridgeCommandSocket = new BridgeCommandSocket(bridgeHandlerData);
            return true;
        } catch (BindException bindException) {
            if (ProcessMessageActivity.debugMode)
                Log.e(TAG, "openSocket bind exception: ", bindException);
            // Recorded so connectV20Bridge can ask the UI to reset and free the port.
            addressAlreadyInUse = true;
        } catch (IOException ioException) {
            if (ProcessMessageActivity.debugMode) Log.e(TAG, "openSocket: ", ioException);
        }
        return false;
    }

    private boolean isAddressAlreadyInUse() {
        return addressAlreadyInUse;
    }

    /**
     * Parse the data received from the broadcast
     *
     * @return true if a valid address is found, otherwise false
     */
    boolean parseConnectionData() {

        if (broadcastDataReceived == null) {
            return false;
        }

        // trim also strips the NUL padding left by detect, since it removes every char up to
        // U+0020.
        String broadcastData = broadcastDataReceived.trim();

        if (broadcastData.isEmpty()) {
            return false;
        }

        String[] values = broadcastData.split(",");

        if (values.length > 0) {

            String ipAddress = values[0];

            try {

                // A literal IP is parsed without a lookup. Any other text is resolved as a host
                // name.
                InetAddress address = InetAddress.getByName(ipAddress);

                if (address != null) {
                    bridgeHandlerData.setAddress(address);
                    return true;
                }
            } catch (UnknownHostException e) {
                if (ProcessMessageActivity.debugMode)
                    Log.e(TAG, "parseConnectionData: failed to translate detected ip: " + ipAddress, e);
            }
        }
        return false;
    }

    public InetAddress getAddress() {
        return this.bridgeHandlerData.getAddress();
    }

    /**
     * Connects to a bridge
     *
     * @return an instance of WiFiBoxV20 if the connection to the bridge succeeded, otherwise a null value is returned
     */
    IWiFiBox connectV20Bridge(ILightsUIHandler uiHandler) {
        if (openSocket()) {
            return new WiFiBoxV20(this, bridgeHandlerData);
        } else if (isAddressAlreadyInUse()) {
            Log.e(TAG, "run: forcing finish activity to free port and openSocket works");
            if (uiHandler != null) {
                // The method still returns null after the reset, so the caller must connect again.
                uiHandler.resetSensoryBox();
            }
        }
        return null;
    }
}
