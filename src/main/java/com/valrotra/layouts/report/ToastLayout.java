package com.valrotra.layouts.report;

import android.widget.Toast;

/**
 * Shows status texts (file errors, Wi-Fi warnings) as toasts.
 */
public class ToastLayout {

    public static void showMessage(IStatusReportActivity activity, String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
