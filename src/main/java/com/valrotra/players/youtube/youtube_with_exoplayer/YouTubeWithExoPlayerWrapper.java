/*
 * Plays a YouTube video inside the app by looking up separate video and audio stream URLs and
 * handing them to an ExoPlayer wrapper, while managing a loading layout, a buffering spinner and
 * reporter callbacks. initializeYouTubePlayer must run first, because it sets up the views that
 * the other methods use. changeTrack starts a YouTubeGetURL lookup whose result comes back through
 * play, failedWithMsg or requestCancelled, and the ExoPlayer wrapper then calls back through the
 * seeking and layout interfaces. isCancelled tells a user cancel apart from a replaced lookup, and
 * idleState tracks whether a video has started playing.
 */
package com.valrotra.players.youtube.youtube_with_exoplayer;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.valrotra.players.ExoPlayerWrapper;
import com.valrotra.players.IExoPlayerWrapper;
import com.valrotra.players.IYouTubePlayerWrapper;
import com.valrotra.players.MediaLoopBackState;
import com.valrotra.players.TrackData;
import com.valrotra.players.youtube.HandleLoadingYouTubeLayout;
import com.valrotra.players.youtube.get_video_and_audio_url.YouTubeURL;
import com.valrotra.sensoryboxservers.IFileReporter;
import com.valrotra.sensoryboxservers.R;
import com.rey.material.widget.ProgressView;

import java.lang.ref.WeakReference;

