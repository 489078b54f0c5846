/*
 * Labels sent with each duration update to the file reporter, telling playing, resumed and paused
 * updates apart.
 */
package com.valrotra.players.youtube.youtube_with_exoplayer;

public enum YouTubeState {
    Play("YoutubeVideo"),
    Resume("resumeSeekBar"),
    Pause("pauseSeekBar");

    private final String youtubeState;

    YouTubeState(String youtubeState) {
        this.youtubeState = youtubeState;
    }

    public String getYoutubeState() {
        return youtubeState;
    }
}
