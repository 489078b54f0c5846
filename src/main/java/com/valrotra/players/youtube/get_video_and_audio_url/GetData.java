package com.valrotra.players.youtube.get_video_and_audio_url;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The getvideo web API: the streams of a YouTube link.
 */
public interface GetData {
    @GET("/")
    Call<YouTubeResult> getYouTubeURLs(@Query("url") String youtubeLink);
}
