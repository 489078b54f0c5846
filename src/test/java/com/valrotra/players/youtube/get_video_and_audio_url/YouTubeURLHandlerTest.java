/*
 * Checks how YouTubeURLHandler splits six streams into two lists. The video list keeps only
 * videoMp4 and videoMp4Low, and the audio list keeps audioM4a and audioWebm, each in input order.
 * muxedMp4 and videoWebm are in neither list.
 */
package com.valrotra.players.youtube.get_video_and_audio_url;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class YouTubeURLHandlerTest {

    @Test
    public void splitsVideoOnlyMp4AndAudioOnlyStreamsInOrder() {
        YouTubeURL videoMp4 = new YouTubeURL("v1", "mp4", true, "1080p", false, 1080, true);
        YouTubeURL muxedMp4 = new YouTubeURL("v2", "mp4", false, "360p", true, 360, true);
        YouTubeURL videoWebm = new YouTubeURL("v3", "webm", true, "1080p", false, 1080, true);
        YouTubeURL audioM4a = new YouTubeURL("a1", "m4a", false, "audio", true, 0, false);
        YouTubeURL audioWebm = new YouTubeURL("a2", "webm", false, "audio", true, 0, false);
        YouTubeURL videoMp4Low = new YouTubeURL("v4", "mp4", false, "240p", false, 240, true);
        List<YouTubeURL> streams = Arrays.asList(videoMp4, muxedMp4, videoWebm, audioM4a, audioWebm, videoMp4Low);

        YouTubeURLHandler handler = new YouTubeURLHandler(streams);

        // videoMp4Low is kept even though its third flag is false, as muxedMp4's is. The two
        // differ in the fifth flag, which is false for both kept videos.
        assertEquals(Arrays.asList(videoMp4, videoMp4Low), handler.getVideoURLs());
        assertEquals(Arrays.asList(audioM4a, audioWebm), handler.getAudioURLs());
    }
}
