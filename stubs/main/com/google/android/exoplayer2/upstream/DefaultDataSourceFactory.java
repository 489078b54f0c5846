/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: a plain
 * stand-in written from its callers in com.valrotra.players, with only what they use.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Reads local files, raw resources and http(s) media; the stand-in's player hands the URI itself
 * to the host's MediaPlayer.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;
    @Nullable
    private final TransferListener listener;

    public DefaultDataSourceFactory(Context context, String userAgent, @Nullable TransferListener listener) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
        this.listener = listener;
    }
}
