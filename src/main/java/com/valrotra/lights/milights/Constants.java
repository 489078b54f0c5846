/*
 * String constants shared by the milights code: device notification names and update-status
 * message values.
 */
package com.valrotra.lights.milights;

public class Constants {

    /**
     * Package-private, unlike the other constants, so only code in this package can reference it.
     */
    static final String BILIGHT_NOTIFY_RELEASED = "com.sampledev.bilight.milight.device_ released";


    public static final String CHECK_UPDATE_STATUS = "check";
    public static final String CHECK_UPDATE_STATUS_REPLY = "replay";
    public static final String CANCEL_UPDATE_NOTIFY = "update";

    public static final String BILIGHT_DEVICE_CONNECTED = "com.sampledev.bilight.milight.device_connected";

    public static final String BILIGHT_DISCOVERED_DEVICES_CHANGED = "com.sampledev.bilight.milight.device_changed";
}
