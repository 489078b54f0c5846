/*
 * Checks NetworkMethods' port checks and bridge detection on loopback, and InternetConnection's
 * Wi-Fi name handling through Robolectric shadows. freePort picks a port both TCP and UDP can
 * bind; the test then holds that same port with its own sockets to see each check turn false.
 * Bridge detection is tried first with nothing listening and then with a thread that answers
 * NetworkMethods.BROADCAST_MESSAGE. The Wi-Fi test reports a quoted SSID through the shadowed
 * WifiManager, compares names with and without quotes, and reads back what connectWifi stored.
 */
package com.valrotra.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilitiesTest {

    /** a port in NetworkMethods' range that is free on loopback for TCP and UDP */
    private static int freePort() throws Exception {
        // The start is random between 20000 and 28999, so parallel or repeated runs seldom pick
        // the same port; the scan stops before 49151.
        for (int port = 20000 + (int) (Math.random() * 9000); port < 49151; port++) {
            // A port either protocol cannot bind throws IOException and is skipped; both sockets
            // are closed by try-with-resources before the port is returned.
            try (ServerSocket tcp = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
                 DatagramSocket udp = new DatagramSocket(port, InetAddress.getLoopbackAddress())) {
                return port;
            } catch (java.io.IOException ignored) {
            }
        }
        // Reached only if every port from the start up to 49150 is taken.
        throw new AssertionError("no free port");
    }

    @Test
    public void portChecksOnLoopback() throws Exception {
        int port = freePort();
        // Nothing holds the port yet, so it must be reported available.
        assertTrue(NetworkMethods.portAvailable(port));
        try (ServerSocket listening = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            // A listening TCP socket on loopback must make the same port unavailable.
            assertFalse(NetworkMethods.portAvailable(port));
        }
        // The test expects 1099 and 49152 to be refused with IllegalArgumentException rather than
        // checked, so the port freePort picks must lie between them.
        for (int outOfRange : new int[]{1099, 49152}) {
            try {
                NetworkMethods.portAvailable(outOfRange);
                fail("port " + outOfRange + " must be refused");
            } catch (IllegalArgumentException expected) {
            }
        }

        // The TCP socket is closed again, so the UDP check must also see the port free.
        assertTrue(NetworkMethods.UDPPortAvailable(port));
        // nothing answers within the timeout: no bridge
        assertFalse(NetworkMethods.detectBridge(port, "127.0.0.1"));
        // Binding the port here makes UDPPortAvailable false and gives detectBridge something to
        // answer it.
        try (DatagramSocket bridge = new DatagramSocket(port, InetAddress.getLoopbackAddress())) {
            assertFalse(NetworkMethods.UDPPortAvailable(port));
            // a bridge that answers the broadcast message
            bridge.setSoTimeout(3000);
            // Answers at most one packet and then ends; the 3000 ms timeout ends it if no packet
            // comes.
            Thread answering = new Thread(() -> {
                try {
                    DatagramPacket packet = new DatagramPacket(new byte[100], 100);
                    bridge.receive(packet);
                    // Only the exact broadcast text is answered; the four-byte reply goes back to
                    // the sender's address, where detectBridge waits.
                    if (NetworkMethods.BROADCAST_MESSAGE.equals(new String(packet.getData(), 0, packet.getLength()))) {
                        bridge.send(new DatagramPacket("here".getBytes(), 4, packet.getSocketAddress()));
                    }
                } catch (java.io.IOException ignored) {
                }
            });
            answering.start();
            // detectBridge returns true once the answer arrives.
            assertTrue(NetworkMethods.detectBridge(port, "127.0.0.1"));
            // join waits until the thread is done before the try block closes the bridge socket.
            answering.join();
        }
    }

    @Test
    public void ssidsAreComparedWithoutQuotes() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // The SSID is set with surrounding quotes, so isCorrectWifi must match both the plain and
        // the quoted name.
        shadowOf(wifiInfo).setSSID("\"SensoryBox\"");
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi network, which isWifiConnected checks.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The plain name matches the quoted SSID.
        assertTrue(new InternetConnection("SensoryBox", "pw", context).isCorrectWifi());
        // A name given already quoted matches too.
        assertTrue(new InternetConnection("\"SensoryBox\"", "pw", context).isCorrectWifi());
        assertFalse(new InternetConnection("OtherBox", "pw", context).isCorrectWifi());
        InternetConnection internetConnection = new InternetConnection("SensoryBox", "pw", context);
        assertTrue(internetConnection.isWifiConnected());
        // isWifiConnected with a name applies the same quote-free comparison.
        assertTrue(internetConnection.isWifiConnected("SensoryBox"));
        assertFalse(internetConnection.isWifiConnected("OtherBox"));

        // quotes given with the name and password are not doubled
        internetConnection.connectWifi("\"Room7\"", "\"secret\"");
        // The shadowed WifiManager keeps the networks added to it, so the last configured entry is
        // the one connectWifi just added.
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        WifiConfiguration added = configurations.get(configurations.size() - 1);
        // The name and password were given with quotes already, and are stored with exactly one
        // pair.
        assertEquals("\"Room7\"", added.SSID);
        assertEquals("\"secret\"", added.preSharedKey);
    }
}
