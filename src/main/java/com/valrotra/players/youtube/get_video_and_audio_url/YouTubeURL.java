/*
 * Holds one stream entry from the lookup service's JSON, which Gson maps field by field through
 * the serialized names, with getters, setters and a debug dump. YouTubeURLHandler reads the
 * extension and the audio and video flags to sort entries into video-only and audio-only lists,
 * and YouTubeGetURL calls print on the chosen pair.
 */
package com.valrotra.players.youtube.get_video_and_audio_url;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

public class YouTubeURL {
    /**
     * The log tag is the fully qualified class name, shared by every print call.
     */
    private static final String TAG = YouTubeURL.class.getName();
    @SerializedName("url")
    private String url;
    @SerializedName("extension")
    private String extension;
    @SerializedName("is_hd")
    private boolean is_hd;
    @SerializedName("format")
    private String format;
    /**
     * Read by both filters in YouTubeURLHandler: false makes an mp4 entry a video candidate, and
     * true together with has_video false makes an audio candidate.
     */
    @SerializedName("has_audio")
    private boolean has_audio;
    @SerializedName("height")
    private int height;
    @SerializedName("has_video")
    private boolean has_video;

    /**
     * Package-private, so code outside this package cannot call it.
     */
    YouTubeURL(String url, String extension, boolean is_hd, String format, boolean has_audio, int height, boolean has_video) {
        this.url = url;
        this.extension = extension;
        this.is_hd = is_hd;
        this.format = format;
        this.has_audio = has_audio;
        this.height = height;
        this.has_video = has_video;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isIs_hd() {
        return is_hd;
    }

    public void setIs_hd(boolean is_hd) {
        this.is_hd = is_hd;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isHas_audio() {
        return has_audio;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isHas_video() {
        return has_video;
    }

    public void setHas_video(boolean has_video) {
        this.has_video = has_video;
    }

    /**
     * Writes every field to the debug log, one line per field, under TAG.
     */
    public void print() {
        Log.d(TAG, "URL: " + getUrl());
        Log.d(TAG, "Extension: " + getExtension());
        Log.d(TAG, "Format: " + getFormat());
        Log.d(TAG, "isHD: " + isIs_hd());
        Log.d(TAG, "has Audio: " + isHas_audio());
        Log.d(TAG, "has Video: " + isHas_video());
        Log.d(TAG, "Height: " + getHeight());
    }
}
