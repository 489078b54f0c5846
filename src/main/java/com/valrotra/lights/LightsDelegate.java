/*
 * The constructor registers five named lights methods in lightsMethods, and delegateLightsRequest
 * runs them once wiFiBox is set. onCreate stores the handler and resolves the strings, so it must
 * come before onStart. onStart starts a thread that detects the bridge, connects, and publishes
 * the connected box into wiFiBox. onStop and the reset request clear connectThread and release the
 * box under bridgeLock. A search thread checks that it is still the current one before it reports
 * or publishes, so the result of a superseded search is dropped.
 */
package com.valrotra.lights;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valrotra.lights.milights.BridgeConnector;
import com.valrotra.lights.milights.IWiFiBox;
import com.valrotra.network.InternetConnection;
import com.valrotra.sensoryboxservers.CommonUIHandler;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.sensoryboxservers.R;
import com.valrotra.sensoryboxservers.SensoryBoxMethodSafeRunnable;
import com.valrotra.sensoryboxservers.SensoryBoxMethods;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The lights part of a screen: finds and connects the room's MiLight V2.0 bridge in the background,
 * reports the lights status (30 update, 35 error, 40 success) and turns lights requests
 * ({"s", server, method, args...}) into the bridge's commands.
 */
public class LightsDelegate {

    private static final String TAG = "com.valrotra.lights.LightsDelegate";

    private static final int LIGHTS_UPDATE = 30;
    private static final int LIGHTS_ERROR = 35;
    private static final int LIGHTS_SUCCESS = 40;

    /**
     * How long each detect waits for the bridge's reply, in milliseconds.
     */
    private static final int DETECT_TIMEOUT = 1000;
    /**
     * Up to two detects are tried, each given DETECT_TIMEOUT, before the bridge is reported as not
     * found.
     */
    private static final int DETECT_ATTEMPTS = 2;

    /**
     * Groups accepted by groupOf are 1 to 4; ALL_GROUPS (0) is used only when no group is given.
     */
    private static final int GROUPS = 4;
    private static final int MAX_HUE = 255;
    private static final int MAX_BRIGHTNESS = 100;
    /**
     * Below every accepted range, since the smallest valid value is 0, so it cannot be confused
     * with a real value or ALL_GROUPS.
     */
    private static final int NOT_VALID = -1;

    private final SensoryBoxMethods lightsMethods = new SensoryBoxMethods();
    /**
     * Guards connectThread and wiFiBox together, so a release and the publishing of a newly
     * connected box cannot interleave.
     */
    private final Object bridgeLock = new Object();

    private boolean newMiBoxerBridge;
    private ILightsUIHandler lightsUIHandler;
    /**
     * Volatile because the search thread writes it while requests read it without the lock.
     */
    private volatile IWiFiBox wiFiBox;
    /**
     * The one search thread whose result is kept; null after releaseBridge, which marks every
     * running search as stale.
     */
    private volatile Thread connectThread;

    private String lightsBundle;
    private String lightsErrorBundle;
    private String searchingMessage;
    private String notFoundMessage;
    private String notConnectedMessage;
    private String connectedMessage;

    public LightsDelegate() {
        addGroupMethod("On", IWiFiBox::on);
        addGroupMethod("Off", IWiFiBox::off);
        addGroupMethod("White", IWiFiBox::white);
        addValueMethod("Color", MAX_HUE, IWiFiBox::color);
        addValueMethod("Brightness", MAX_BRIGHTNESS, IWiFiBox::brightness);
    }

    /**
     * A command that takes only the group: `On [group]`, `Off [group]`, `White [group]`.
     */
    private interface GroupCommand {
        void send(IWiFiBox wiFiBox, int group) throws IOException, InterruptedException;
    }

