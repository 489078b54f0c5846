package com.valrotra.players.youtube.youtube_with_exoplayer;

/**
 * What the player tells the YouTube loading layout.
 */
public interface IHandleYouTubeLayout {
    void hideYouTubeLayout();

    void showYouTubeLayout();

    void failedToPlayYouTubeVideo(String msg);
}
