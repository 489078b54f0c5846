/*
 * Fetches the stream list for one YouTube video from the lookup service through Retrofit and
 * reports the result to an IPlayYouTubeURL. The constructor builds the watch link from the video
 * id. getYouTubeURLs sends the request asynchronously and keeps the Call so that cancel can stop
 * it later. Each callback first checks whether the call was cancelled, and in that case reports
 * only requestCancelled; otherwise it reports exactly one play or failedWithMsg.
 */
package com.valrotra.players.youtube.youtube_with_exoplayer;

import android.util.Log;

import androidx.annotation.NonNull;

import com.valrotra.players.youtube.get_video_and_audio_url.GetData;
import com.valrotra.players.youtube.get_video_and_audio_url.RetrofitClient;
import com.valrotra.players.youtube.get_video_and_audio_url.YouTubeResult;
import com.valrotra.players.youtube.get_video_and_audio_url.YouTubeURL;
import com.valrotra.players.youtube.get_video_and_audio_url.YouTubeURLHandler;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class YouTubeGetURL {
    private static final String TAG = YouTubeGetURL.class.getName();
    private static final String BASE_URL = "https://www.youtube.com";

    private final String mYoutubeLink;
    private Call<YouTubeResult> call;
    private IPlayYouTubeURL playYouTubeURL;

    /**
     * Example: videoId abc123 gives BASE_URL followed by /watch?v=abc123, with the id appended as
     * is.
     */
    YouTubeGetURL(String videoId, IPlayYouTubeURL playYouTubeURL) {
        mYoutubeLink = BASE_URL + "/watch?v=" + videoId;
        this.playYouTubeURL = playYouTubeURL;
    }

    /**
     * Callbacks arrive on the main thread through the executor set in RetrofitClient, so the
     * listener can touch views. cancel needs this method to have run first, because call is
     * assigned here.
     */
    void getYouTubeURLs() {
        GetData service = RetrofitClient.generateRetrofitInstance().create(GetData.class);
        call = service.getYouTubeURLs(mYoutubeLink);
        call.enqueue(new Callback<YouTubeResult>() {
            @Override
            public void onResponse(@NonNull Call<YouTubeResult> call, @NonNull Response<YouTubeResult> response) {
                // A cancelled call still reaches a callback, and this check routes it to
                // requestCancelled instead of playing or showing an error.
                if (!call.isCanceled()) {
                    Log.d(TAG, "onResponse: " + response.code());
                    // Retrofit gives a null body for non-2xx responses as well as empty ones, and
                    // both end in the Can't get Info branch.
                    YouTubeResult youTubeResult = response.body();

                    if (youTubeResult != null) {
                        if (youTubeResult.isStatus()) {
                            if (youTubeResult.getStreams() != null) {
                                Log.d(TAG, "onResponse: response.body(): " + youTubeResult);
                                youTubeResult.retrieveStreams();

                                YouTubeURLHandler youTubeURLHandler = new YouTubeURLHandler(youTubeResult.getStreams());
                                youTubeURLHandler.iterateYouTubeURLs();

                                List<YouTubeURL> videoUrls = youTubeURLHandler.getVideoURLs();
                                List<YouTubeURL> audioUrls = youTubeURLHandler.getAudioURLs();

                                // Playback needs both kinds: if either list is empty the lookup
                                // fails, even when the other list has entries.
                                if (videoUrls.size() == 0 || audioUrls.size() == 0) {
                                    playYouTubeURL.failedWithMsg("No Available URLs");
                                }
                                else {
                                    Log.d(TAG, "onResponse: Video");
                                    videoUrls.get(0).print();
                                    Log.d(TAG, "onResponse: Audio");
                                    audioUrls.get(0).print();

                                    // Takes the first match of each list, which is the first in
                                    // the server's order because the filters keep input order; no
                                    // quality ranking is applied.
                                    playYouTubeURL.play(videoUrls.get(0), audioUrls.get(0));
                                }
                            }
                            else {
                                playYouTubeURL.failedWithMsg("No Available URLs");
                                Log.d(TAG, "onResponse: Something went wrong!");
                            }
                        }
                        else {
                            // When Status == false
                            playYouTubeURL.failedWithMsg(youTubeResult.getMessage());
                            Log.d(TAG, "onResponse: " + youTubeResult.getMessage());
                        }
                    }
                    else {
                        playYouTubeURL.failedWithMsg("Can't get Info");
                        Log.d(TAG, "onResponse: Request Url" + call.request().url());
                    }
                }
                else {
                    playYouTubeURL.requestCancelled();
                }
            }

            @Override
            public void onFailure(@NonNull Call<YouTubeResult> call, @NonNull Throwable t) {
                // Network and parsing failures get a fixed message, while a cancelled call reports
                // requestCancelled instead.
                if (!call.isCanceled()) {
                    Log.d(TAG, "onFailure: ");
                    playYouTubeURL.failedWithMsg("Something went Wrong. Please try again");
                    t.printStackTrace();
                }
                else {
                    playYouTubeURL.requestCancelled();
                }
            }
        });
    }

    void cancel() {
        call.cancel();
    }
}
