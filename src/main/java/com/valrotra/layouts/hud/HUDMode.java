package com.valrotra.layouts.hud;

/**
 * None: no HUD shown. Counters: the HUD counts hits and misses.
 */
public enum HUDMode {
    None,
    Counters
}
