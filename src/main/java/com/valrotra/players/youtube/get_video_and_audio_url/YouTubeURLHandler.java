/*
 * Sorts the stream entries of one lookup result into video-only MP4 and audio-only lists, keeping
 * the input order. YouTubeGetURL builds it from the result's streams and plays the first entry of
 * each list.
 */
package com.valrotra.players.youtube.get_video_and_audio_url;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class YouTubeURLHandler {
    private static final String TAG = YouTubeURLHandler.class.getName();

    private List<YouTubeURL> youTubeURLS;

    public YouTubeURLHandler(List<YouTubeURL> youTubeURLS) {
        this.youTubeURLS = youTubeURLS;
    }

    /**
     * Keeps entries whose extension is exactly "mp4" and that have no audio, without checking
     * has_video. Example: [mp4 video-only, webm audio-only, mp4 with both] keeps only the first.
     */
    public List<YouTubeURL> getVideoURLs() {
        List<YouTubeURL> youTubeURLSVideo = new ArrayList<>();
        for (YouTubeURL youTubeURL : youTubeURLS) {
            if (youTubeURL.getExtension().equals("mp4") && !youTubeURL.isHas_audio()) {
                youTubeURLSVideo.add(youTubeURL);
            }
        }
        return youTubeURLSVideo;
    }

    /**
     * Keeps entries with audio and no video, of any extension, so an entry with both is in neither
     * list. For the example above only the webm entry is kept.
     */
    public List<YouTubeURL> getAudioURLs() {
        List<YouTubeURL> youTubeURLsAudio = new ArrayList<>();
        for (YouTubeURL youTubeURL : youTubeURLS) {
            if (youTubeURL.isHas_audio() && !youTubeURL.isHas_video()) {
                youTubeURLsAudio.add(youTubeURL);
            }
        }
        return youTubeURLsAudio;
    }

    public void iterateYouTubeURLs() {
        int count = 0;
        for (YouTubeURL youTubeURL : youTubeURLS) {
            Log.d(TAG, "YouTube URL: " + count + ": " + youTubeURL.getExtension() + ", " + youTubeURL.getFormat() + ", " +
                    youTubeURL.isHas_audio() + ", " + youTubeURL.isIs_hd() + ", " +
                    youTubeURL.getHeight());
            count++;
        }
    }
}
