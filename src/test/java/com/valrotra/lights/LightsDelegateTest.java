/*
 * Drives a LearnActivity under Robolectric against loopback UDP sockets that stand in for the
 * bridge, and checks the reply code of each lights request and the command bytes that reach the
 * command port. Each test binds both sockets before it runs and closes them after, so the ports
 * are free for the next one. start launches the screen with the loopback broadcast host and debug
 * extras; answerDetects must be running before start for the screen to find a bridge.
 * waitForStatus reads the reported lights status from the StatusHandler debug log, and received
 * reads one command packet as hex.
 */
package com.valrotra.lights;

import android.content.Intent;

import com.valrotra.sensorybox.games.countries.LearnActivity;
import com.valrotra.stubs.CoreServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test's own loopback UDP sockets stand for the MiLight V2.0 bridge: its admin port (detect)
 * and its command port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LightsDelegateTest {
    private DatagramSocket admin;
    private DatagramSocket command;
    private ActivityController<LearnActivity> controller;

    @Before
    public void openBridgePorts() throws Exception {
        // Binding throws a BindException if anything else holds 48899 or 8899, so these tests need
        // those loopback ports free.
        admin = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 48899));
        command = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8899));
        // Five seconds bounds detectPacket's wait for the screen's detect; one second bounds each
        // received(), so a missing command packet fails with SocketTimeoutException instead of
        // hanging.
        admin.setSoTimeout(5000);
        command.setSoTimeout(1000);
    }

    @After
    public void closeAll() {
        // controller stays null if a test fails before start, so there is then no screen to tear
        // down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Closing admin also ends the answerDetects thread: its receive throws and isClosed is
        // then true.
        admin.close();
        command.close();
    }

    private LearnActivity start(boolean miBoxer) {
        // The broadcast host points detection at loopback; newMiBoxerBridge selects the bridge
        // kind tested in the last test, and the debug extras make StatusHandler log the statuses
        // waitForStatus looks for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnActivity.class)
                .putExtra("bridgeBroadcastHost", "127.0.0.1")
                .putExtra("newMiBoxerBridge", miBoxer)
                .putExtra("debugMode", true)
                .putExtra("debugLightsMode", true);
        // setup() takes the screen through create, start and resume, so it is live when start
        // returns.
        controller = Robolectric.buildActivity(LearnActivity.class, intent).setup();
        return controller.get();
    }

    private void detectPacket() throws IOException {
        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
        // Blocks up to the 5 s admin timeout; a screen that sends no detect fails here with
        // SocketTimeoutException.
        admin.receive(packet);
        assertEquals("Link_Wi-Fi", new String(packet.getData(), 0, packet.getLength()));
    }

    /** Answers each detect packet as the bridge does ("ip,mac,"), from before the screen starts. */
    private void answerDetects() {
        // Timeouts and other IOExceptions are caught inside the loop, so the thread keeps
        // answering until admin is closed in closeAll.
        Thread bridge = new Thread(() -> {
            byte[] reply = "127.0.0.1,ACCF23000001,".getBytes();
            while (!admin.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(new byte[64], 64);
                    admin.receive(packet);
                    if ("Link_Wi-Fi".equals(new String(packet.getData(), 0, packet.getLength()))) {
                        // The reply goes back to the packet's source address, which is where the
                        // screen's detecting socket listens.
                        admin.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    }
                } catch (IOException timeoutOrClosed) {
                    // receive again until closed
                }
            }
        });
        // A daemon thread still blocked in receive does not keep the JVM alive after the tests.
        bridge.setDaemon(true);
        bridge.start();
    }

    /** The lights status (30/35/40) the screen's status handler was given, as its debug log tells. */
    private String waitForStatus(int what, long millis) throws InterruptedException {
        // Polls the log every 50 ms until the deadline; the first matching message wins.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatusHandler")) {
                if (item.msg.contains("statusReport = [" + what + "]")) {
                    return item.msg;
                }
            }
        }
        // On timeout the text, e.g. "no status 40", lacks "[40]", so the callers' contains
        // assertion fails.
        return "no status " + what;
    }

    private String received() throws IOException {
        DatagramPacket packet = new DatagramPacket(new byte[16], 16);
        command.receive(packet);
        StringBuilder bytes = new StringBuilder();
        for (int i = 0; i < packet.getLength(); i++) {
            // Masking gives 0 to 255 per byte, so the bytes 0x45, 0x00, 0x55 print as "45 00 55".
            bytes.append(String.format(i == 0 ? "%02X" : " %02X", packet.getData()[i] & 0xFF));
        }
        return bytes.toString();
    }

    @Test
    public void screenConnectsBridgeAndLightsRequestReachesIt() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        CoreServiceStandIn core = new CoreServiceStandIn(new PrintStream(printed, true));
        answerDetects();
        start(false);
        assertTrue(waitForStatus(40, 5000).contains("[40]"));
        // Runs the work queued on the main looper during startup before the request is sent.
        shadowOf(getMainLooper()).idle();

        assertTrue(core.send(8, 0, "BUNDLE_PROCESS_REQUEST_MESSAGE", new String[]{"s", "Lights", "On", "1"}));
        // Idles the main looper on each pass so the request and its reply are handled; gives up
        // after 5 s.
        for (long end = System.currentTimeMillis() + 5000; !printed.toString().contains("reply") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("reply 200", printed.toString().trim());
        // The request also reached the bridge as one three-byte packet.
        assertEquals("45 00 55", received());
    }

    @Test
    public void requestRulesAndCommandsOfConnectedBridge() throws Exception {
        answerDetects();
        LearnActivity screen = start(false);
        assertTrue(waitForStatus(40, 5000).contains("[40]"));

        // None of these four requests is answered 200, and none may send a packet, or the first
        // received() below would read it instead of the Color packets.
        assertEquals("573", screen.delegateLightsRequest(new String[]{"s", "Lights", "On", "1", "2"}));
        assertEquals("573", screen.delegateLightsRequest(new String[]{"s", "Lights", "Off", "5"}));
        assertEquals("573", screen.delegateLightsRequest(new String[]{"s", "Lights", "Color", "256"}));
        assertEquals("573", screen.delegateLightsRequest(new String[]{"s", "Lights", "Brightness"}));
        // Blink gets 571, a different code from the argument cases above.
        assertEquals("571", screen.delegateLightsRequest(new String[]{"s", "Lights", "Blink"}));

        // colour, brightness and white act on the group last switched on: its on goes first
        assertEquals("200", screen.delegateLightsRequest(new String[]{"s", "Lights", "Color", "170", "2"}));
        // Each received() reads exactly one packet, so the asserted pairs fix both the order and
        // the number of packets; an extra one would shift every later assertion.
        assertEquals("47 00 55", received());
        // 170 is 0xAA, sent as the middle byte of the colour packet.
        assertEquals("40 AA 55", received());
        assertEquals("200", screen.delegateLightsRequest(new String[]{"s", "Lights", "Brightness", "100"}));
        assertEquals("42 00 55", received());
        // A brightness of 100 goes out as 0x1B (27).
        assertEquals("4E 1B 55", received());
        assertEquals("200", screen.delegateLightsRequest(new String[]{"s", "Lights", "White", "4"}));
        assertEquals("4B 00 55", received());
        assertEquals("CB 00 55", received());
        assertEquals("200", screen.delegateLightsRequest(new String[]{"s", "Lights", "Off"}));
        assertEquals("41 00 55", received());
    }

    @Test
    public void withoutBridgeRequestsAre578AndStatusIsLightsError() throws Exception {
        // No answerDetects here, so the screen's detect packets go unanswered.
        LearnActivity screen = start(false);
        // A request is refused with 578 even before detection has failed.
        assertEquals("578", screen.delegateLightsRequest(new String[]{"s", "Lights", "On", "1"}));
        detectPacket(); // not answered
        // Allows 8 s for the screen to give up on the bridge and report status 35.
        assertTrue(waitForStatus(35, 8000).contains("[35]"));
        // After the failed detection requests are still refused with 578.
        assertEquals("578", screen.delegateLightsRequest(new String[]{"s", "Lights", "On", "1"}));
    }

    @Test
    public void takenLocalPortFinishesScreen() throws Exception {
        // Holds loopback port 58899 for the whole test; try-with-resources frees it afterwards.
        try (DatagramSocket taken = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 58899))) {
            answerDetects();
            LearnActivity screen = start(false);
            // Even with the bridge answering, the screen reports 35 with 58899 taken.
            assertTrue(waitForStatus(35, 5000).contains("[35]"));
            // the reset is posted to the UI thread right after the status is reported
            for (long end = System.currentTimeMillis() + 2000; !screen.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                // CommonUIHandler.resetSensoryBox posts finish through a Handler on the main
                // looper, so it runs only when the looper is idled.
                shadowOf(getMainLooper()).idle();
            }
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void miBoxerBridgeAnswers572AndNoV20BridgeIsSought() throws Exception {
        // true sets newMiBoxerBridge.
        LearnActivity screen = start(true);
        // That bridge kind answers a lights request with 572.
        assertEquals("572", screen.delegateLightsRequest(new String[]{"s", "Lights", "On", "1"}));
        // A shorter wait: 2.5 s of silence on the admin port counts as no search.
        admin.setSoTimeout(2500);
        try {
            // Any detect packet would arrive here; only the timeout lets the test pass.
            admin.receive(new DatagramPacket(new byte[64], 64));
            fail("a V2.0 bridge was sought");
        } catch (SocketTimeoutException expected) {
            // nothing sent
        }
    }
}
