package com.valrotra.players;

import com.google.android.exoplayer2.Player;

/**
 * Loop setting of a player: its ExoPlayer repeat mode and whether the track loops.
 */
public enum MediaLoopBackState {
    Default_Loopback_State(Player.REPEAT_MODE_OFF, false),
    Loop(Player.REPEAT_MODE_ONE, true);

    private final int repeatMode;
    private final boolean looping;

    MediaLoopBackState(int repeatMode, boolean looping) {
        this.repeatMode = repeatMode;
        this.looping = looping;
    }

    @Player.RepeatMode
    public int getRepeatMode() {
        return repeatMode;
    }

    public boolean isLooping() {
        return looping;
    }
}
