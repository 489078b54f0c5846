/*
 * Stand-in for the MiLight V2.0 Wi-Fi bridge, a device in the room that is not part of this project.
 * A plain stand-in: it listens on 127.0.0.1 at the bridge's admin port (48899), where it answers the
 * detect packet "Link_Wi-Fi" with "127.0.0.1,<mac>,", and at its command port (8899), where it
 * decodes each 3-byte RGBW command, keeps the state of the four light groups and prints the state
 * the command leads to. Plain Java: start it from the start runner (new MiLightBridgeStandIn(out)
 * .start(), close()) or alone (main).
 */
package com.valrotra.stubs;

import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

/**
 * Imitates the bridge's two UDP ports on loopback: one background thread per port answers detect
 * packets or decodes 3-byte commands. The decoded commands update the state of four light groups,
 * and each one is printed with the lights' resulting state. Colour and brightness commands act on
 * the group or groups that the last "on" command selected, so nothing changes before any group has
 * been switched on.
 */
public class MiLightBridgeStandIn implements AutoCloseable {
    public static final int ADMIN_PORT = 48899;
    public static final int COMMAND_PORT = 8899;
    private static final String DETECT_PACKET = "Link_Wi-Fi";
    private static final String MAC = "ACCF23A1B2C3";
    private static final int GROUPS = 4;
    private static final int ALL = 0;
    private static final int NONE = -1;

    private final PrintStream out;
    private DatagramSocket adminSocket;
    private DatagramSocket commandSocket;

    // index 1..4: the groups
    private final boolean[] on = new boolean[GROUPS + 1];
    private final int[] hue = new int[GROUPS + 1];
    private final boolean[] white = new boolean[GROUPS + 1];
    private final int[] brightness = new int[GROUPS + 1];
    // the group the last on selected (ALL for all), the one colour, brightness and white act on
    private int selected = NONE;

    public MiLightBridgeStandIn(PrintStream out) {
        this.out = out;
        for (int group = 1; group <= GROUPS; group++) {
            white[group] = true;
            brightness[group] = 100;
        }
    }

    /** Binds both ports on 127.0.0.1 (a SocketException when one is taken) and answers in the background. */
    public synchronized void start() throws SocketException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        adminSocket = new DatagramSocket(new InetSocketAddress(loopback, ADMIN_PORT));
        try {
            commandSocket = new DatagramSocket(new InetSocketAddress(loopback, COMMAND_PORT));
        } catch (SocketException e) {
            adminSocket.close();
            throw e;
        }
        listen(adminSocket, "MiLightBridgeAdmin");
        listen(commandSocket, "MiLightBridgeCommand");
        out.println("bridge: listening on 127.0.0.1:" + ADMIN_PORT + " (detect) and 127.0.0.1:" + COMMAND_PORT + " (commands)");
    }

    @Override
    public synchronized void close() {
        if (adminSocket != null) {
            adminSocket.close();
            commandSocket.close();
        }
    }

    private void listen(final DatagramSocket socket, String name) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                        if (socket == adminSocket) {
                            admin(packet);
                        } else {
                            command(packet);
                        }
                    } catch (IOException e) {
                        if (!socket.isClosed()) {
                            out.println("bridge: " + e);
                        }
                    }
                }
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void admin(DatagramPacket packet) throws IOException {
        String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
        if (!DETECT_PACKET.equals(text)) {
            out.println("bridge: admin packet ignored: " + text);
            return;
        }
        byte[] reply = ("127.0.0.1," + MAC + ",").getBytes(StandardCharsets.US_ASCII);
        adminSocket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
    }

    private synchronized void command(DatagramPacket packet) {
        byte[] data = packet.getData();
        StringBuilder bytes = new StringBuilder();
        for (int i = 0; i < packet.getLength(); i++) {
            bytes.append(String.format("%02X ", data[i] & 0xFF));
        }
        if (packet.getLength() != 3 || (data[2] & 0xFF) != 0x55) {
            out.println("bridge: " + bytes + "-> not a V2.0 command");
            return;
        }
        int code = data[0] & 0xFF;
        int value = data[1] & 0xFF;
        String done;
        if (code == 0x42) {
            setOn(ALL, true);
            selected = ALL;
            done = "all on";
        } else if (code == 0x41) {
            setOn(ALL, false);
            done = "all off";
        } else if (code >= 0x45 && code <= 0x4C) {
            int group = (code - 0x45) / 2 + 1;
            boolean switchOn = (code - 0x45) % 2 == 0;
            setOn(group, switchOn);
            if (switchOn) {
                selected = group;
            }
            done = "group " + group + (switchOn ? " on" : " off");
        } else if (code == 0xC2 || (code >= 0xC5 && code <= 0xCB && (code - 0xC5) % 2 == 0)) {
            int group = code == 0xC2 ? ALL : (code - 0xC5) / 2 + 1;
            for (int g : groups(group)) {
                white[g] = true;
            }
            done = (group == ALL ? "all" : "group " + group) + " white";
        } else if (code == 0x40 || code == 0x4E) {
            if (selected == NONE) {
                done = "no group selected, nothing changed";
            } else {
                for (int g : groups(selected)) {
                    if (code == 0x40) {
                        hue[g] = value;
                        white[g] = false;
                    } else {
                        brightness[g] = percent(value);
                    }
                }
                done = (selected == ALL ? "all" : "group " + selected)
                        + (code == 0x40 ? " colour " + value : " brightness " + percent(value) + "%");
            }
        } else {
            done = "unknown command, nothing changed";
        }
        out.println("bridge: " + bytes + "-> " + done + "; lights: " + state());
    }

    /** The bridge's brightness steps 2..27 as a percentage. */
    private static int percent(int value) {
        return Math.round((Math.max(2, Math.min(27, value)) - 2) * 100f / 25);
    }

    private void setOn(int group, boolean switchOn) {
        for (int g : groups(group)) {
            on[g] = switchOn;
        }
    }

    private static int[] groups(int group) {
        return group == ALL ? new int[]{1, 2, 3, 4} : new int[]{group};
    }

    private String state() {
        StringBuilder state = new StringBuilder();
        for (int g = 1; g <= GROUPS; g++) {
            state.append(g).append('=');
            if (on[g]) {
                state.append("on ").append(white[g] ? "white" : "colour " + hue[g]).append(' ').append(brightness[g]).append('%');
            } else {
                state.append("off");
            }
            state.append(g < GROUPS ? ", " : "");
        }
        return state.toString();
    }

    /** Runs the bridge alone until the process is ended. */
    public static void main(String[] args) throws Exception {
        final MiLightBridgeStandIn bridge = new MiLightBridgeStandIn(System.out);
        bridge.start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.close();
            }
        }));
        new CountDownLatch(1).await();
    }
}
