package com.valrotra.sensoryboxservers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valrotra.layouts.report.DebugReportLayout;
import com.valrotra.layouts.report.RedDotStatusLayout;
import com.valrotra.layouts.report.StatusReportBundle;
import com.valrotra.layouts.report.ToastLayout;
import com.valrotra.network.InternetConnection;
import com.valrotra.players.youtube.youtube_with_exoplayer.YouTubeURLState;

import java.lang.ref.WeakReference;

/**
 * This class listens for status messages for the ProcessMessageActivity it is bound to
 * and passes them on to a MessageReporter, which shows them in the status layouts.
 */

class StatusHandler
        extends Handler implements IFileReporter {

    private static final String TAG = "StatusHandler";
    private final String fileErrorBundle;
    private final String lightsBundle;
    private final String fileIsNull;
    private final String fileNotFound;
    private final WeakReference<ProcessMessageActivity> processMessageActivityWeakReference;
    private final MessageReporter messageReporter;
    private boolean wifiConnected;
    private boolean gracePause;

    /**
     * create a status handler for this activity, ProcessMessageActivity
     * remove any reference to it when finished
     *
     * @param processMessageActivity We keep a weak reference to a ProcessMessageActivity object so we can keep tabs on it, and call it's methods
     */

    StatusHandler(ProcessMessageActivity processMessageActivity) {
        // The main looper makes handleMessage, and so every layout update, run on the UI thread,
        // whatever thread calls sendMessage or sendBundle.
        super(Looper.getMainLooper()); // call parent and use main looper so we don't have to give it to every class that gets a message for it
        this.processMessageActivityWeakReference = new WeakReference<>(processMessageActivity); // keep a weak reference to the outer class so it can be hooked in here
        this.messageReporter = new MessageReporter(); // inner class does the reporting work itself, all we need to do is tell it what to do

        // The strings are resolved while the activity is known to be alive, so fileError and
        // fileNotFound still work after the weak reference is cleared.
        lightsBundle = processMessageActivity.getString(R.string.LIGHTS_ERROR_BUNDLE);
        fileErrorBundle = processMessageActivity.getString(R.string.FILE_ERROR_BUNDLE);
        fileIsNull = processMessageActivity.getString(R.string.FILE_IS_NULL);
        fileNotFound = processMessageActivity.getString(R.string.FILE_NOT_FOUND);

        // The initial wifi state is read once here. After that only wifi error (65) and success
        // (70) messages change it.
        wifiConnected = new InternetConnection(ProcessMessageActivity.ssidDefaultSensoryBox, ProcessMessageActivity.passwordDefaultSensoryBox, processMessageActivity).isWifiConnected();

    }

    @Override
    public void handleMessage(@NonNull Message inputMessage) {

        // Messages that arrive after the activity has been collected or released are dropped.
        ProcessMessageActivity processMessageActivity = processMessageActivityWeakReference.get();
        if (null == processMessageActivity) {
            Log.w(TAG, "handleMessage: processMessageActivity not set");
            return;
        }

        switch (inputMessage.what) {

            case 30: // lights update
                messageReporter.onLightsUpdate(inputMessage, processMessageActivity);
                break;
            case 35: // lights error
                messageReporter.onLightsError(inputMessage, processMessageActivity);
                break;
            case 40: // lights success
                messageReporter.onLightsSuccess();
                break;

            case 60: // wifi update
                messageReporter.onWifiUpdate(inputMessage, processMessageActivity);
                break;
            case 65: // wifi error
                // Set before reporting, so any server error (360) that follows is ignored until a
                // wifi success (70) sets it true again.
                wifiConnected = false;
                messageReporter.onWifiError(inputMessage, processMessageActivity);
                break;
            case 67: // wifi warning
                messageReporter.onWifiWarning(inputMessage, processMessageActivity);
                break;
            case 70: // wifi success
                wifiConnected = true;
                messageReporter.onWifiSuccess();
                break;

            case 360: // servers error
                if (ProcessMessageActivity.debugMode) {
                    Log.d(TAG, "handleMessage: SERVER_DOWN" + " gracePause: " + gracePause + ", wifiConnected: " + wifiConnected);
                }
                // Server-down is shown only while wifi is up and no pause is active, so a lost
                // connection appears as a wifi error, not a server error. Server-up (365) is
                // always handled so the red dot can clear.
                if (!gracePause && wifiConnected) {
                    messageReporter.onServerDown(inputMessage, processMessageActivity);
                }
                break;
            case 365: // servers success
                messageReporter.onServerUp(inputMessage, processMessageActivity);
                break;
            case 900: // file error
                messageReporter.onFileError(inputMessage, processMessageActivity);
                break;
        }
    }

    @Override
    public void fileError() {
        // File errors go through the handler queue with what 900, so the toast is shown on the UI
        // thread.
        sendMessage(fileErrorBundle, fileIsNull, 900);
    }

    @Override
    public void fileNotFound() {
        sendMessage(fileErrorBundle, fileNotFound, 900);
    }

    @Override
    public void sendYouTubeURLStatus(YouTubeURLState status, String videoUrlIdentifier) {
        ProcessMessageActivity processMessageActivity = processMessageActivityWeakReference.get();
        if (null == processMessageActivity) {
            return;
        }
        // This message has no target handler. It is handed to coreServiceWrapper instead of
        // sendToTarget. The payload is "status/videoUrlIdentifier".
        Message message = Message.obtain(null, 11);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_PROCESS_REQUEST_MESSAGE", status + "/" + videoUrlIdentifier);
        message.setData(bundle);
        Log.d(TAG, "sendYouTubeURLStatus: " + message.toString() + " arg1: " + message.arg1 + " arg2: " + message.arg2);

        processMessageActivity.coreServiceWrapper.sendToService(message);
    }

    @Override
    public void sendDurationUpdate(String videoUrlIdentifier, long durationMillis) {
        ProcessMessageActivity processMessageActivity = processMessageActivityWeakReference.get();
        if (null == processMessageActivity) {
            return;
        }
        // The payload is "durationMillis/videoUrlIdentifier", e.g. 125000 ms of video "abc" gives
        // "125000/abc".
        Message message = Message.obtain(null, 10);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_PROCESS_REQUEST_MESSAGE", durationMillis + "/" + videoUrlIdentifier);

        Log.d(TAG, "sendYouTubeURLStatus: " + message.toString() + " arg1: " + message.arg1 + " arg2: " + message.arg2);
        message.setData(bundle);

        processMessageActivity.coreServiceWrapper.sendToService(message);
    }

    /**
     * After this, handleMessage and both send-to-service methods return without doing anything,
     * and a later init returns early. Only the red dot layout is released.
     */
    void release() {
        messageReporter.release();
        if (processMessageActivityWeakReference != null) {
            if (ProcessMessageActivity.debugMode) {
                if (processMessageActivityWeakReference.get() != null) {
                    Log.w(TAG, "release: processMessageActivityWeakReference instance was already lost");
                } else {
                    Log.d(TAG, "release: processMessageActivityWeakReference.clear();");
                }
            }
            processMessageActivityWeakReference.clear(); // Helps with Garbage Collection
        }
    }

    /**
     * pause method set a gracePause boolean
     * it stops showing server down errors until init is called again
     */
    void pause() {
        // Only server errors (360) are affected. Every other status is still reported.
        gracePause = true;
    }

    /**
     * setup the status handler, reset the grace period flag
     * set up the status layouts of the MessageReporter
     * @param debug - if true, the debug status layout is shown, otherwise it is hidden
     */

    public void init(boolean debug) {
        // Reset before the activity check, so the grace pause ends even when the activity is gone.
        gracePause = false;
        ProcessMessageActivity processMessageActivity = processMessageActivityWeakReference.get();
        if (null == processMessageActivity) {
            if (debug) Log.e(TAG, "init: processMessageActivityWeakReference is null");
            return;
        }
        //noinspection ConstantConditions
        messageReporter.setStatusLayouts(processMessageActivity);
        messageReporter.setDebug(debug, processMessageActivity);
    }

    /**
     * Send a status message to this StatusHandler
     * @param statusReportBundle the bundle key of the status
     * @param statusReportMessage the status message
     * @param what type of status, decides how the message is handled
     */

    public void sendMessage(String statusReportBundle, String statusReportMessage, int what) {
        if (ProcessMessageActivity.debugMode) {
            if (ProcessMessageActivity.debugLightsMode && statusReportBundle.equals(lightsBundle)) {
                Log.d(TAG, "sendMessage: statusReportBundle:" + statusReportBundle + ", statusReportMessage: " + statusReportMessage);
            } else {
                Log.d(TAG, "sendMessage: statusReportBundle:" + statusReportBundle + ", statusReportMessage: " + statusReportMessage);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString(statusReportBundle, statusReportMessage);
        sendBundle(bundle, what);
    }

    /**
     * Send a message
     * @param what = an identifier to what should handle the message
     * @param bundle - the message(s)
     */

    void sendBundle(Bundle bundle, int what) {
        if (ProcessMessageActivity.debugMode && ProcessMessageActivity.debugLightsMode) {
            Log.d(TAG, "sendBundle() called with: bundle = [" + bundle.toString() + "], statusReport = [" + what + "]");
        }
        // When error messages are turned off, nothing is queued at all. That includes wifi error
        // and success, so wifiConnected is not updated while the setting is off.
        if (ProcessMessageActivity.getShowErrorMessages()) {
            // obtain(this) targets this handler, so sendToTarget queues the message on the main
            // looper.
            Message message = Message.obtain(this);
            message.setData(bundle);
            message.what = what;
            message.sendToTarget();
        }
    }

    /**
     * This class collects the overall status of the lights, servers and wifi
     * and shows it on the client itself
     */

    private static class MessageReporter {

        /**
         * Static, so one lock is shared by all reporters. It guards the three down flags so
         * updateRedDot reads them together.
         */
        private static final Object statusLock = new Object();

        private DebugReportLayout debugReportLayout;
        private RedDotStatusLayout redDotStatusLayout;

        private volatile boolean serverDown;
        private volatile boolean wifiDown;
        private volatile boolean lightsDown;

        private boolean ignoreLights;

        /**
         * Set ups layouts for the debug and RedDotStatus
         *
         * @param processMessageActivity the activity the layouts are created for
         */
        void setStatusLayouts(ProcessMessageActivity processMessageActivity) {
            // Only IMainLauncher activities count lights. Until this runs, ignoreLights is false.
            ignoreLights = !(processMessageActivity instanceof IMainLauncher);
            // The layouts are created once. A repeated init reuses them but recomputes
            // ignoreLights.
            if (this.redDotStatusLayout == null) {
                this.redDotStatusLayout = new RedDotStatusLayout(processMessageActivity);
            }
            if (this.debugReportLayout == null) {
                this.debugReportLayout = new DebugReportLayout(processMessageActivity);
            }
        }

        /**
         * This method will show the RedDot when either the server or wifi is down
         * If the lights reporting is ignored
         * Otherwise the RedDot is also shown/hidden depending on the lights status
         */

        private void updateRedDot() {
            // The dot combines every flag, so one part recovering does not hide it while another
            // is still down. For example, wifi success with the server still down keeps it shown.
            boolean show = false;
            if (ignoreLights) {
                synchronized (statusLock) {
                    if (serverDown || wifiDown) {
                        show = true;
                    }
                }
            } else {
                synchronized (statusLock) {
                    if (serverDown || wifiDown || lightsDown) {
                        show = true;
                    }
                }
            }

            if (ProcessMessageActivity.debugMode && ProcessMessageActivity.debugLightsMode) {
                Log.d(TAG, "updateRedDot: ignoreLights: " + ignoreLights + "," +
                        "show: " + show);
            }

            // Hidden when error messages are turned off, even if something is down.
            if (show && ProcessMessageActivity.getShowErrorMessages()) {
                redDotStatusLayout.show();
            } else {
                redDotStatusLayout.hide();
            }
        }

        /**
         * Needs init to have run, because the layouts are created there.
         */
        void onServerDown(Message message, ProcessMessageActivity processMessageActivity) {
            this.debugReportLayout.setMessage(processMessageActivity,
                    StatusReportBundle.resolveMessage(processMessageActivity.getString(R.string.SERVERS_ERROR),
                                                        message,
                                                        processMessageActivity.getApplicationContext()));
            // The text is set before the flag and updateRedDot, so the dot shows the server
            // message when it appears.
            this.redDotStatusLayout.setMessageText(StatusReportBundle.resolveMessage(processMessageActivity.getString(R.string.SERVERS_ERROR),
                                                                                    message,
                                                                                    processMessageActivity.getApplicationContext()));
            synchronized (statusLock) {
                serverDown = true;
            }
            updateRedDot();
        }

        void onServerUp(Message message, ProcessMessageActivity processMessageActivity) {
            // This is the status for the debug layout
            this.debugReportLayout.setMessage(processMessageActivity,
                    StatusReportBundle.resolveMessage(processMessageActivity.getString(R.string.SERVERS_SUCCESS),
                                                        message,
                                                        processMessageActivity.getApplicationContext()));
            synchronized (statusLock) {
                serverDown = false;
            }
            updateRedDot();
        }

        /**
         * Shows a file error as a toast
         * @param message containing more details
         */

        void onFileError(Message message, ProcessMessageActivity processMessageActivity) {
            ToastLayout.showMessage(processMessageActivity, StatusReportBundle.resolveMessage(processMessageActivity.getString(R.string.FILE_ERROR_BUNDLE), message, processMessageActivity.getApplicationContext()));
        }

        void onWifiError(Message message, ProcessMessageActivity processMessageActivity) {
            synchronized (statusLock) {
                wifiDown = true;
            }
            updateRedDot();
            String display = StatusReportBundle.resolveMessage(processMessageActivity.getString(R.string.WIFI_ERROR_BUNDLE), message, processMessageActivity.getApplicationContext());
            this.redDotStatusLayout.setMessageText(display);
        }

        void onWifiWarning(Message message, ProcessMessageActivity processMessageActivity) {
            ToastLayout.showMessage(processMessageActivity, StatusReportBundle.resolveMessage(processMessageActivity.getString(R.string.WIFI_WARN_BUNDLE), message, processMessageActivity.getApplicationContext()));
        }

        void onWifiUpdate(Message message, ProcessMessageActivity processMessageActivity) {
            this.debugReportLayout.setMessage(processMessageActivity, StatusReportBundle.resolveMessage(processMessageActivity.getString(R.string.WIFI_BUNDLE), message, processMessageActivity.getApplicationContext()));
        }

        void onWifiSuccess() {
            synchronized (statusLock) {
                wifiDown = false;
            }
            updateRedDot();
        }

        void onLightsError(Message message, ProcessMessageActivity processMessageActivity) {
            synchronized (statusLock) {
                // The flag is recorded even when lights are ignored. It is only shown when they
                // are not.
                lightsDown = true;
            }
            if (!ignoreLights) {
                updateRedDot();
                this.redDotStatusLayout.setMessageText(StatusReportBundle.resolveMessage(processMessageActivity.getString(R.string.LIGHTS_ERROR_BUNDLE), message, processMessageActivity.getApplicationContext()));
            }
        }

        void onLightsUpdate(Message message, ProcessMessageActivity processMessageActivity) {
            if (!ignoreLights) {
                this.debugReportLayout.setMessage(processMessageActivity, StatusReportBundle.resolveMessage(processMessageActivity.getString(R.string.LIGHTS_BUNDLE), message, processMessageActivity.getApplicationContext()));
            }
        }

        void onLightsSuccess() {
            synchronized (statusLock) {
                lightsDown = false;
            }
            updateRedDot();
        }

        /**
         * Only the red dot is released. The debug layout is kept.
         */
        public void release() {
            if (redDotStatusLayout != null) {
                redDotStatusLayout.release();
            }
        }

        /**
         * Needs setStatusLayouts to have created debugReportLayout first.
         */
        void setDebug(boolean debug, ProcessMessageActivity processMessageActivity) {
            if (debug) {
                debugReportLayout.showDebugStatus(processMessageActivity);
            } else {
                debugReportLayout.hideDebugStatus(processMessageActivity);
            }
        }
    }
}
