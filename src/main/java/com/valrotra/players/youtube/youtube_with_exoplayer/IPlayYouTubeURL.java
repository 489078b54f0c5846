/*
 * Receives the outcome of a URL lookup: a video and audio pair, a failure message, or
 * cancellation.
 */
package com.valrotra.players.youtube.youtube_with_exoplayer;

import com.valrotra.players.youtube.get_video_and_audio_url.YouTubeURL;

public interface IPlayYouTubeURL {
    void play(YouTubeURL videoUrl, YouTubeURL audioUrl);
    void failedWithMsg(String msg);
    void requestCancelled();
}
