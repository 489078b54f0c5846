/*
 * Declares one guess-game item: its text, picture and name-sound ids, validity checks and key
 * string.
 */
package com.valrotra.sensorybox.concepts.guess;

public interface IGuessResourceDisplayItem {
    int getDisplayTextResId();

    boolean isValid();

    boolean isSoundValid();

    int getNameSoundRawId();

    int getDrawableResId();

    void setDrawableResId(int drawableResId);

    String getKeyIdString();
}
