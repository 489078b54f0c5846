package com.valrotra.network;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Static helpers for checking local TCP/UDP ports and finding a bridge by UDP broadcast.
 */
public class NetworkMethods {

    private static final String TAG = NetworkMethods.class.getSimpleName();

    //host port ranges
    private static final int MIN_PORT_NUMBER = 1100;
    private static final int MAX_PORT_NUMBER = 49151;
    /**
     * Checks to see if a specific port is available.
     *
     * @param port the port to check for availability
     */
    public static boolean portAvailable(int port) {

        // Only ports 1100..49151 inclusive are accepted. Any other port throws.
        if (port < MIN_PORT_NUMBER || port > MAX_PORT_NUMBER) {
            throw new IllegalArgumentException("Invalid start port: " + port);
        }

        Socket ss = null;
        try {
            // A completed TCP connect means something listens on the port, so the result is false.
            // Any IOException, such as connection refused, counts as free.
            ss = new Socket("localhost", port);
        } catch (IOException ioe) {
            return true;
        } finally {
            if (ss != null) {
                try {
                    ss.close();
                } catch (IOException e) { /*should not be thrown */ }
            }
        }
        return false;
    }

    public static final String BROADCAST_MESSAGE = "FindIPAddress";
    private static final int BROADCAST_TIMEOUT = 900;

    /**
     * Broadcasts a discovery message and waits for a bridge to reply.
     *
     * @param port the port the message is sent to
     */
    public static boolean detectBridge(int port, String ip_range) {
        DatagramSocket ds = null;
        try {
            byte[] sendData = BROADCAST_MESSAGE.getBytes();
            DatagramPacket dp;
            // ip_range is resolved as a host or broadcast address. The message goes there on the
            // given port.
            dp = new DatagramPacket(sendData, sendData.length, InetAddress.getByName(ip_range), port);

            //Listen for response
            byte[] buf = new byte[100];
            DatagramPacket dpRec = new DatagramPacket(buf, buf.length);

            ds = new DatagramSocket();
            ds.setBroadcast(true);
            // receive waits at most 900 ms. A timeout throws an IOException, which yields false. A
            // reply from any sender counts, and replies longer than 100 bytes are cut off.
            ds.setSoTimeout(BROADCAST_TIMEOUT);

            ds.send(dp);
            ds.receive(dpRec);
            if (dpRec.getAddress() != null) {
                Log.d(TAG, "detectBridge: " + dpRec.getAddress().toString());
                return true;
            }
            return false;
        } catch (IOException ioe) {
        } finally {
            if (ds != null) {
                ds.close();
            }
        }
        return false;
    }

    /**
     * Checks to see if a specific port is available.
     *
     * @param port the port to check for availability
     */
    public static boolean UDPPortAvailable(int port) {

        DatagramSocket dss = null;
        try {
            // Binding succeeds only if the UDP port is free. The socket is closed again before
            // returning, so the port may be taken by the time the caller uses it.
            dss = new DatagramSocket(port);
            return true;
        } catch (SocketException e) {
            return false;
        } finally {
            if (dss != null)
                dss.close();
        }
    }
}