public class YouTubeWithExoPlayerWrapper implements IYouTubePlayerWrapper, IPlayYouTubeURL,
        IYouTubeSeeking, IHandleYouTubeLayout {

    /**
     * Does the actual playback; most player controls below forward to it unchanged.
     */
    private IExoPlayerWrapper youTubeExoPlayerWrapper;
    /**
     * Mirrors the last value the ExoPlayer wrapper passed to setIsPlaying.
     */
    private boolean isPlaying;
    /**
     * Set by cancel and cleared by changeTrack. It is read by requestCancelled and exposed to the
     * ExoPlayer wrapper through isCancelled.
     */
    private boolean isCancelled;
    /**
     * True until playback starts. Only setIsPlaying(true) clears it, and failures, cancels and
     * dismiss set it again.
     */
    private boolean idleState;

    // Cancel Requests (handled by YouTubeGetURL) - Retrofit
    private YouTubeGetURL youTubeGetURL;

    // Handle Loading Screen while getting the URLs and removing it when YouTubeVideo is playing
    private HandleLoadingYouTubeLayout handleLoadingYouTubeLayout;

    // Buffering Spinner
    private ProgressView bufferingSpinner;

    /**
     * The spinner and the loading layout stay null until initializeYouTubePlayer runs.
     */
    public YouTubeWithExoPlayerWrapper(WeakReference<Activity> activityWeakReference) {
        youTubeExoPlayerWrapper = new ExoPlayerWrapper(activityWeakReference);
        isCancelled = false;
    }

    @Override
    public void initializeYouTubePlayer(RelativeLayout rl) {
        // Sets up the player for the YoutubeVideo track type and then binds it to the player view
        // in rl. The view stays hidden until changeTrack shows it.
        youTubeExoPlayerWrapper.onCreateMiniExoBeforeSetContext(TrackData.YoutubeVideo);
        youTubeExoPlayerWrapper.onCreateMiniExoAfterSetContext(
                rl.findViewById(R.id.youtube_exo_player_view));
        youTubeExoPlayerWrapper.setVisibility(View.GONE);
        // Registers this object for the seeking and layout callbacks, so that state changes in the
        // player reach the reporter, the spinner and the loading layout.
        youTubeExoPlayerWrapper.setYouTubeSeeking(this);
        idleState = true;
        bufferingSpinner = rl.findViewById(R.id.youtube_buffering_spinner);
        handleLoadingYouTubeLayout = new HandleLoadingYouTubeLayout(rl.findViewById(R.id.youtube_layout_handler));

        youTubeExoPlayerWrapper.setHandleYouTubeLayout(this);
    }

    @Override
    public void dismiss() {
        idleState = true;
        youTubeExoPlayerWrapper.setVisibility(View.GONE);
        handleLoadingYouTubeLayout.hide();
        youtubeBuffering(false);
    }

    @Override
    public void changeTrack(String videoId, String backLoopLbl, boolean isMediaToPlayA, Object media) {
        // Each call cancels and replaces youTubeGetURL, so only the latest request can play and
        // cancel() only reaches it. The player is shown while the URLs load.
        if (youTubeGetURL != null) {
            youTubeGetURL.cancel();
        }
        isCancelled = false;
        youTubeExoPlayerWrapper.setVisibility(View.VISIBLE);
        youTubeGetURL = new YouTubeGetURL(videoId, this);
        youTubeGetURL.getYouTubeURLs();
    }

    @Override
    public void resume() {
        youTubeExoPlayerWrapper.resume();
    }

    @Override
    public void pause() {
        youTubeExoPlayerWrapper.pause();
    }

    @Override
    public void stop() {
        youTubeExoPlayerWrapper.stopTrack();
    }

    @Override
    public void seekTo(long position) {
        youTubeExoPlayerWrapper.seekTo(position);
    }

    @Override
    public void onStopYouTubePlayer() {
        youTubeExoPlayerWrapper.onStopMiniExoPlayer();
    }

    @Override
    public void setMuteMiniYouTube(boolean isMute) {
        youTubeExoPlayerWrapper.setMuteMiniExo(isMute);
    }

    @Override
    public void setVolume(float volume) {
        youTubeExoPlayerWrapper.setVolume(volume);
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void onPauseYoutubePlayer() {
        youTubeExoPlayerWrapper.onPauseMiniExo();
    }

    @Override
    public void onResumeYouTubePlayer() {
        youTubeExoPlayerWrapper.onResumeMiniExo();
    }

    @Override
    public void setiFileReporter(IFileReporter iFileReporter) {
        youTubeExoPlayerWrapper.setiFileReporter(iFileReporter);
    }

    @Override
    public void showLoadingYouTubeLayout() {
        handleLoadingYouTubeLayout.show();
    }

    @Override
    public void onNewIntentYouTubePlayer() {
        youTubeExoPlayerWrapper.onNewIntentMiniExo();
    }

    @Override
    public void setMediaLoopBack(MediaLoopBackState mediaLoopBackState) {
        youTubeExoPlayerWrapper.setMediaLoopBack(mediaLoopBackState);
    }

    @Override
    public void repeatYouTubeVideo() {
        youTubeExoPlayerWrapper.restartMedia();
    }

    /**
     * Called from the lookup callback with the first video-only and audio-only entries, and the
     * player wrapper loads both.
     */
    @Override
    public void play(YouTubeURL videoUrl, YouTubeURL audioUrl) {
        youTubeExoPlayerWrapper.changeTrack(videoUrl, audioUrl);
    }

    @Override
    public void failedWithMsg(String msg) {
        // The file reporter, when there is one, is told first. Then msg is shown in the loading
        // layout, and the wrapper ends in the idle state.
        IFileReporter iFileReporter = youTubeExoPlayerWrapper.getiFileReporter().get();
        if (iFileReporter != null) {
            iFileReporter.sendYouTubeURLStatus(YouTubeURLState.Failed, msg);
        }
        failedToPlayYouTubeVideo(msg);
        idleState = true;
    }

    @Override
    public void requestCancelled() {
        // A lookup that cancel() stopped only removes the progress bar and shows no message. One
        // that changeTrack replaced leaves the layout to the new lookup.
        if (!isCancelled) {
            return;
        }
        handleLoadingYouTubeLayout.removeProgressBar();
        idleState = true;
    }

    /**
     * The three duration reports differ only in their YouTubeState label, and each is dropped when
     * no file reporter is set.
     */
    @Override
    public void pauseSeekBar(long durationMillis) {
        IFileReporter iFileReporter;
        iFileReporter = youTubeExoPlayerWrapper.getiFileReporter().get();
        if (iFileReporter != null) {
            iFileReporter.sendDurationUpdate(YouTubeState.Pause.getYoutubeState(), durationMillis);
        }
    }

    @Override
    public void resumeSeekBar(long durationMillis) {
        IFileReporter iFileReporter;
        iFileReporter = youTubeExoPlayerWrapper.getiFileReporter().get();
        if (iFileReporter != null) {
            iFileReporter.sendDurationUpdate(YouTubeState.Resume.getYoutubeState(), durationMillis);
        }
    }

    @Override
    public void sendDurationUpdate(long durationMillis) {
        IFileReporter iFileReporter;
        iFileReporter = youTubeExoPlayerWrapper.getiFileReporter().get();
        if (iFileReporter != null) {
            iFileReporter.sendDurationUpdate(YouTubeState.Play.getYoutubeState(), durationMillis);
        }
    }

    /**
     * Only a true value leaves the idle state; false keeps idleState as it was.
     */
    @Override
    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (this.isPlaying) {
            idleState = false;
        }
    }

    @Override
    public void youtubeBuffering(boolean isBuffering) {
        if(isBuffering){
            bufferingSpinner.setVisibility(View.VISIBLE);
        } else {
            bufferingSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isCancelled() {
        return this.isCancelled;
    }

    /**
     * Used to abort loading: stops the track and removes the progress bar, but leaves the layout
     * shown and sends no message.
     */
    @Override
    public void cancelExoPlayerLoading() {
        stop();
        handleLoadingYouTubeLayout.removeProgressBar();
        idleState = true;
    }

    @Override
    public void hideYouTubeLayout() {
        handleLoadingYouTubeLayout.hide();
    }

    @Override
    public void showYouTubeLayout() {
        handleLoadingYouTubeLayout.show();
    }

    /**
     * Shows msg in the loading layout in place of the progress bar. It is called by failedWithMsg
     * and is also reachable through IHandleYouTubeLayout.
     */
    @Override
    public void failedToPlayYouTubeVideo(String msg) {
        handleLoadingYouTubeLayout.updateYouTubeStatusMsg(msg);
        handleLoadingYouTubeLayout.removeProgressBar();
        idleState = true;
    }

    @Override
    public boolean isIdleState() {
        return idleState;
    }

    /**
     * The order matters: isCancelled is set before the request is cancelled, so the resulting
     * requestCancelled callback sees true and clears the progress bar. This needs an earlier
     * changeTrack, because youTubeGetURL is assigned there.
     */
    @Override
    public void cancel() {
        isCancelled = true;
        stop();
        youTubeGetURL.cancel();
    }
}
