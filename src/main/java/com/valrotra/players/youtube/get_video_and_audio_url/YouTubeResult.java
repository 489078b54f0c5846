/*
 * Gson fills the three fields from the JSON keys status, message and streams, and the getters
 * return them as parsed. retrieveStreams logs every stream through its print method, and toString
 * reports only the number of streams.
 */
package com.valrotra.players.youtube.get_video_and_audio_url;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The getvideo API's answer, parsed by Gson: a status, a message when it failed, and the streams.
 */
public class YouTubeResult {
    private static final String TAG = YouTubeResult.class.getName();
    @SerializedName("status")
    private boolean status;
    @SerializedName("message")
    private String message;
    @SerializedName("streams")
    private List<YouTubeURL> streams;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<YouTubeURL> getStreams() {
        return streams;
    }

    /**
     * Logs every stream.
     */
    public void retrieveStreams() {
        // Gson leaves streams null when the key is absent from the answer.
        if (streams == null) {
            return;
        }
        for (YouTubeURL youTubeURL : streams) {
            youTubeURL.print();
        }
    }

    @Override
    public String toString() {
        // Shows the stream count rather than the streams, and 0 when the list is null.
        return "YouTubeResult{status=" + status + ", message='" + message + "', streams=" +
                (streams == null ? 0 : streams.size()) + "}";
    }
}
