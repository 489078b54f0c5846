package com.valrotra.lights.milights;

import android.util.Log;

import com.valrotra.sensoryboxservers.ProcessMessageActivity;

import java.io.IOException;

/**
 * The RGBW commands of a MiLight V2.0 bridge. Each command is a 3-byte UDP message: the command,
 * its value (0x00 when none) and 0x55. Colour, brightness and white act on the group last switched
 * on, so the group's on is sent first.
 */
public class WiFiBoxV20 implements IWiFiBox {

    private static final String TAG = "com.valrotra.lights.milights.WiFiBoxV20";

    private static final int ALL_ON = 0x42;
    private static final int ALL_OFF = 0x41;
    private static final int GROUP_1_ON = 0x45;
    private static final int GROUP_1_OFF = 0x46;
    private static final int COLOR = 0x40;
    private static final int BRIGHTNESS = 0x4E;
    private static final int WHITE_ALL = 0xC2;
    private static final int WHITE_GROUP_1 = 0xC5;
    private static final int END = 0x55;

    private static final int MIN_BRIGHTNESS = 0x02;
    private static final int MAX_BRIGHTNESS = 0x1B;

    /**
     * The bridge needs a pause between the group's on and the command that follows it.
     */
    private static final int COMMAND_DELAY = 100;

    private final IBridgeUdpSocket bridgeUdpSocket;
    private final BridgeHandlerData bridgeHandlerData;

    WiFiBoxV20(IBridgeUdpSocket bridgeUdpSocket, BridgeHandlerData bridgeHandlerData) {
        this.bridgeUdpSocket = bridgeUdpSocket;
        this.bridgeHandlerData = bridgeHandlerData;
    }

    @Override
    public void on(int group) throws IOException {
        send(group == ALL_GROUPS ? ALL_ON : GROUP_1_ON + 2 * (group - 1), 0);
    }

    @Override
    public void off(int group) throws IOException {
        send(group == ALL_GROUPS ? ALL_OFF : GROUP_1_OFF + 2 * (group - 1), 0);
    }

    @Override
    public void white(int group) throws IOException, InterruptedException {
        select(group);
        send(group == ALL_GROUPS ? WHITE_ALL : WHITE_GROUP_1 + 2 * (group - 1), 0);
    }

    @Override
    public void color(int hue, int group) throws IOException, InterruptedException {
        select(group);
        send(COLOR, hue);
    }

    @Override
    public void brightness(int percent, int group) throws IOException, InterruptedException {
        select(group);
        send(BRIGHTNESS, MIN_BRIGHTNESS + Math.round(percent * (MAX_BRIGHTNESS - MIN_BRIGHTNESS) / 100f));
    }

    @Override
    public void release() {
        bridgeUdpSocket.releaseSocket();
    }

    private void select(int group) throws IOException, InterruptedException {
        on(group);
        Thread.sleep(COMMAND_DELAY);
    }

    private void send(int command, int value) throws IOException {
        if (ProcessMessageActivity.debugMode && ProcessMessageActivity.debugLightsMode)
            Log.d(TAG, String.format("send: %02X %02X %02X to %s", command, value, END, bridgeHandlerData.getAddress()));
        bridgeUdpSocket.sendMessage(new byte[]{(byte) command, (byte) value, (byte) END});
    }
}
