package com.valrotra.layouts.report;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

/**
 * A status report comes as a Message whose Bundle holds the text under the status's bundle key.
 */
public class StatusReportBundle {

    /**
     * @return the text under bundleKey, "" when the Message holds none
     */
    public static String resolveMessage(String bundleKey, Message message, Context context) {
        if (message == null) {
            return "";
        }
        Bundle bundle = message.peekData();
        if (bundle == null) {
            return "";
        }
        String text = bundle.getString(bundleKey);
        return text != null ? text : "";
    }
}
