/*
 * Declares what a YouTube player must offer: switching videos, playback and seeking, volume and
 * mute, loop state, a loading layout, lifecycle callbacks for stop, pause, resume and new-intent
 * events, and setup inside a supplied RelativeLayout.
 */
package com.valrotra.players;

import android.widget.RelativeLayout;

import com.valrotra.sensoryboxservers.IFileReporter;

public interface IYouTubePlayerWrapper {
    void changeTrack(String videoId, String trackId, boolean isYouTubeUrl, Object obj);

    void pause();

    void resume();

    void seekTo(long position);

    void setiFileReporter(IFileReporter iFileReporter);

    boolean isPlaying();

    void showLoadingYouTubeLayout();

    void setVolume(float volume);

    void repeatYouTubeVideo();

    void setMuteMiniYouTube(boolean isMute);

    boolean isIdleState();

    void dismiss();

    void setMediaLoopBack(MediaLoopBackState mediaLoopBackState);

    void stop();

    void cancel();

    void onStopYouTubePlayer();

    void onPauseYoutubePlayer();

    void onResumeYouTubePlayer();

    void onNewIntentYouTubePlayer();

    void initializeYouTubePlayer(RelativeLayout rl);
}
