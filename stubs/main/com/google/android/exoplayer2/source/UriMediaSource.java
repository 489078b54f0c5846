/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: a plain
 * stand-in written from its callers in com.valrotra.players, with only what they use.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * Stand-in only: what every source here is, its media's URI, handed to the host's MediaPlayer as it is.
 */
public abstract class UriMediaSource implements MediaSource {
    private final Uri uri;

    protected UriMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getMediaUri() {
        return uri;
    }
}
