/*
 * Checks and manages the device's Wi-Fi link to one preset access point, and tests reachability by
 * running the system ping binary. An instance keeps the default SSID and passphrase given to its
 * constructor, plus a quoted copy of that SSID that isCorrectWifi compares against.
 * connectDefaultWifi feeds the stored pair into connectWifi. Connectivity checks read the active
 * network from ConnectivityManager, while connect, refresh and reset go through WifiManager.
 * isInternet and isRouterFailure add ping results on top of the Wi-Fi check; the latter pings
 * every neighbour in the kernel ARP table except the router.
 */
package com.valrotra.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class InternetConnection {

    public static final String DEFAULT_SSID = "SensoryBox";
    public static final String DEFAULT_PASSWORD = "<WIFI_PASSWORD>";
    // IP address of the Router
    public final String ROUTER_IP = "192.168.1.1";
    public final String INTERNET_TEST_IP = "8.8.8.8"; //Google Default DNS node

    /**
     * Passed as ping's -W value, so each single probe waits at most one second for a reply;
     * tolerantPing's three tries therefore take at most about three seconds plus 300 ms of sleeps.
     */
    private static final String PING_TIMEOUT_SECONDS = "1"; // -W option
    private String ssidDefaultSensoryBox;
    // Password for SSID network
    private String passwordDefaultSensoryBox;
    /**
     * Kept wrapped in one pair of double quotes, the same quoted form connectWifi builds;
     * comparisons strip the quotes again through getSensoryBoxSSIDNoQuotes.
     */
    private String sensoryBoxSSID;

    private final Context applicationContext;

    private void setSensoryBoxSSID(String newSSID) {
        if (newSSID != null) {
            // Existing quotes are stripped before one pair is added, so abc and "abc" both end up
            // stored as "abc"; a null argument leaves the field unchanged.
            sensoryBoxSSID = "\"" + removeQuotes(newSSID) + "\"";
        }
    }

    private String removeQuotes(String newSSID) {
        // Removes every double-quote character, not only a leading and trailing pair; null passes
        // through as null.
        if (newSSID != null && newSSID.contains("\"")) {
            newSSID = newSSID.replace("\"", "");
        }
        return newSSID;
    }

    private String getSensoryBoxSSIDNoQuotes() {
        return removeQuotes(sensoryBoxSSID);
    }

    public InternetConnection(String ssidDefaultSensoryBox, String passwordDefaultSensoryBox, Context applicationContext) {
        this.ssidDefaultSensoryBox = ssidDefaultSensoryBox;
        this.passwordDefaultSensoryBox = passwordDefaultSensoryBox;
        this.applicationContext = applicationContext;
        // Only the SSID gets a quoted copy here; the password stays as given until connectWifi
        // wraps it.
        setSensoryBoxSSID(this.ssidDefaultSensoryBox);
    }

    private NetworkInfo getNetworkInfo() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which isConnected treats as disconnected.
        return connectivityManager.getActiveNetworkInfo();
    }

    private boolean isConnected(NetworkInfo networkInfo) {
        // A network that is still connecting counts here, so this can be true before traffic
        // flows; isWifiConnected(String) instead requires a finished connection.
        return ((networkInfo != null) && (networkInfo.isConnectedOrConnecting()));
    }

    private boolean isWifiConnected(NetworkInfo networkInfo) {
        // The && order matters: isConnected rejects null before getType is called.
        return (isConnected(networkInfo) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI));
    }

    public boolean isWifiConnected() {
        return isWifiConnected(getNetworkInfo());
    }

    public boolean isInternet() {
        // Wi-Fi is checked first, so a device online only over mobile data gets false and no ping
        // runs.
        return (isWifiConnected() && ping(INTERNET_TEST_IP));
    }

    /**
     * ping - pings via its IP
     */
    public static boolean ping(String ip) {
        Process process = null;
        try {
            // Sends a single echo request (-c 1); ping exits with status 0 only when a reply
            // arrived, which waitFor hands back below.
            process = Runtime.getRuntime().exec(
                    "/system/bin/ping -c 1 -W " + PING_TIMEOUT_SECONDS + " " + ip);
            int exitValue = process.waitFor();
            return (exitValue == 0);
        } catch (InterruptedException | IOException e) {
        } finally {
            // closes the process's streams
            if (process != null) process.destroy();
        }
        // Reached only when starting or waiting on the process threw, and such a failure reads as
        // unreachable.
        return false;
    }

    /**
     * Tries up to three pings, sleeping 100 ms and then 200 ms between failures, and returns on
     * the first success. For example, a host that first answers on the second try costs one
     * timeout plus 100 ms. Unlike ping, an interrupt during the sleeps reaches the caller.
     */
    public static boolean tolerantPing(String ip) throws InterruptedException {
        if (InternetConnection.ping(ip))
            return true;
        Thread.sleep(100);
        if (InternetConnection.ping(ip))
            return true;
        Thread.sleep(200);
        return InternetConnection.ping(ip);
    }

    /**
     * Returns if none of the devices in the ARP table other than the router responds
     */
    public boolean isRouterFailure() {
		/* Check there is connectivity */
        if (isWifiConnected()) {
			/* Collects the arp records of all devices except the router */
            ArrayList<String[]> ARPrecords = new ArrayList<>(3);
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader("/proc/net/arp"));
                String line;
                while ((line = br.readLine()) != null) {
                    // /proc/net/arp separates its columns with runs of spaces, so the IP address
                    // lands in s[0].
                    String[] s = line.split(" +");
                    // The header row starts with "IP" and is skipped, as is the router's own
                    // entry; rows with fewer than four fields are ignored.
                    if (s.length >= 4 && !s[0].equals("IP") && !s[0].equals(ROUTER_IP)) {
                        ARPrecords.add(s);
                    }
                }
            } catch (Exception e) {
                // A read error is only logged, and any rows read before it are still pinged below.
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //ping all devices except the router, failure if none of them responds
            int count = ARPrecords.size();
            //no ARP devices exit method
            if(count <=0)
                return false;

            // Each neighbour is pinged once, and count drops for each silent one. With three
            // entries and none answering, count reaches 0 and a router failure is reported. One
            // reply anywhere keeps the result false, and so do no Wi-Fi and an empty table.
            for (String str[] : ARPrecords) {
                if (!InternetConnection.ping(str[0])) {
                    count--;
                }
            }
            if (count == 0) {
                return true;
            }
        }
        return false;
    }

    public void refreshWifi() {
        WifiManager wifiManager =
                (WifiManager) applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The info is read before Wi-Fi is enabled, so its network id is whatever the manager
        // reports at that moment; enableNetwork with true also disables the other configured
        // networks before reconnect.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiManager.setWifiEnabled(true);
        if (wifiInfo != null) {
            wifiManager.enableNetwork(wifiInfo.getNetworkId(), true);
            wifiManager.reconnect();
        }
    }

    public boolean connectWifi(String ssid, String pass) {
        // connect to selected network
        WifiConfiguration wifiConf = new WifiConfiguration();
        // Quotes are stripped and one pair re-added, so callers may pass quoted or bare values; a
        // quoted preSharedKey tells WifiConfiguration the passphrase is ASCII text.
        ssid = ssid.replace("\"", "");
        pass = pass.replace("\"", "");
        wifiConf.SSID = String.format("\"%s\"", ssid);
        wifiConf.preSharedKey = String.format("\"%s\"", pass);

        WifiManager wifiManager =
                (WifiManager) applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Each call adds a saved configuration, which resetDefaultWifiConfigurations later removes
        // along with all others.
        int netID = wifiManager.addNetwork(wifiConf);
        // A radio that is already on is disconnected first, so the reconnect below moves to the
        // newly enabled network; a radio that is off is just turned on.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.disconnect();
        } else {
            wifiManager.setWifiEnabled(true);
        }
        wifiManager.enableNetwork(netID, true);
        // True only means the reconnect request was accepted, not that the link is up.
        return wifiManager.reconnect();
    }

    public Boolean isWifiConnected(String ssid) {
        NetworkInfo networkInfo = getNetworkInfo();

        WifiManager wifiManager =
                (WifiManager) applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // Unlike isWifiConnected(), this needs a fully connected active network. It then compares
        // SSIDs with quotes removed on both sides, so "X" and X match.
        return (networkInfo != null && networkInfo.isConnected()) &&
                (wifiInfo != null) &&
                (wifiInfo.getSSID().replace("\"", "").equals(ssid.replace("\"", "")));
    }

    public boolean isCorrectWifi() {
        WifiManager wifiManager =
                (WifiManager) applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Compares against the constructor's default SSID, not against any network later passed to
        // connectWifi.
        return wifiInfo.getSSID().replace("\"", "").equals(getSensoryBoxSSIDNoQuotes());
    }

    /**
     * returns the MAC address
     */
    public static String getMacAddress(Context context) {
        // Wi-Fi is switched on if it is off before the MAC is read, and it is left on afterwards.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wm.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * returns the site-local addresses of all network interfaces
     */
    public static String getIpAddress() {
        // Each site-local address (10/8, 172.16/12 and 192.168/16 for IPv4, fec0::/10 for IPv6)
        // adds one "SiteLocalAddress: <addr>" line. The result is empty when there are none, and
        // an enumeration failure appends an error line instead of throwing.
        String ip = "";
        try {
            Enumeration<NetworkInterface> enumNetworkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (enumNetworkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = enumNetworkInterfaces
                        .nextElement();
                Enumeration<InetAddress> enumInetAddress = networkInterface
                        .getInetAddresses();
                while (enumInetAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumInetAddress
                            .nextElement();

                    if (inetAddress.isSiteLocalAddress()) {
                        ip += "SiteLocalAddress: "
                                + inetAddress.getHostAddress() + "\n";
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            ip += "Something Wrong! " + e.toString() + "\n";
        }
        return ip;
    }

    public void connectDefaultWifi() {
        connectWifi(ssidDefaultSensoryBox, passwordDefaultSensoryBox);
    }

    /**
     * Removes every saved network, not just the default one, then saves the change and drops the
     * current link if Wi-Fi is on.
     */
    public void resetDefaultWifiConfigurations() {
        WifiManager wm = (WifiManager) applicationContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getConfiguredNetworks can return null, for example while Wi-Fi is off; nothing is
        // removed then, but the save and disconnect still run.
        final List<WifiConfiguration> configurations = wm.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration config : configurations) {
                wm.removeNetwork(config.networkId);
                Log.d(InternetConnection.class.getSimpleName(), "removed " + config.SSID);
            }
        }
        wm.saveConfiguration();

        if (wm.isWifiEnabled()) {
            wm.disconnect();
        }
    }
}
