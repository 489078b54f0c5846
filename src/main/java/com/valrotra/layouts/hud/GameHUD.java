package com.valrotra.layouts.hud;

import android.content.SharedPreferences;

/**
 * The game's heads-up display, handed in by the game; counts hits and misses in Counters mode.
 */
public interface GameHUD {

    HUDMode getMode();

    void addHit();

    void addMiss();

    void resetCounters();

    /** keeps what it shows in the preferences and lets its views go */
    void release(SharedPreferences sharedPreferences);
}
