/*
 * Builds one shared Retrofit instance on first use and returns it afterwards, with Gson parsing
 * and callbacks posted to the main thread. The base URL comes from the getvideo.url system
 * property and falls back to the built-in default when the property is unset.
 */
package com.valrotra.players.youtube.get_video_and_audio_url;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static final String BASE_URL = System.getProperty("getvideo.url", "https://getvideo.p.rapidapi.com");
    private static Retrofit retrofit = null;

    public static Retrofit generateRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // the main thread, as Retrofit's Android default, also where the platform isn't detected
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
