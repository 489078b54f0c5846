package com.valrotra.players;

/**
 * When a track's player is built: at the screen's start, or only when the track is played.
 */
public enum TrackInitType {
    OnStart,
    OnPlay
}
