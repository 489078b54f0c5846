/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: a plain
 * stand-in written from its callers in com.valrotra.players, with only what they use.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer(context, trackSelector);
    }
}
