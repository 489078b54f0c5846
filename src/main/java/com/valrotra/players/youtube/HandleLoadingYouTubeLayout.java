package com.valrotra.players.youtube;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.sensoryboxservers.R;

/**
 * The loading screen over the YouTube player: a loading bar and a status text, shown while the
 * stream URLs are fetched, and the reason when the video can't be played.
 */
public class HandleLoadingYouTubeLayout {

    private final RelativeLayout youTubeLayout;
    private final ProgressBar loadingBar;
    private final TextView statusText;

    public HandleLoadingYouTubeLayout(RelativeLayout youTubeLayout) {
        this.youTubeLayout = youTubeLayout;
        this.loadingBar = youTubeLayout.findViewById(R.id.youtube_loading_bar);
        this.statusText = youTubeLayout.findViewById(R.id.youtube_status_text);
    }

    /**
     * Shows the layout with the loading bar and the loading text.
     */
    public void show() {
        statusText.setText(R.string.youtube_loading);
        loadingBar.setVisibility(View.VISIBLE);
        youTubeLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        youTubeLayout.setVisibility(View.GONE);
    }

    public void removeProgressBar() {
        loadingBar.setVisibility(View.GONE);
    }

    public void updateYouTubeStatusMsg(String msg) {
        statusText.setText(msg);
        youTubeLayout.setVisibility(View.VISIBLE);
    }
}
