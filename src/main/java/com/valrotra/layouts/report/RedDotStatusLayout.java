/*
 * Inflates a red dot view into the activity's content view once, keeps it and its text view, and
 * toggles its visibility. If there is no content view at construction, both fields stay null and
 * every method does nothing. release removes the view and drops both references, after which show,
 * hide and setMessageText have no effect.
 */
package com.valrotra.layouts.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotra.sensoryboxservers.R;

/**
 * A red dot with a message, added over the whole screen (res/layout/red_dot_status_layout.xml);
 * hidden until show.
 */
public class RedDotStatusLayout {

    private View redDotView;
    private TextView messageTextView;

    public RedDotStatusLayout(IRedDotStatusActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        redDotView = activity.getLayoutInflater().inflate(R.layout.red_dot_status_layout, content, false);
        // Kept so that setMessageText can skip a lookup by id on each call.
        messageTextView = redDotView.findViewById(R.id.red_dot_status_text);
        redDotView.setVisibility(View.GONE);
        content.addView(redDotView);
    }

    public void show() {
        if (redDotView != null) {
            redDotView.setVisibility(View.VISIBLE);
            // Brings the dot above views added to the content after it was created.
            redDotView.bringToFront();
        }
    }

    public void hide() {
        if (redDotView != null) {
            redDotView.setVisibility(View.GONE);
        }
    }

    public void setMessageText(String message) {
        if (messageTextView != null) {
            messageTextView.setText(message);
        }
    }

    /**
     * Takes the dot off the screen.
     */
    public void release() {
        // The parent check skips removal when the view is already detached.
        if (redDotView != null && redDotView.getParent() instanceof ViewGroup) {
            ((ViewGroup) redDotView.getParent()).removeView(redDotView);
        }
        redDotView = null;
        messageTextView = null;
    }
}
