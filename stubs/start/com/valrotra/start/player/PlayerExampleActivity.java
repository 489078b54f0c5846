/*
 * Example caller of the players library (com.valrotra.players), which nothing in this app calls:
 * a screen holding a track player and the library's YouTube views, doing the caller's part of
 * their lifecycle and handing them the screen's file reporter (the StatusHandler).
 */
package com.valrotra.start.player;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.valrotra.players.ExoPlayerWrapper;
import com.valrotra.players.IExoPlayerWrapper;
import com.valrotra.players.IYouTubePlayerWrapper;
import com.valrotra.players.TrackData;
import com.valrotra.players.youtube.youtube_with_exoplayer.YouTubeWithExoPlayerWrapper;
import com.valrotra.sensoryboxservers.ProcessMessageActivity;
import com.valrotra.sensoryboxservers.R;

import java.lang.ref.WeakReference;

public class PlayerExampleActivity extends ProcessMessageActivity {

    private IExoPlayerWrapper trackPlayer;
    private IYouTubePlayerWrapper youTubePlayer;
    private PlayerView trackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        trackView = new PlayerView(this);
        root.addView(trackView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout youTubeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.youtube_layout, root, false);
        root.addView(youTubeLayout);
        setContentView(root);

        trackPlayer = new ExoPlayerWrapper(new WeakReference<>(this));
        trackPlayer.onCreateMiniExoBeforeSetContext(TrackData.Music);
        trackPlayer.onCreateMiniExoAfterSetContext(trackView);

        youTubePlayer = new YouTubeWithExoPlayerWrapper(new WeakReference<>(this));
        youTubePlayer.initializeYouTubePlayer(youTubeLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The players drop their reporter when they release, so it is handed over before each start.
        trackPlayer.setiFileReporter(getFileReporter());
        youTubePlayer.setiFileReporter(getFileReporter());
        trackPlayer.onStartMiniExo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPlayer.onResumeMiniExo();
        youTubePlayer.onResumeYouTubePlayer();
    }

    @Override
    protected void onPause() {
        trackPlayer.onPauseMiniExo();
        youTubePlayer.onPauseYoutubePlayer();
        super.onPause();
    }

    @Override
    protected void onStop() {
        trackPlayer.onStopMiniExoPlayer();
        youTubePlayer.onStopYouTubePlayer();
        super.onStop();
    }

    /**
     * The example's players are driven directly (see PlayerLines), not by requests.
     */
    @Override
    public String processRequest(String[] params) {
        return REQ_ERR_METHOD_NOT_FOUND;
    }

    public IExoPlayerWrapper getTrackPlayer() {
        return trackPlayer;
    }

    public IYouTubePlayerWrapper getYouTubePlayer() {
        return youTubePlayer;
    }

    public PlayerView getTrackView() {
        return trackView;
    }
}
