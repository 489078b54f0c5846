/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: a plain
 * stand-in written from its callers in com.valrotra.players, with only what they use.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * Merges sources played together (a video-only and an audio-only stream); the stand-in plays the
 * first one.
 */
public final class MergingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public Uri getMediaUri() {
        return mediaSources[0].getMediaUri();
    }
}
