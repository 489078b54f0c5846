/*
 * Declares what an ExoPlayer-backed player must offer. This covers changing tracks (by category
 * and id, by separate YouTube video and audio URLs, or by one string), playback control,
 * mini-player lifecycle hooks, mute, volume, loop state and listener setters. The three
 * changeTrack overloads are marked for the main thread. Setup happens in two steps:
 * onCreateMiniExoBeforeSetContext takes the TrackData, and an onCreateMiniExoAfterSetContext
 * overload then attaches the PlayerView.
 */
package com.valrotra.players;

import android.widget.ImageView;

import androidx.annotation.MainThread;

import com.google.android.exoplayer2.ui.PlayerView;
import com.valrotra.libs.aws.v2.IUriSample;
import com.valrotra.players.youtube.get_video_and_audio_url.YouTubeURL;
import com.valrotra.players.youtube.youtube_with_exoplayer.IHandleYouTubeLayout;
import com.valrotra.players.youtube.youtube_with_exoplayer.IYouTubeSeeking;
import com.valrotra.sensoryboxservers.IFileReporter;

import java.lang.ref.WeakReference;

public interface IExoPlayerWrapper {
    /**
     * Changes the track played by this player.
     */
    @MainThread
    String changeTrack(String category, String trackId, boolean looping, IUriSample uriSample);

    @MainThread
    void changeTrack(YouTubeURL videoURL, YouTubeURL audioURL);

    @MainThread
    void changeTrack(String track);

    void releaseSFXPlayer();

    void pause();

    void onPauseMiniExo();

    void onStopMiniExoPlayer();

    void onResumeMiniExo();

    void onNewIntentMiniExo();

    void restartMedia();

    void seekTo(long position);

    void resume();

    void stopTrack();

    void onStartMiniExo();

    void onCreateMiniExoAfterSetContext(PlayerView playerView);

    /**
     * Must be called to create visibility of bottom Video view.
     */
    void onCreateMiniExoAfterSetContext(PlayerView playerView, ImageView mMiniExoImage, ImageView mMiniExoMuteImage);

    /**
     * Call this method before setting proper context into video view.
     */
    void onCreateMiniExoBeforeSetContext(TrackData currentTrackData);

    void initOnPlay();

    void setMuteMiniExo(boolean muteMiniExo);

    void setVisibility(int visible);

    void setMediaLoopBack(MediaLoopBackState mediaLoopBackState);

    void setiFileReporter(IFileReporter iFileReporter);

    void setHandleYouTubeLayout(IHandleYouTubeLayout mIHandleLayout);

    void setYouTubeSeeking(IYouTubeSeeking iYouTubeSeeking);

    String getPlayerId();

    /**
     * The reporter comes back wrapped in a WeakReference, so callers must check get() for null.
     */
    WeakReference<IFileReporter> getiFileReporter();

    void setVolume(float volume);

}
