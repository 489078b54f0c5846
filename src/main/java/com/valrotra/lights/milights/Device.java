/*
 * A device identified by IP and MAC address, ordered by IP alone.
 */
package com.valrotra.lights.milights;

import androidx.annotation.NonNull;

class Device implements
        Comparable<Device> {

    final String addrIP;
    private final String addrMAC;

    Device(String ip, String mac) {
        addrIP = ip;

        addrMAC = mac;
    }

    @Override
    public int compareTo(@NonNull Device compareTo) {
        return this.addrIP.compareTo(compareTo.addrIP);
    }
}
