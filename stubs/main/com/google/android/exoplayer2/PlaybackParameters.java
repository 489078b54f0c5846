/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: a plain
 * stand-in written from its callers in com.valrotra.players, with only what they use.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
