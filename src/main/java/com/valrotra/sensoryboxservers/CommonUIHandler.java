package com.valrotra.sensoryboxservers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.valrotra.lights.ILightsUIHandler;

import java.lang.ref.WeakReference;

/**
 * The screen's side of the status reports: builds the StatusHandler for the screen and hands the
 * reports on to it. The lights code reports through it too, and may ask it to finish the screen.
 */
public class CommonUIHandler implements ILightsUIHandler {
    private static final String TAG = "CommonUIHandler";
    private final StatusHandler statusHandler;
    private final WeakReference<ProcessMessageActivity> processMessageActivityWeakReference;

    public CommonUIHandler(ProcessMessageActivity processMessageActivity) {
        this.processMessageActivityWeakReference = new WeakReference<>(processMessageActivity);
        this.statusHandler = new StatusHandler(processMessageActivity);
    }

    public IFileReporter getFileReporter() {
        return statusHandler;
    }

    /**
     * A status code without text, e.g. 70 wifi success. It goes the same way as sendMessage, so
     * it is dropped too when error messages are turned off.
     */
    public void sendEmptyMessage(int what) {
        statusHandler.sendBundle(new Bundle(), what);
    }

    public void sendMessage(String statusReportBundle, String statusReportMessage, int what) {
        statusHandler.sendMessage(statusReportBundle, statusReportMessage, what);
    }

    public void sendBundle(Bundle bundle, int what) {
        statusHandler.sendBundle(bundle, what);
    }

    public void init(boolean debug) {
        statusHandler.init(debug);
    }

    public void pause() {
        statusHandler.pause();
    }

    public void release() {
        statusHandler.release();
        processMessageActivityWeakReference.clear();
    }

    /**
     * Immersive full screen: hides the status and navigation bars; a swipe shows them for a
     * moment.
     */
    public void hideBars(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Finishes the screen, so its sockets (the bridge's local port) are freed; the core service
     * starts it again. Called from the lights code's background thread, so it runs on the UI
     * thread.
     */
    @Override
    public void resetSensoryBox() {
        final ProcessMessageActivity processMessageActivity = processMessageActivityWeakReference.get();
        if (processMessageActivity == null) {
            Log.w(TAG, "resetSensoryBox: processMessageActivity not set");
            return;
        }
        Log.w(TAG, "resetSensoryBox: finishing " + processMessageActivity.TAG);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                processMessageActivity.finish();
            }
        });
    }
}