    private void addGroupMethod(String name, final GroupCommand command) {
        lightsMethods.addMethod(name, new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> args) throws Exception {
                // For example, no args gives ALL_GROUPS, ["3"] gives 3, and ["5"] gives NOT_VALID.
                int group = groupOf(args, 0);
                // A second argument is rejected even when the first one is a valid group.
                if (args.size() > 1 || group == NOT_VALID)
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                command.send(wiFiBox, group);
                return ProcessMessageActivity.REQ_SUC;
            }
        });
    }

    /**
     * A command that takes a value, then the group: `Color <0-255> [group]`, `Brightness <0-100> [group]`.
     */
    private interface ValueCommand {
        void send(IWiFiBox wiFiBox, int value, int group) throws IOException, InterruptedException;
    }

    private void addValueMethod(String name, final int max, final ValueCommand command) {
        lightsMethods.addMethod(name, new SensoryBoxMethodSafeRunnable() {
            @Override
            protected String run(ArrayList<String> args) throws Exception {
                // For example, Color ["128", "2"] gives value 128 and group 2, while Brightness
                // ["150"] fails the 0-100 range and is rejected.
                int value = args.isEmpty() ? NOT_VALID : valueOf(args.get(0), 0, max);
                int group = groupOf(args, 1);
                if (args.size() > 2 || value == NOT_VALID || group == NOT_VALID)
                    return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
                command.send(wiFiBox, value, group);
                return ProcessMessageActivity.REQ_SUC;
            }
        });
    }

    /**
     * @param newMiBoxerBridge true for the newer MiBoxer bridge, which has no code here: lights
     *                         requests are then answered with 572
     */
    public void setLightsMode(Boolean newMiBoxerBridge) {
        // Boolean.TRUE.equals treats null as false.
        this.newMiBoxerBridge = Boolean.TRUE.equals(newMiBoxerBridge);
    }

    public void onCreate(Context context, CommonUIHandler commonUIHandler) {
        lightsUIHandler = commonUIHandler;
        // Resolved here on the UI thread, the background search only sends them.
        lightsBundle = context.getString(R.string.LIGHTS_BUNDLE);
        lightsErrorBundle = context.getString(R.string.LIGHTS_ERROR_BUNDLE);
        searchingMessage = context.getString(R.string.LIGHTS_SEARCHING_BRIDGE);
        notFoundMessage = context.getString(R.string.LIGHTS_BRIDGE_NOT_FOUND);
        notConnectedMessage = context.getString(R.string.LIGHTS_BRIDGE_NOT_CONNECTED);
        connectedMessage = context.getString(R.string.LIGHTS_BRIDGE_CONNECTED);
    }

    /**
     * Finds and connects the bridge in the background.
     */
    public void onStart(CommonUIHandler commonUIHandler, Activity activity) {
        lightsUIHandler = commonUIHandler;
        // With a MiBoxer bridge no search runs, and every lights request is answered with
        // controller-not-found.
        if (newMiBoxerBridge) {
            if (ProcessMessageActivity.debugMode && ProcessMessageActivity.debugLightsMode)
                Log.d(TAG, "onStart: MiBoxer bridge, no V2.0 bridge is searched");
            return;
        }
        startConnecting();
    }

    /**
     * Stops a running search and releases the bridge's socket.
     */
    public void onStop(Activity activity) {
        releaseBridge();
    }

    public String delegateLightsRequest(String[] params) {
        if (newMiBoxerBridge)
            return ProcessMessageActivity.REQ_ERR_CONTROLLER_NOT_FOUND;
        // At least three params are needed, e.g. {"s", server, method}.
        if (params == null || params.length < 3)
            return ProcessMessageActivity.REQ_ERR_INCORRECT_NUMBER_OF_PARAM;
        // Not ready while a search is still running, and after it failed or was stopped.
        if (wiFiBox == null)
            return ProcessMessageActivity.REQ_ERR_LOADING_NOT_READY;
        return lightsMethods.runMethod(params);
    }

    /**
     * Releases the bridge, puts the device back on the box Wi-Fi, then finds and connects the
     * bridge again.
     */
    public void delegateResetLightsRequest(String param, Context context, String password, String ssid) {
        if (ProcessMessageActivity.debugMode && ProcessMessageActivity.debugLightsMode)
            Log.d(TAG, "delegateResetLightsRequest: " + param);
        // Releasing first frees the fixed local port bound by the old box and marks any running
        // search as stale before the Wi-Fi change and the new search.
        releaseBridge();
        new InternetConnection(ssid, password, context).connectDefaultWifi();
        if (!newMiBoxerBridge) {
            startConnecting();
        }
    }

    private void startConnecting() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connectBridge();
            }
        }, "LightsBridgeConnect");
        // Set before start, so the thread's first isCurrentConnectThread check finds itself rather
        // than null or an older thread.
        synchronized (bridgeLock) {
            connectThread = thread;
        }
        thread.start();
    }

    private boolean isCurrentConnectThread() {
        return connectThread == Thread.currentThread();
    }

    private void connectBridge() {
        // A local copy, so all messages of this run go to one handler even if onStart replaces the
        // field.
        ILightsUIHandler uiHandler = lightsUIHandler;
        uiHandler.sendMessage(lightsBundle, searchingMessage, LIGHTS_UPDATE);
        BridgeConnector bridgeConnector = new BridgeConnector();
        boolean found = false;
        // Stops as soon as a bridge is found, after the last attempt, or once this thread is no
        // longer current.
        for (int attempt = 1; attempt <= DETECT_ATTEMPTS && !found && isCurrentConnectThread(); attempt++) {
            found = bridgeConnector.findBridge(DETECT_TIMEOUT);
            if (ProcessMessageActivity.debugMode && ProcessMessageActivity.debugLightsMode)
                Log.d(TAG, "connectBridge: attempt " + attempt + ", found: " + found);
        }
        // A superseded search stays silent, so its messages do not overwrite the status of the
        // newer one.
        if (!isCurrentConnectThread()) {
            return;
        }
        if (!found) {
            uiHandler.sendMessage(lightsErrorBundle, notFoundMessage, LIGHTS_ERROR);
            return;
        }
        IWiFiBox connectedBox = bridgeConnector.connect(uiHandler);
        if (connectedBox == null) {
            uiHandler.sendMessage(lightsErrorBundle, notConnectedMessage, LIGHTS_ERROR);
            return;
        }
        synchronized (bridgeLock) {
            // Checked again under the lock because releaseBridge may have run during connect; the
            // box is then released instead of published.
            if (!isCurrentConnectThread()) {
                // stopped while connecting
                connectedBox.release();
                return;
            }
            wiFiBox = connectedBox;
        }
        // connectedMessage is a format string that takes the bridge's host address.
        uiHandler.sendMessage(lightsBundle, String.format(connectedMessage, bridgeConnector.getAddress().getHostAddress()), LIGHTS_UPDATE);
        uiHandler.sendEmptyMessage(LIGHTS_SUCCESS);
    }

    private void releaseBridge() {
        synchronized (bridgeLock) {
            // Clearing does not interrupt the running thread; the thread notices at its next
            // isCurrentConnectThread check.
            connectThread = null;
            if (wiFiBox != null) {
                wiFiBox.release();
                wiFiBox = null;
            }
        }
    }

    /**
     * @return the group at that index of the arguments, ALL_GROUPS when none is given, NOT_VALID
     * when it is not 1-4
     */
    private static int groupOf(ArrayList<String> args, int index) {
        // For example, args ["128"] with index 1 gives ALL_GROUPS.
        if (args.size() <= index)
            return IWiFiBox.ALL_GROUPS;
        return valueOf(args.get(index), 1, GROUPS);
    }

    private static int valueOf(String arg, int min, int max) {
        try {
            // trim lets padded input through, so " 4 " parses as 4.
            int value = Integer.parseInt(arg.trim());
            return value >= min && value <= max ? value : NOT_VALID;
        } catch (NumberFormatException e) {
            return NOT_VALID;
        }
    }
}
