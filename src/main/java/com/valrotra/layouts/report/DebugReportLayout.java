/*
 * Adds a hidden status panel to the activity's content view when constructed, then looks its views
 * up again by id on each call to set the text or to show or hide it. Every method takes the
 * activity and does nothing when the view is not found.
 */
package com.valrotra.layouts.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotra.sensoryboxservers.R;

/**
 * The last status text, added over the screen (res/layout/debug_report_layout.xml); shown only in
 * debug mode.
 */
public class DebugReportLayout {

    public DebugReportLayout(IStatusReportActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Inflated without attaching, then added once by addView, so the panel starts hidden on
        // top of the content.
        View debugView = activity.getLayoutInflater().inflate(R.layout.debug_report_layout, content, false);
        debugView.setVisibility(View.GONE);
        content.addView(debugView);
    }

    public void setMessage(IStatusReportActivity activity, String message) {
        TextView debugTextView = activity.findViewById(R.id.debug_report_text);
        if (debugTextView != null) {
            debugTextView.setText(message);
        }
    }

    public void showDebugStatus(IStatusReportActivity activity) {
        setVisibility(activity, View.VISIBLE);
    }

    public void hideDebugStatus(IStatusReportActivity activity) {
        setVisibility(activity, View.GONE);
    }

    private void setVisibility(IStatusReportActivity activity, int visibility) {
        View debugView = activity.findViewById(R.id.debug_report_layout);
        if (debugView != null) {
            debugView.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                // Raises the panel above any views added to the content after it.
                debugView.bringToFront();
            }
        }
    }
}
