package com.valrotra.players.youtube.youtube_with_exoplayer;

/**
 * Outcome of a YouTube video's stream lookup and playback, sent to the core service.
 */
public enum YouTubeURLState {
    Success,
    Failed
}
