/*
 * Lets the ExoPlayer wrapper report seek bar pauses, resumes, durations, playing and buffering,
 * and ask about or trigger cancellation.
 */
package com.valrotra.players.youtube.youtube_with_exoplayer;

public interface IYouTubeSeeking {
    void pauseSeekBar(long durationMillis);
    void resumeSeekBar(long durationMillis);
    void sendDurationUpdate(long durationMillis);
    void setIsPlaying(boolean isPlaying);
    void youtubeBuffering(boolean isBuffering);
    boolean isCancelled();
    void cancelExoPlayerLoading();
}
