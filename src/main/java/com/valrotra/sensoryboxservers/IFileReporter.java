package com.valrotra.sensoryboxservers;

import com.valrotra.players.youtube.youtube_with_exoplayer.YouTubeURLState;

/**
 * Reports of the players: file problems to the screen, YouTube URL status and durations to the
 * core service.
 */
public interface IFileReporter {

    void fileError();

    void fileNotFound();

    void sendYouTubeURLStatus(YouTubeURLState status, String videoUrlIdentifier);

    void sendDurationUpdate(String videoUrlIdentifier, long durationMillis);
}
