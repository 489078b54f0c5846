package com.valrotra.soundpool;

/**
 * Told the loading progress (as a percentage) and when the last sample has loaded.
 */
public interface ISoundPoolLoaded {
    void update(int percent);

    void onSuccess();
}
